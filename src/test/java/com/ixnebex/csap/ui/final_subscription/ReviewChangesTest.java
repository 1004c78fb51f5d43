/*
 * Exercises FinalSubscriptionActivity, where the current and added items are shown in cards and
 * the total is priced by the test server. The first test checks card totals and opens a bouquet's
 * details read-only. It then removes an added channel, which prices the list once more, and moves
 * on to the optimiser. The second test reaches each pricing error by saving crafted new lists,
 * swapping the subscription id in the local database, or moving the server clock past the session.
 * The helpers reopen the screen, read card text scoped to a card, and count server calls.
 */
package com.ixnebex.csap.ui.final_subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.ChangeChain;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.model.Bouquet;
import com.ixnebex.csap.model.BouquetModel;
import com.ixnebex.csap.model.Channel;
import com.ixnebex.csap.ui.bouquet_details.BouquetActivity;
import com.ixnebex.csap.ui.optimization.OptimizedActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Review the change, priced by the server's "finalprice" API. */
public class ReviewChangesTest extends ChangeChain {

    @Test
    public void reviewShowsTheChangePricedByTheServer() {
        FinalSubscriptionActivity review = review(openEditor(), "Kaveri TV", "Explorer Knowledge HD");

        // Kept: packs 11 (9 channels) + 13 (4) + 2008 + 2016; new: Kaveri TV + bouquet 16 (3 channels).
        assertEquals("15 channels", card(review, ViewIds.card_current_subscription, ViewIds.tv_item_head_total_channel));
        // The per-month charges are the sum of the card prices: 33.50 current + 24.00 added =
        // 57.50.
        assertEquals(" ₹33.50", card(review, ViewIds.card_current_subscription, ViewIds.tv_item_head_total_price));
        assertEquals("0 channels", card(review, ViewIds.card_removed_subscription, ViewIds.tv_item_head_total_channel));
        assertEquals("4 channels", card(review, ViewIds.card_added_subscription, ViewIds.tv_item_head_total_channel));
        assertEquals(" ₹24.00", card(review, ViewIds.card_added_subscription, ViewIds.tv_item_head_total_price));
        assertEquals("₹57.50", text(review, ViewIds.tv_final_subscription_charges_value));
        // The server's price of packs 11, 13, 16 + 2008, 2010: 54.50 + NCF 130 + GST 18%.
        assertEquals("₹217.71", text(review, ViewIds.tv_total_subscription_charges));

        View added = review.findViewById(ViewIds.card_added_subscription);
        // Tapping the card head expands it, so its rows exist before row() looks them up.
        click(added.findViewById(ViewIds.final_subscription_item_head));
        RecyclerView list = added.findViewById(ViewIds.rv_final_subscription_item);
        click(row(list, "Explorer Knowledge HD"));
        Intent details = nextStarted(review);
        assertEquals(BouquetActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(16, ((Bouquet) details.getParcelableExtra("bouquet_data")).getBouquetId());
        // The default passed is true, so reading false proves the screen sent the flag turning off
        // adding from the details view.
        assertFalse(details.getBooleanExtra("bouquet_add_enable", true));

        // Counting GetPrice calls before the removal proves the removal triggers exactly one
        // pricing.
        int pricings = calls("GetPrice");
        click(row(list, "Kaveri TV").findViewById(ViewIds.ivItemAddDelete));
        waitUntil("the new price", () -> text(review, ViewIds.tv_total_subscription_charges).equals("₹203.55"));
        assertEquals(pricings + 1, calls("GetPrice"));
        assertEquals("3 channels", card(review, ViewIds.card_added_subscription, ViewIds.tv_item_head_total_channel));
        // 57.50 − 45.50 shows the removed channel made up 12.00 of the monthly charges.
        waitUntil("charges per month without Kaveri TV", () -> text(review, ViewIds.tv_final_subscription_charges_value).equals("₹45.50"));
        // The removal is saved too: only bouquet 16 is left in the new list.
        assertEquals(1, onIo(() -> repo().getNewSubscriptionList()).size());

        click(review.findViewById(ViewIds.cl_final_subscription_optimize));
        // Optimise asks first with dialog 41, and OptimizedActivity starts only after OK.
        waitUntil("dialog 41", () -> dialogType(review) == 41);
        answer(review, R.id.btn_dialog_ok);
        assertEquals(OptimizedActivity.class.getName(), nextStarted(review).getComponent().getClassName());
    }

    @Test
    public void pricingErrorsShowTheirDialogsAndAFailedRepricingUndoesTheRemoval() {
        FinalSubscriptionActivity first = review(openEditor(), "Kaveri TV", "Toon Town");
        // Snapshot of the two added items, reused as the base of each crafted list and saved back
        // for the session check.
        List<BouquetModel> added = onIo(() -> repo().getNewSubscriptionList());

        // An unknown channel -> 502 -> 28; an unknown bouquet -> 503 -> 29.
        List<BouquetModel> unknownChannel = new ArrayList<>(added);
        // Id 9999 and bouquet 99 below are not in the server's offering, so pricing fails with the
        // codes noted above.
        unknownChannel.add(new Channel(9999, "Ghost", "News", "Hindi", "5.0", 1, "SD", null, 0, "0", "", false, false, false, false, false));
        assertEquals(28, pricingDialog(unknownChannel));
        List<BouquetModel> unknownBouquet = new ArrayList<>(added);
        unknownBouquet.add(new Bouquet(99, "Ghost Pack", "5.0", 0, 0, "0", "", false, false, false, false, new ArrayList<>(), false, false));
        assertEquals(29, pricingDialog(unknownBouquet));
        // A subscription the session does not hold -> 402 -> 11.
        sql("UPDATE subscriber_entity SET subscription_id = 'SUB101001A' WHERE subscription_id = 'SUB101002A'");
        assertEquals(11, pricingDialog(added));
        // Puts the real subscription id back so the session step below prices the subscription the
        // session holds.
        sql("UPDATE subscriber_entity SET subscription_id = 'SUB101002A' WHERE subscription_id = 'SUB101001A'");

        // The session expires; removing Toon Town is priced again, fails (501 -> 7) and is undone.
        FinalSubscriptionActivity review = open();
        // Waiting for the same total as the first review makes sure the initial pricing finished
        // before the clock moves.
        waitUntil("the price", () -> text(review, ViewIds.tv_total_subscription_charges).equals(text(first, ViewIds.tv_total_subscription_charges)));
        // Moving the server clock forward expires the session. The finally block moves it back so
        // later tests run on the normal clock.
        server.advanceClock(1801);
        try {
            View card = review.findViewById(ViewIds.card_added_subscription);
            click(card.findViewById(ViewIds.final_subscription_item_head));
            click(row(card.findViewById(ViewIds.rv_final_subscription_item), "Toon Town").findViewById(ViewIds.ivItemAddDelete));
            waitUntil("dialog 7", () -> dialogType(review) == 7);
            // After the failed pricing, both added items are still saved and shown: the removal
            // was undone.
            assertEquals(2, onIo(() -> repo().getNewSubscriptionList()).size());
            assertEquals("2 channels", card(review, ViewIds.card_added_subscription, ViewIds.tv_item_head_total_channel));
        } finally {
            server.advanceClock(-1801);
        }
    }

    private static FinalSubscriptionActivity open() {
        return launch(FinalSubscriptionActivity.class, new Intent(app(), FinalSubscriptionActivity.class));
    }

    /** Reopens the review on this saved new list and returns the dialog its pricing shows. */
    private static int pricingDialog(List<BouquetModel> newItems) {
        // Saving before open() matters, because the review prices whatever new list is saved when
        // it starts.
        onIo(() -> repo().saveNewSubscription(newItems));
        FinalSubscriptionActivity review = open();
        // A dialog type of 0 means none is showing, so this waits for any dialog.
        waitUntil("a dialog", () -> dialogType(review) != 0);
        return dialogType(review);
    }

    private static String card(FinalSubscriptionActivity review, int cardId, int viewId) {
        // Every card uses the same view ids, so the lookup is scoped to one card first.
        return ((android.widget.TextView) review.findViewById(cardId).findViewById(viewId)).getText().toString();
    }

    private static int calls(String part) {
        // Counts the recorded server calls whose text contains the given fragment.
        int n = 0;
        for (String call : server.calls()) {
            if (call.contains(part)) n++;
        }
        return n;
    }
}
