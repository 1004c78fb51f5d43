/*
 * Drives the feedback form through three entry paths: from Login before sign-in, opened directly
 * to walk its validation, and from the signed-in sidebar. A send is proved by comparing
 * server.feedback() size before and after, then reading the JSON fields of the new record. The two
 * helpers click or select and then idle Robolectric's main looper, so toasts and selection
 * callbacks posted by the form have run before anything is asserted.
 */
package com.ixnebex.csap.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.appdialog.AppDialog;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.login.LoginActivityNew;
import com.ixnebex.csap.ui.summary.SummaryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class FeedbackTest extends AppTest {

    /**
     * Resetting ShadowToast first means the assertion sees only a toast raised by this click, not
     * one left over from an earlier step; message is a string resource id, compared as its text.
     */
    private static void submitExpectingToast(FeedbackActivity screen, int message) {
        ShadowToast.reset();
        screen.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Selects by item text, not position, so the spinner's order may change; if no item matches,
     * the selection is left as it was, and with duplicates the last match wins. Idling lets the
     * selection listener run before the next step.
     */
    private static void pickIssue(FeedbackActivity screen, String issue) {
        Spinner spinner = screen.findViewById(R.id.spinner_issue);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (issue.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Before sign-in: Login's "report issue" opens the form with the typed number; the issue reaches the server. */
    @Test
    public void reportIssueFromLoginReachesServer() {
        // The operator picked here is the one whose name the form later shows as the DPO name.
        DthOperatorActivityNew list = pickOperator(101);
        click(list.findViewById(R.id.btn_continue));
        LoginActivityNew login = launch(LoginActivityNew.class, nextStarted(list));
        type(login, R.id.et_login_mobile_no, "9876543210");
        click(login.findViewById(R.id.tv_report_issue_feedback));
        // Login only starts an intent; the test checks its target and then launches the form from
        // it.
        Intent next = nextStarted(login);
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        FeedbackActivity feedback = launch(FeedbackActivity.class, next);
        EditText rmn = feedback.findViewById(R.id.et_rmn);
        waitUntil("prefilled", () -> "9876543210".equals(rmn.getText().toString()));
        // The number typed at Login stays editable, unlike the signed-in case where it is locked.
        assertTrue(rmn.isEnabled()); // not frozen when opened from Login
        assertEquals("Aakash Digital", ((TextView) feedback.findViewById(R.id.tv_dpo_name)).getText().toString());
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_subscriber_id)).getText().toString());

        // Counting first keeps the check independent of records other tests left on the shared
        // server.
        int before = server.feedback().size();
        pickIssue(feedback, "OTP not received");
        ((EditText) feedback.findViewById(R.id.et_details)).setText("No SMS since morning");
        ShadowToast.reset();
        feedback.findViewById(R.id.btn_submit).performClick();
        // The screen finishing is taken as the sign that the send completed; only then are the
        // toast and the stored record read.
        waitUntil("sent", () -> feedback.isFinishing());
        assertEquals(feedback.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        List<JsonObject> stored = server.feedback();
        assertEquals(before + 1, stored.size());
        JsonObject sent = stored.get(stored.size() - 1);
        assertEquals("OTP not received", sent.get("issue").getAsString());
        assertEquals("9876543210", sent.get("phone").getAsString());
        // The subscriber id field was empty, yet the server receives "NA", not an empty string.
        assertEquals("NA", sent.get("subscriber_id").getAsString());
        assertEquals("No SMS since morning", sent.get("detail_msg").getAsString());
    }

    /** Checks, in the order the form applies them; none of them sends anything. */
    @Test
    public void formChecksStopTheSend() {
        // Empty number and ids with input not frozen, so every check can be reached by typing.
        Intent intent = new Intent(app(), FeedbackActivity.class)
                .putExtra("show_app_sidebar", false).putExtra("FREEZE_INPUT", false)
                .putExtra("rmn", "").putExtra("srb", "").putExtra("subscriber_id", "");
        FeedbackActivity feedback = launch(FeedbackActivity.class, intent);
        EditText rmn = feedback.findViewById(R.id.et_rmn);
        EditText details = feedback.findViewById(R.id.et_details);
        // Waits until prefill has settled (submit enabled and the number field not showing "NA")
        // before typing, so the values typed below are the ones validated.
        waitUntil("prefill done", () -> feedback.findViewById(R.id.btn_submit).isEnabled()
                && !"NA".equals(rmn.getText().toString()));
        int before = server.feedback().size();

        // With every field empty, the details check fails first, before the number is looked at.
        submitExpectingToast(feedback, R.string.please_enter_feedback_details);
        rmn.setText("98765");
        // Five digits fail the 10-digit length check.
        submitExpectingToast(feedback, R.string.login_enter_10_digit_mobile_no);

        // Ten digits pass the length check, but the form still rejects this number and reports it
        // in an AppDialog tagged "dialog" instead of a toast.
        rmn.setText("5876543210");
        feedback.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(feedback.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertTrue(feedback.getSupportFragmentManager().findFragmentByTag("dialog") instanceof AppDialog);
        TextView title = feedback.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(R.id.tv_dialog_title);
        // The title text is not present as soon as the dialog view exists, so the test waits for
        // it before comparing.
        waitUntil("the dialog's title", () -> title.length() > 0);
        assertEquals(feedback.getString(R.string.invalid_mobile_no), title.getText().toString());

        rmn.setText("9876543210");
        // A valid number moves the failure on to the missing issue choice.
        submitExpectingToast(feedback, R.string.please_select_issue);
        pickIssue(feedback, "Other");
        // Choosing "Other" leads to its own error about missing issue details.
        submitExpectingToast(feedback, R.string.please_enter_issue_details);

        // Switching to feedback mode changes which text the form demands, as the different toast
        // shows.
        feedback.findViewById(R.id.rb_feedback).performClick();
        assertTrue(((RadioButton) feedback.findViewById(R.id.rb_feedback)).isChecked());
        submitExpectingToast(feedback, R.string.please_enter_feedback);
        assertFalse(feedback.isFinishing());
        // No failed submit finished the screen or stored a record.
        assertEquals(before, server.feedback().size());
    }

    /** Signed in: the sidebar's "Issue / Feedback" opens the form with the account's number and subscriber id locked. */
    @Test
    public void signedInFeedbackFromTheSidebar() {
        // The subscriber id and DPO name asserted below come from the server's data for operator
        // 103 and this number.
        SummaryActivity summary = launch(SummaryActivity.class, signIn(103, "9830012345"));
        // Waits for the menu icon to be enabled and loading to end, so the sidebar click is not
        // lost while the summary is still busy.
        waitUntil("the summary", () -> summary.findViewById(R.id.iv_appbar_left).isEnabled()
                && summary.getViewModel().getLoading().getValue() == Boolean.FALSE);
        Intent next = SupportTextsTest.pickFromSidebar(summary, R.id.iv_appbar_left, summary.getString(R.string.issue_feedback));
        FeedbackActivity feedback = launch(FeedbackActivity.class, next);
        EditText rmn = feedback.findViewById(R.id.et_rmn);
        EditText subscriber = feedback.findViewById(R.id.et_subscriber_id);
        waitUntil("prefilled", () -> "9830012345".equals(rmn.getText().toString()));
        assertEquals("SB103001", subscriber.getText().toString());
        // Signed in, both the number and the subscriber id are locked to the account's values.
        assertFalse(rmn.isEnabled());
        assertFalse(subscriber.isEnabled());
        assertEquals("", ((EditText) feedback.findViewById(R.id.et_stb)).getText().toString());
        assertEquals("Sagar Cable Network", ((TextView) feedback.findViewById(R.id.tv_dpo_name)).getText().toString());

        int before = server.feedback().size();
        click(feedback.findViewById(R.id.rb_feedback));
        ((EditText) feedback.findViewById(R.id.et_details)).setText("Easy to use");
        click(feedback.findViewById(R.id.btn_submit));
        waitUntil("sent", feedback::isFinishing);
        // Index before is the first record added after the count was taken, so this is the one
        // this send stored.
        JsonObject sent = server.feedback().get(before);
        // In feedback mode the issue field carries the fixed word "feedback" instead of a spinner
        // choice.
        assertEquals("feedback", sent.get("issue").getAsString());
        assertEquals("9830012345", sent.get("phone").getAsString());
        assertEquals("SB103001", sent.get("subscriber_id").getAsString());
        // The empty STB field is sent as "NA", like the empty subscriber id in the Login case.
        assertEquals("NA", sent.get("stb").getAsString());
        assertEquals("Easy to use", sent.get("detail_msg").getAsString());
    }
}
