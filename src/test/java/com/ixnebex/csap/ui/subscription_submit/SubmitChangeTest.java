/*
 * Runs the change flow from the editor through review and optimization to the submit screen, using
 * ChangeChain's steps. It then checks what the test server stored, what the submit card shows, the
 * status and rating dialogs that follow, and which dialog each submit error brings. submit taps
 * proceed on the last screen and launches the submit screen from the intent it started.
 * submitAgain opens the submit screen directly with fixed extras, so a submit can be repeated from
 * stored state without walking the chain again.
 */
package com.ixnebex.csap.ui.subscription_submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnebex.csap.ChangeChain;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.data.local.db.entity.AckNoEntity;
import com.ixnebex.csap.model.Bouquet;
import com.ixnebex.csap.model.BouquetModel;
import com.ixnebex.csap.model.Channel;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Submit the change; the server stores it with the packs chosen in the editor. */
public class SubmitChangeTest extends ChangeChain {

    private static SubscriptionSubmitActivity submit(FinalOptimizedSubscriptionActivity last) {
        click(last.findViewById(ViewIds.cl_proceed_without_free_channel));
        return launch(SubscriptionSubmitActivity.class, nextStarted(last));
    }

    /**
     * Fixed extras: a bill of 100.0, a balance of 50.0 and the optimized flag as given; the tests
     * below change stored state between calls and get a different dialog each time.
     */
    private static SubscriptionSubmitActivity submitAgain(boolean optimized) {
        return launch(SubscriptionSubmitActivity.class, new Intent(app(), SubscriptionSubmitActivity.class)
                .putExtra("monthly_bill", 100.0).putExtra("current_balance", 50.0).putExtra("is_optimized_subscription", optimized));
    }

    /**
     * Waits for any dialog and returns its type; 0 means no dialog is showing.
     */
    private static int submitDialog(SubscriptionSubmitActivity screen) {
        waitUntil("a dialog", () -> dialogType(screen) != 0);
        return dialogType(screen);
    }

    @Test
    public void changeFromTheEditorIsStoredAndFollowedByStatusAndRating() {
        // The server's stored requests and its raw setSubscription calls are both counted, so a
        // single stored request can be told apart from a repeated send.
        int before = server.requests().size();
        long sentBefore = server.calls().stream().filter(c -> c.contains("/setSubscription/")).count();
        FinalOptimizedSubscriptionActivity last = continueOptimized(optimize(review(openEditor(), "Kaveri TV")));
        click(last.findViewById(ViewIds.cl_proceed_without_free_channel));
        // The screen is turned while the change is on its way (the server holds its reply until then): it is not sent again.
        Intent toSubmit = nextStarted(last);
        SubscriptionSubmitActivity submit;
        // Locking on server holds back its reply, so the submit made during setup is still in
        // flight when recreate() runs; the counts below then show only one call was made.
        synchronized (server) {
            submit = Robolectric.buildActivity(SubscriptionSubmitActivity.class, toSubmit).setup().recreate().get();
        }
        View card = submit.findViewById(ViewIds.cl_submit_card);
        // The card counts as ready only once it is visible and its acknowledgement text is
        // non-empty.
        waitUntil("the result card", () -> card.getVisibility() == View.VISIBLE
                && !text(submit, ViewIds.tv_submit_card_acknowledgement_no_value).isEmpty());

        // Stored by the server with the packs chosen: current 11, 13, 2008, 2016 and Kaveri TV (2010).
        assertEquals(before + 1, server.requests().size());
        assertEquals(sentBefore + 1, server.calls().stream().filter(c -> c.contains("/setSubscription/")).count());
        JsonObject stored = server.requests().get(before);
        String ack = stored.get("acknowledgmentno").getAsString();
        assertEquals("SUB101002A", stored.get("subscription_id").getAsString());
        // The checks compare JSON text, so order matters: bouquets 13 then 11, channels 2008,
        // 2010, 2016.
        assertEquals("[13,11]", stored.get("bouquet").toString());
        assertEquals("[2008,2010,2016]", stored.get("channels").toString());
        JsonObject sent = stored.getAsJsonObject("request");
        // The totals the app sent must equal the totals the server priced on its own.
        assertEquals(stored.getAsJsonObject("price").get("total_alacarte"), sent.get("total_alacarte"));
        assertEquals(stored.getAsJsonObject("price").get("total_channels"), sent.get("total_channels"));

        assertEquals(ack, text(submit, ViewIds.tv_submit_card_acknowledgement_no_value));
        assertEquals("₹207.09", text(submit, ViewIds.tv_submit_card_bill_value));
        assertEquals("₹1200.00", text(submit, ViewIds.tv_submit_card_balance_value));
        // The acknowledgement is saved locally in the background, so the repository is polled on
        // the IO thread until a record with this number and subscription appears.
        waitUntil("the stored acknowledgement", () -> {
            for (AckNoEntity stored1 : onIo(() -> repo().getAcknowledgements())) {
                if (ack.equals(stored1.getAcknowledgeNo()) && "SUB101002A".equals(stored1.getSubscriptionId())) return true;
            }
            return false;
        });

        click(submit.findViewById(ViewIds.btn_submit_card_ok));
        // OK on the card brings status dialog 30, whose message ends with the server's status
        // text.
        waitUntil("dialog 30", () -> dialogType(submit) == 30);
        View status = submit.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
        waitUntil("the status", () -> ((TextView) status.findViewById(R.id.tv_dialog_msg_1)).getText().toString().endsWith("In progress"));
        answer(submit, R.id.btn_dialog_ok);

        waitUntil("dialog 58", () -> dialogType(submit) == 58);
        View rating = submit.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
        // The first Yes, with an empty comment, only shows a toast asking for comments; the
        // feedback count is taken after it.
        click(rating.findViewById(R.id.btn_dialog_yes));
        assertEquals(submit.getString(R.string.please_enter_additional_comments), ShadowToast.getTextOfLatestToast());
        int feedback = server.feedback().size();
        ((EditText) rating.findViewById(R.id.et_details)).setText("Easy to change my packs");
        click(rating.findViewById(R.id.btn_dialog_yes));
        // Yes with text sends one feedback of type rating and opens the summary.
        assertEquals(SummaryActivity.class.getName(), nextStarted(submit).getComponent().getClassName());
        assertEquals(feedback + 1, server.feedback().size());
        JsonObject sentRating = server.feedback().get(feedback);
        assertEquals("rating", sentRating.get("type").getAsString());
        assertEquals("Easy to change my packs", sentRating.get("detail_msg").getAsString());

        // Submitting again while this request is pending -> 510 -> 17.
        assertEquals(17, submitDialog(submitAgain(true)));
    }

    @Test
    public void submitErrorsShowTheirDialogs() {
        // Pooja Das has a balance of 50: any pack costs more -> 511 -> 15.
        FinalOptimizedSubscriptionActivity last = continueOptimized(optimize(review(openEditor(101, "9000101010"), "Kaveri TV")));
        // submitDialog waits for a dialog here, not for the result card.
        assertEquals(15, submitDialog(submit(last)));

        // The packs saved by the chain are read back so each case below adds one item to an
        // otherwise valid list.
        List<BouquetModel> added = onIo(() -> repo().getNewSubscriptionList());
        List<BouquetModel> unknownChannel = new ArrayList<>(added);
        // Channel id 9999 gives dialog 28; bouquet id 99 below gives 29.
        unknownChannel.add(new Channel(9999, "Ghost", "News", "Hindi", "5.0", 1, "SD", null, 0, "0", "", false, false, false, false, false));
        onIo(() -> repo().saveNewSubscription(unknownChannel));
        assertEquals(28, submitDialog(submitAgain(false)));
        List<BouquetModel> unknownBouquet = new ArrayList<>(added);
        unknownBouquet.add(new Bouquet(99, "Ghost Pack", "5.0", 0, 0, "0", "", false, false, false, false, new ArrayList<>(), false, false));
        onIo(() -> repo().saveNewSubscription(unknownBouquet));
        assertEquals(29, submitDialog(submitAgain(false)));
        // Rewrites the locally stored subscription id from SUB101005A to SUB101002A, so the submit
        // names a subscription outside the session and gets dialog 11.
        sql("UPDATE subscriber_entity SET subscription_id = 'SUB101002A' WHERE subscription_id = 'SUB101005A'");
        assertEquals(11, submitDialog(submitAgain(true)));
        // None of the failed submits left a stored request for the session's own subscription.
        assertTrue(server.requests().stream().noneMatch(r -> r.get("subscription_id").getAsString().equals("SUB101005A")));
    }
}
