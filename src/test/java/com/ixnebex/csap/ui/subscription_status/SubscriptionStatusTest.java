/*
 * Tests the subscription-status screen against the test server. One test files a real change
 * request with the server, stores its acknowledgement locally the way the submit screen does, then
 * reaches the status screen from the summary's sidebar and checks its fields and where Continue
 * leads. Its finally block settles the request so later tests do not find it pending. The other
 * test stores one unknown and one foreign acknowledgement and checks the dialog each one brings
 * and the screen each post-activity task leads to.
 */
package com.ixnebex.csap.ui.subscription_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.subscription.SubscriptionActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;
import com.ixnebex.csap.ui.support.SupportTextsTest;
import com.ixnebex.csap.utils.common.DateUtils;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public class SubscriptionStatusTest extends AppTest {

    /** Operator 103's subscriber SB103001: one subscription, SUB103001A (bouquet 31, channel 2001). */
    private static final String MOBILE = "9830012345";

    private static String text(SubscriptionStatusActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A change request for the current packs (settling it changes nothing), sent as a submit sends it; its ack no. */
    private static String requestSameChannels() throws Exception {
        // Logs in as operator 103's subscriber to get a bearer token for the direct call,
        // independent of the app's session.
        HttpURLConnection login = (HttpURLConnection) new URL(server.mainBaseUrl() + "?auth_token=AT103001&dth_operator=103").openConnection();
        String token;
        try (InputStream in = login.getInputStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("accesstoken").getAsString();
        }
        HttpURLConnection change = (HttpURLConnection) new URL(server.rootUrl() + "dpo/103/subscriber/setSubscription/103").openConnection();
        change.setRequestMethod("POST");
        change.setDoOutput(true);
        change.setRequestProperty("Authorization", "Bearer " + token);
        change.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = change.getOutputStream()) {
            // The body names bouquet 31 and channel 2001, the same packs listed for SUB103001A
            // above.
            out.write("{\"subscription_id\":\"SUB103001A\",\"bouquet\":[{\"bouquet_id\":31}],\"channels\":[{\"channel_id\":2001}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = change.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("acknowledgmentno").getAsString();
        }
    }

    /** Stores an acknowledgement for the signed-in operator as the submit screen does (SubscriptionRepository.saveAcknowledgement). */
    private static void storeAck(String subscriptionId, String ackNo) {
        try {
            // Runs the storage call on a fresh single-thread executor and blocks on get() until it
            // ends, so the stored row exists before the screens are launched; any failure,
            // including one thrown inside the task, is rethrown as an AssertionError so the test
            // fails.
            Executors.newSingleThreadExecutor().submit(() -> app().getApplicationComponent().getInteractor()
                    .saveAcknowledgement(subscriptionId, ackNo)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Sidebar "Check subscription status" on the summary -> the stored request's status; Continue -> back to the summary. */
    @Test
    public void statusOfTheStoredRequestThenContinue() throws Exception {
        // Sign-in comes first so the session exists before the acknowledgement is stored; the
        // summary is launched later from this intent.
        Intent first = signIn(103, MOBILE);
        // The request is filed before the summary opens, so the status screen finds it pending.
        String ack = requestSameChannels();
        try {
            storeAck("SUB103001A", ack);
            SummaryActivity summary = launch(SummaryActivity.class, first);
            // Waits until the sidebar button is enabled and loading is explicitly FALSE, so the
            // sidebar can be opened.
            waitUntil("the summary", () -> summary.findViewById(R.id.iv_appbar_left).isEnabled()
                    && summary.getViewModel().getLoading().getValue() == Boolean.FALSE);
            Intent opened = SupportTextsTest.pickFromSidebar(summary, R.id.iv_appbar_left, summary.getString(R.string.check_subscription_status));
            assertEquals(SubscriptionStatusActivity.class.getName(), opened.getComponent().getClassName());
            // This extra tells the status screen which task it came from; the sidebar of the
            // summary passes 9.
            assertEquals(9, opened.getIntExtra("post_activity_menu_task", 0));

            SubscriptionStatusActivity status = launch(SubscriptionStatusActivity.class, opened);
            // Waiting for the server's status text also ensures the status fetch has finished
            // before the other fields are read.
            waitUntil("the status", () -> "In progress".equals(text(status, R.id.tv_subscription_status_status)));
            // Only one acknowledgement is stored, so the spinner has one entry.
            assertEquals(1, ((Spinner) status.findViewById(R.id.spinner_subscription_id)).getCount());
            assertEquals("SUB103001A", text(status, R.id.tv_subscription_status_subscription_id));
            assertEquals(ack, text(status, R.id.tv_subscription_status_ack_no));
            // The expected date is taken from the server's own record of this acknowledgement and
            // run through the same formatter the screen uses.
            String date = server.requests().stream().filter(r -> r.get("acknowledgmentno").getAsString().equals(ack))
                    .findFirst().get().get("actrejdate").getAsString();
            assertEquals(DateUtils.instance.formatTimestamp(date), text(status, R.id.tv_subscription_status_act_rej_date));

            click(status.findViewById(R.id.btn_subscription_status_continue));
            Intent back = nextStarted(status);
            assertEquals(SummaryActivity.class.getName(), back.getComponent().getClassName());
            assertTrue(back.getBooleanExtra("show_app_sidebar", false));
            assertTrue(status.isFinishing());
        } finally {
            // Settles the request with false even when an assertion fails, so no request stays
            // pending for other tests.
            server.processRequest(ack, false);
        }
    }

    /**
     * Rules: an acknowledgement the operator does not know -> dialog 34, one of a subscription outside the
     * session -> dialog 11 (the screen stays, fields "NA"); Continue goes to the screen the sidebar task names (2, 3).
     */
    @Test
    public void unknownAndForeignAcksThenContinueTargets() {
        // Only the session is needed here; the summary is never launched.
        signIn(103, MOBILE);
        // Two stored acknowledgements: a number the server does not know for the session's
        // subscription, and one for SUB101002A, another operator's subscription; the spinner lists
        // them in this order.
        storeAck("SUB103001A", "10399999999");
        storeAck("SUB101002A", "10100000999");

        SubscriptionStatusActivity status = launch(SubscriptionStatusActivity.class,
                new Intent(app(), SubscriptionStatusActivity.class).putExtra("post_activity_menu_task", 2));
        Spinner spinner = status.findViewById(R.id.spinner_subscription_id);
        // The first entry is looked up on opening, and its unknown number gives dialog 34.
        waitUntil("dialog 34", () -> dialogType(status) == 34);
        assertEquals(2, spinner.getCount());
        clickDialog(status, R.id.btn_dialog_ok);
        waitUntil("dialog closed", () -> dialogType(status) == 0);
        assertEquals("NA", text(status, R.id.tv_subscription_status_status));
        spinner.setSelection(1, false); // Robolectric's setSelection(int) calls the listener itself and layout again: two requests
        waitUntil("dialog 11", () -> dialogType(status) == 11);
        clickDialog(status, R.id.btn_dialog_ok);
        waitUntil("dialog closed", () -> dialogType(status) == 0);
        assertEquals("NA", text(status, R.id.tv_subscription_status_status));
        // Neither error dialog closes the screen.
        assertEquals(false, status.isFinishing());

        click(status.findViewById(R.id.btn_subscription_status_continue));
        // Task 2 leads to the editor; task 3, on a fresh screen, leads to the set-top-box picker.
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(status).getComponent().getClassName());
        SubscriptionStatusActivity fromPicker = launch(SubscriptionStatusActivity.class,
                new Intent(app(), SubscriptionStatusActivity.class).putExtra("post_activity_menu_task", 3));
        click(fromPicker.findViewById(R.id.btn_subscription_status_continue));
        assertEquals(MultipleSetTopBoxActivity.class.getName(), nextStarted(fromPicker).getComponent().getClassName());
    }
}
