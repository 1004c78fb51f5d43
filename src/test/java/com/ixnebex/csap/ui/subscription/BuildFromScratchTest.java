/*
 * Empties subscriber 101's current subscription through dialog 47 and builds a new one from a
 * single base pack. It then checks how the review screen prices that pack and restores the
 * original subscription through dialog 48. The reset button's label switches between
 * build-from-scratch and restore, and the test checks the label at each stage.
 */
package com.ixnebex.csap.ui.subscription;

import static org.junit.Assert.assertEquals;

import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionActivity;

import org.junit.Test;

public class BuildFromScratchTest extends SubscriptionEditing {

    /** "Build from scratch" (dialog 47) empties the current subscription; "Restore subscription" (dialog 48) brings it back. */
    @Test
    public void buildFromScratchAndRestore() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        // The header is clicked before each use of the reset button.
        click(editor.findViewById(R.id.current_subscription_item_head));
        assertEquals(editor.getString(R.string.build_from_scratch), text(editor, R.id.btn_reset_current_subscription));
        click(editor.findViewById(R.id.btn_reset_current_subscription));
        waitUntil("dialog 47", () -> dialogType(editor) == 47);
        clickDialog(editor, R.id.btn_dialog_yes);
        waitUntil("an empty current subscription", () -> text(editor, R.id.tv_item_head_bouquet_count_value).equals("0")
                && text(editor, R.id.tv_item_head_price).equals("₹0.00"));
        assertEquals(editor.getString(R.string.restore_subscription), text(editor, R.id.btn_reset_current_subscription));
        toggle(offeringRow(editor, "Aakash Hindi Value"));
        waitUntil("a base pack picked from scratch", () -> text(editor, R.id.tv_bouquet_count).equals("1"));

        // Submitted after the reset, the review keeps none of the old packs: all 15 channels are removed.
        click(editor.findViewById(R.id.cl_submit));
        FinalSubscriptionActivity review = launch(FinalSubscriptionActivity.class, nextStarted(editor));
        // The server's price of pack 12 alone: 149.00 + NCF 130 + GST 18%.
        waitUntil("the new pack priced alone", () -> text(review, ViewIds.tv_total_subscription_charges).equals("₹329.22"));
        assertEquals("0 channels", text(review.findViewById(ViewIds.card_current_subscription), ViewIds.tv_item_head_total_channel));
        assertEquals("15 channels", text(review.findViewById(ViewIds.card_removed_subscription), ViewIds.tv_item_head_total_channel));
        assertEquals("₹149.00", text(review, ViewIds.tv_final_subscription_charges_value));

        // The restore is done on the same editor that opened the review.
        click(editor.findViewById(R.id.current_subscription_item_head));
        click(editor.findViewById(R.id.btn_reset_current_subscription));
        waitUntil("dialog 48", () -> dialogType(editor) == 48);
        clickDialog(editor, R.id.btn_dialog_yes);
        // Two bouquets at ₹33.50 are the figures the editor showed before the reset.
        waitUntil("the current subscription back", () -> text(editor, R.id.tv_item_head_bouquet_count_value).equals("2")
                && text(editor, R.id.tv_item_head_price).equals("₹33.50"));
        assertEquals(editor.getString(R.string.build_from_scratch), text(editor, R.id.btn_reset_current_subscription));
        // Restoring also drops the pack picked from scratch from the new count.
        assertEquals("0", text(editor, R.id.tv_bouquet_count));
    }
}
