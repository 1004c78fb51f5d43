/*
 * Covers the bouquet details screen opened from the subscription editor. details taps a row of the
 * editor's offerings, launches BouquetActivity with the intent the editor started, and waits until
 * every channel row is laid out. box finds a channel's checkbox by its label. add presses Add and,
 * because both activities are launched separately here, hands result code 302 and the result
 * intent to the editor through receiveResult. The editor's bouquet and a-la-carte counts then show
 * what Add produced.
 */
package com.ixnebex.csap.ui.bouquet_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.R;
import com.ixnebex.csap.ui.subscription.SubscriptionActivity;
import com.ixnebex.csap.ui.subscription.SubscriptionEditing;

import org.junit.Test;

public class BouquetDetailsTest extends SubscriptionEditing {

    /** Taps the bouquet's row in the editor's offerings and opens the details screen with the intent it sends. */
    private static BouquetActivity details(SubscriptionActivity editor, String bouquet, Intent[] sent) {
        // The one-element array carries the started intent back to the caller, which later passes
        // it to add as the request intent for receiveResult.
        click(offeringRow(editor, bouquet));
        sent[0] = nextStarted(editor);
        BouquetActivity details = launch(BouquetActivity.class, sent[0]);
        RecyclerView channels = details.findViewById(R.id.rv_channels);
        // Equal counts mean every channel row is attached, so box can search the children
        // directly.
        waitUntil("the channels", () -> channels.getChildCount() == channels.getAdapter().getItemCount());
        return details;
    }

    private static CheckBox box(BouquetActivity details, String channel) {
        RecyclerView channels = details.findViewById(R.id.rv_channels);
        // Only attached children are searched, so a channel that is not laid out is reported as
        // missing.
        for (int i = 0; i < channels.getChildCount(); i++) {
            View row = channels.getChildAt(i);
            if (text(row, R.id.tv_item_name).equals(channel)) {
                return row.findViewById(R.id.cb_item_selection);
            }
        }
        throw new AssertionError("no channel " + channel);
    }

    /** Presses Add and hands the details screen's result back to the editor. */
    private static void add(SubscriptionActivity editor, BouquetActivity details, Intent sent) {
        click(details.findViewById(R.id.cl_add_card));
        // Add must set result code 302. The same code and the screen's result intent are then
        // delivered to the editor.
        assertEquals(302, shadowOf(details).getResultCode());
        shadowOf(editor).receiveResult(sent, 302, shadowOf(details).getResultIntent());
    }

    /** A bouquet's channels are shown; Add with one channel unticked adds the others one by one, Add with all ticked adds the bouquet. */
    @Test
    public void addABouquetOrSomeOfItsChannels() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        Intent[] sent = new Intent[1];
        BouquetActivity arena = details(editor, "Arena Sports Pack", sent);
        assertEquals("Arena Sports Pack", text(arena, R.id.tv_appbar_title));
        // This pack shows three rows. Unticking one before Add leaves two, which are added as
        // separate channels: the a-la-carte count becomes 2 and the bouquet count stays 0.
        assertEquals(3, ((RecyclerView) arena.findViewById(R.id.rv_channels)).getChildCount());
        click(box(arena, "Stadium One HD"));
        add(editor, arena, sent[0]);
        waitUntil("two channels added", () -> text(editor, R.id.tv_al_carte_count).equals("2"));
        assertEquals("0", text(editor, R.id.tv_bouquet_count));

        BouquetActivity south = details(editor, "Dakshin South Pack", sent);
        // With every channel still ticked, Add adds the pack itself: the bouquet count becomes 1
        // and the two earlier channels remain.
        add(editor, south, sent[0]);
        waitUntil("the bouquet added", () -> text(editor, R.id.tv_bouquet_count).equals("1"));
        assertEquals("2", text(editor, R.id.tv_al_carte_count));
    }

    /** Rules: a channel of an add-on (VAS) pack cannot be unticked (dialog 39); a pack already subscribed offers no Add. */
    @Test
    public void addOnChannelsStayAndSubscribedPacksAreReadOnly() {
        SubscriptionActivity editor = openEditor(101, "9123456780");
        Intent[] sent = new Intent[1];
        BouquetActivity family = details(editor, "Rangmanch Family", sent);
        // For a pack already subscribed the bottom menu is gone, so no Add is offered.
        assertEquals(View.GONE, family.findViewById(R.id.bottom_menu).getVisibility());

        // An add-on pack can only be picked without a base pack, so the current one is removed first.
        toggle(currentRow(editor, "Aakash FTA Base"));
        BouquetActivity yoga = details(editor, "Yoga Plus Add-on", sent);
        // Unticking a channel of the add-on pack is refused: dialog 39 shows and the box stays
        // ticked.
        click(box(yoga, "Yoga Plus"));
        waitUntil("dialog 39", () -> dialogType(yoga) == 39);
        assertTrue(box(yoga, "Yoga Plus").isChecked());
    }
}
