/*
 * Checks that opening the editor fetches operator 101's offerings once, shows the current
 * subscription's counts and price, and marks rows that are already subscribed, and that a second
 * editor does not fetch them again.
 */
package com.ixnebex.csap.ui.subscription;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.ixnebex.csap.R;

import org.junit.Test;

public class SubscriptionEditorTest extends SubscriptionEditing {

    /**
     * Counts calls to the offering endpoint for this subscription, so the change around an action
     * shows whether the editor went to the server.
     */
    private static long offeringCalls() {
        return server.calls().stream().filter(c -> c.endsWith("/provider/platformoffering/101/SUB101002A")).count();
    }

    /**
     * The editor loads the operator's offerings from the server, marks what the current subscription already has
     * and counts the current packs; opened again with nothing changed, it reads the stored offerings.
     */
    @Test
    public void offeringsWithTheCurrentSubscriptionMarked() {
        long before = offeringCalls();
        SubscriptionActivity editor = openEditor(101, "9123456780");
        // Exactly one fetch for the first opening.
        assertEquals(before + 1, offeringCalls());
        // 36 rows in all in the filtered list.
        assertEquals(7 + 29, shown(editor).size());
        assertEquals("2", text(editor, R.id.tv_item_head_bouquet_count_value));
        assertEquals("2", text(editor, R.id.tv_item_head_paid_channel_count_value));
        assertEquals("0", text(editor, R.id.tv_item_head_free_channel_count_value));
        assertEquals("₹33.50", text(editor, R.id.tv_item_head_price));
        assertEquals("0", text(editor, R.id.tv_bouquet_count));
        assertEquals(View.VISIBLE, offeringRow(editor, "Rangmanch Family").findViewById(R.id.tv_item_already_subscribed).getVisibility());
        assertEquals(View.VISIBLE, offeringRow(editor, "Global News Now").findViewById(R.id.tv_item_already_subscribed).getVisibility());
        assertEquals(View.GONE, offeringRow(editor, "Arena Sports Pack").findViewById(R.id.tv_item_already_subscribed).getVisibility());

        // Launched with a bare intent, skipping the summary; the count still being before + 1
        // afterwards is what proves no second fetch was made.
        SubscriptionActivity again = loaded(launch(SubscriptionActivity.class, new Intent(app(), SubscriptionActivity.class)));
        assertEquals(before + 1, offeringCalls());
        assertEquals(7 + 29, shown(again).size());
        assertEquals("₹33.50", text(again, R.id.tv_item_head_price));
    }
}
