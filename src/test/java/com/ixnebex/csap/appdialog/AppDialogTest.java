/*
 * Drives the app's shared dialog through real screens under Robolectric. A screen's showAppDialog
 * call puts a fragment tagged "dialog" on its fragment manager, and the helpers find that
 * fragment, read its text views and wait until the text is filled. The first test checks each
 * type's title, text and buttons, and where the stored operator's name and customer-care line
 * appear. The second follows Back and cancel to the screen's reaction, and the third follows the
 * rating form to the server's feedback list. The stored operator must be in place before any text
 * that names it is compared.
 */
package com.ixnebex.csap.appdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.model.DthOperator;
import com.ixnebex.csap.ui.base.BaseActivity;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.login.LoginActivityNew;
import com.ixnebex.csap.ui.support.FAQActivity;
import com.ixnebex.csap.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executors;

public class AppDialogTest extends AppTest {

    /**
     * Dialogs are looked up only by the tag "dialog", so these helpers expect one dialog at a
     * time; requireView throws while the fragment has no view yet, which is why callers wait
     * first.
     */
    private static View dialogView(BaseActivity<?> host) {
        return host.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Shows the dialog as the screens do and waits until it is filled (it first reads the stored operator). */
    private static View show(BaseActivity<?> host, int type, Object extra, int filledView) {
        // The extra value goes in the fifth argument and every other optional argument is null,
        // which is how all types in this test are opened.
        host.showAppDialog(type, null, null, null, extra, null, null);
        // Both conditions are needed: the type alone can match before the text is set, because the
        // dialog fills its views only after reading the stored operator.
        waitUntil("dialog " + type, () -> dialogType(host) == type
                && !((TextView) dialogView(host).findViewById(filledView)).getText().toString().isEmpty());
        return dialogView(host);
    }

    /**
     * The profile is read on a separate single-thread executor and get blocks until it returns,
     * keeping the read off the main thread; any failure, including one inside the read, becomes an
     * AssertionError so the waiting check fails loudly.
     */
    private static String operatorName() {
        try {
            return Executors.newSingleThreadExecutor().submit(
                    () -> app().getApplicationComponent().getSubscriptionManager().getUserProfile().getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The dialogs open with their title, text and buttons; the stored operator's name replaces
     * DTH_OPERATOR_NAME and its customer-care line shows on the types that offer it.
     */
    @Test
    public void typesShowTheirTextsWithTheOperator() {
        LoginActivityNew login = openLogin(101); // Login stores the operator (Aakash Digital, 1800-200-1010)
        // The dialogs take the operator name from this stored profile, so comparing before it is
        // stored would test the wrong text.
        waitUntil("the operator stored", () -> "Aakash Digital".equals(operatorName()));

        // For example, the row for type 1 expects "Contact Here : 1800-200-1010" to be visible,
        // while the row for type 2 expects the contact view to be gone.
        Object[][] plain = { // type, title, text, customer-care line
            {1, R.string.incorrect_details, R.string.incorrect_details_description, true},
            {18, R.string.no_active_plan, R.string.no_active_plan_description, true},
            {17, R.string.set_subscription_request_already_pending, R.string.set_subscription_request_already_pending_description, true},
            {2, R.string.invalid_otp, R.string.invalid_otp_description, false},
            {32, R.string.invalid_mobile_no, R.string.invalid_mobile_no_description, false},
            {35, R.string.operator_unavailable, R.string.invalid_token_description, false},
        };
        for (Object[] row : plain) {
            // Every type is shown on the same login screen and replaces the previous dialog; the
            // wait inside show also checks the type, so a leftover dialog of another type is never
            // read.
            View dialog = show(login, (Integer) row[0], null, R.id.tv_dialog_msg_1);
            assertEquals(login.getString((Integer) row[1]), text(dialog, R.id.tv_dialog_title));
            // The expected text is the resource with the placeholder substituted, so a resource
            // that has no DTH_OPERATOR_NAME is compared unchanged.
            assertEquals(login.getString((Integer) row[2]).replace("DTH_OPERATOR_NAME", "Aakash Digital"),
                    text(dialog, R.id.tv_dialog_msg_1));
            assertEquals("OK", text(dialog, R.id.btn_dialog_ok));
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_cancel).getVisibility());
            boolean contact = (Boolean) row[3];
            // The type is in the message so a failure names the row that broke.
            assertEquals("dialog " + row[0], contact ? View.VISIBLE : View.GONE,
                    dialog.findViewById(R.id.tv_dialog_contact_here).getVisibility());
            if (contact) {
                assertEquals("Contact Here : 1800-200-1010", text(dialog, R.id.tv_dialog_contact_here));
            }
        }

        // 55 names the operator it is given, 57 the version on offer
        DthOperator vayu = new DthOperator(104, "Vayu TV", "", "1800-500-4040", 1, 1, false);
        // Type 55 takes the name from the DthOperator passed as the extra, not from the stored
        // profile: it says Vayu TV although Aakash Digital is stored.
        assertEquals("Vayu TV is under maintenance. Please try again later.",
                text(show(login, 55, vayu, R.id.tv_dialog_msg_1), R.id.tv_dialog_msg_1));
        // Type 57 formats the version string it is given into app_update_available.
        assertEquals(login.getString(R.string.app_update_available, "9.0.0"),
                text(show(login, 57, "9.0.0", R.id.tv_dialog_msg_1), R.id.tv_dialog_msg_1));

        // drafts: a Yes/No question with the save time, or a notice with OK only
        long saved = 1_700_000_000_000L;
        // Type 50 takes the save time in milliseconds and puts its text in the title, so show
        // waits on the title view rather than on the message.
        View restore = show(login, 50, saved, R.id.tv_dialog_title);
        // The expected text is built with the pattern dd-MM-yy hh:mm a in the default locale and
        // time zone, so the check does not depend on the machine's zone as long as the dialog
        // formats the time the same way.
        assertEquals(login.getString(R.string.restore_draft_confirm,
                new SimpleDateFormat("dd-MM-yy hh:mm a", Locale.getDefault()).format(new Date(saved))), text(restore, R.id.tv_dialog_title));
        assertEquals(login.getString(R.string.label_yes), text(restore, R.id.btn_dialog_ok));
        assertEquals(View.VISIBLE, restore.findViewById(R.id.btn_dialog_cancel).getVisibility());
        // Type 52 names the stored operator in its title and offers only OK.
        View changed = show(login, 52, null, R.id.tv_dialog_title);
        assertTrue(text(changed, R.id.tv_dialog_title).contains("Aakash Digital"));
        assertEquals(View.GONE, changed.findViewById(R.id.btn_dialog_cancel).getVisibility());
        // Type 60 labels its primary button with continue_str instead of OK.
        assertEquals(login.getString(R.string.continue_str), text(show(login, 60, null, R.id.tv_dialog_title), R.id.btn_dialog_ok));
    }

    private static void pressBack(BaseActivity<?> host) {
        // The key event goes to the dialog's own window, not to the activity, so the dialog
        // handles Back; the clock must move first or the press would fall inside the debounce
        // window and be dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100)); // past the buttons' click debounce, as a user is
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Results: Back presses the primary button (OK -> onResult(7, 1) signs out to the operator list; on the
     * update dialog it reports 5, so Splash closes without opening the store); cancel on the exit question (46)
     * reaches neither answer and the screen stays.
     */
    @Test
    public void resultsReachTheScreen() {
        // Type 7 is opened on a plain FAQ screen so that only the dialog's result can start
        // another screen.
        FAQActivity faq = launch(FAQActivity.class, new Intent(app(), FAQActivity.class));
        faq.showAppDialog(7, null, null, null, null, null, null);
        waitUntil("dialog 7", () -> dialogType(faq) == 7);
        pressBack(faq);
        // nextStarted gives the intent this screen started; its class shows that the result went
        // to the operator list.
        assertEquals(DthOperatorActivityNew.class.getName(), nextStarted(faq).getComponent().getClassName());
        assertTrue(faq.isFinishing());

        FAQActivity root = launch(FAQActivity.class, new Intent(app(), FAQActivity.class));
        // Back on a freshly launched FAQ screen asks the exit question (type 46) instead of
        // closing the screen.
        root.onBackPressed();
        waitUntil("dialog 46", () -> dialogType(root) == 46);
        clickDialog(root, R.id.btn_dialog_cancel);
        // A type of 0 means no dialog is open any more.
        waitUntil("dialog 46 closed", () -> dialogType(root) == 0);
        assertFalse(root.isFinishing());
        assertNull(shadowOf(root).getNextStartedActivity());

        // The fake server now reports a forced update to 9.0.0, so Splash opens dialog 57; the
        // finally block restores 1.0.0 so that later tests which launch Splash are not shown the
        // update.
        server.setForceUpdate("9.0.0", 900, true);
        try {
            SplashActivity splash = launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
            waitUntil("dialog 57", () -> dialogType(splash) == 57);
            pressBack(splash);
            waitUntil("the app closed", splash::isFinishing);
            // Nothing was started, so the Back press closed the app without sending the user
            // anywhere.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.setForceUpdate("1.0.0", 1, false);
        }
    }

    /** Rating form (58): empty comments are refused; comments go to the server as a "rating" feedback, then it closes. */
    @Test
    public void ratingFormSendsComments() {
        FAQActivity host = launch(FAQActivity.class, new Intent(app(), FAQActivity.class));
        host.showAppDialog(58, null, null, null, null, null, null);
        waitUntil("dialog 58", () -> dialogType(host) == 58);
        // The count is taken first because the server's feedback list can already hold entries;
        // the new entry is then read at index before.
        int before = server.feedback().size();
        // Toasts are cleared so the latest toast can only come from the click below.
        ShadowToast.reset();
        // With et_details still empty the click shows a toast and the dialog stays open.
        clickDialog(host, R.id.btn_dialog_yes);
        assertEquals(host.getString(R.string.please_enter_additional_comments), ShadowToast.getTextOfLatestToast());

        ((TextView) dialogView(host).findViewById(R.id.et_details)).setText("Quick and clear");
        clickDialog(host, R.id.btn_dialog_yes);
        // The close is awaited first; the toast and server checks below rely on the send having
        // finished by then.
        waitUntil("dialog 58 closed", () -> dialogType(host) == 0);
        assertEquals(host.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.feedback().size());
        assertEquals("rating", server.feedback().get(before).get("type").getAsString());
        assertEquals("Quick and clear", server.feedback().get(before).get("detail_msg").getAsString());
    }
}
