/*
 * Edits a subscriber's subscription through the SubscriptionEditing helpers. Toggling an offering
 * row adds it as new, and toggling a current row removes that pack or puts it back. Each change is
 * awaited through the counts and prices the screen shows. The tests also check the rules the
 * editor enforces: a single base pack, the fee info dialog, and a VAS pack held by its lock-in.
 */
package com.ixnebex.csap.ui.subscription;

import static org.junit.Assert.assertEquals;

import com.ixnebex.csap.R;

import org.junit.Test;

public class AddRemoveTest extends SubscriptionEditing {

    /** Adding offerings counts them as new; removing a current pack takes it off the current count and price. */
    @Test
    public void addAndRemovePacks() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        // The three toggles add one offering of each kind: Stadium One as à la carte, Kisan Vani
        // as a free channel and Arena Sports Pack as a bouquet.
        toggle(offeringRow(editor, "Stadium One"));
        toggle(offeringRow(editor, "Kisan Vani"));
        toggle(offeringRow(editor, "Arena Sports Pack"));
        waitUntil("the new counts", () -> text(editor, R.id.tv_bouquet_count).equals("1"));
        assertEquals("1", text(editor, R.id.tv_al_carte_count));
        assertEquals("1", text(editor, R.id.tv_free_channel_count));
        // Toggling a new row a second time takes it back out of the new counts.
        toggle(offeringRow(editor, "Arena Sports Pack"));
        waitUntil("the bouquet taken out again", () -> text(editor, R.id.tv_bouquet_count).equals("0"));

        toggle(currentRow(editor, "Rangmanch Family"));
        waitUntil("the current count", () -> text(editor, R.id.tv_item_head_bouquet_count_value).equals("1"));
        // Removing Rangmanch Family takes ₹29.00 off the ₹33.50 current price.
        assertEquals("₹4.50", text(editor, R.id.tv_item_head_price));
        toggle(currentRow(editor, "Rangmanch Family"));
        waitUntil("the pack back", () -> text(editor, R.id.tv_item_head_price).equals("₹33.50"));
    }

    /** Rules: a second base pack -> dialog 21 (allowed once the current one is removed); NCF info -> dialog 10. */
    @Test
    public void oneBasePackAndFeeInfo() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        toggle(offeringRow(editor, "Aakash Hindi Value"));
        waitUntil("dialog 21", () -> dialogType(editor) == 21);
        // The refused base pack is not counted.
        assertEquals("0", text(editor, R.id.tv_bouquet_count));
        toggle(currentRow(editor, "Aakash FTA Base"));
        toggle(offeringRow(editor, "Aakash Hindi Value"));
        waitUntil("the other base pack added", () -> text(editor, R.id.tv_bouquet_count).equals("1"));

        click(editor.findViewById(R.id.i_button));
        waitUntil("dialog 10", () -> dialogType(editor) == 10);
    }

    /** Rule: a VAS pack still in its lock-in cannot leave the current subscription (dialog 20). */
    @Test
    public void lockedInPackStays() {
        SubscriptionActivity vas = openEditor(102, "9555012345");
        toggle(currentRow(vas, "Yoga Plus"));
        waitUntil("dialog 20", () -> dialogType(vas) == 20);
        // The paid channel count is unchanged, so the pack was not removed.
        assertEquals("2", text(vas, R.id.tv_item_head_paid_channel_count_value));
    }
}
