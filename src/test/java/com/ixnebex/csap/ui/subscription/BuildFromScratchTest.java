package com.ixnebex.csap.ui.subscription;

import static org.junit.Assert.assertEquals;

import com.ixnebex.csap.R;

import org.junit.Test;

public class BuildFromScratchTest extends SubscriptionEditing {

    /** J23: "Build from scratch" (dialog 47) empties the current subscription; "Restore subscription" (dialog 48) brings it back. */
    @Test
    public void buildFromScratchAndRestore() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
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

        click(editor.findViewById(R.id.current_subscription_item_head));
        click(editor.findViewById(R.id.btn_reset_current_subscription));
        waitUntil("dialog 48", () -> dialogType(editor) == 48);
        clickDialog(editor, R.id.btn_dialog_yes);
        waitUntil("the current subscription back", () -> text(editor, R.id.tv_item_head_bouquet_count_value).equals("2")
                && text(editor, R.id.tv_item_head_price).equals("₹33.50"));
        assertEquals(editor.getString(R.string.build_from_scratch), text(editor, R.id.btn_reset_current_subscription));
        assertEquals("0", text(editor, R.id.tv_bouquet_count));
    }
}
