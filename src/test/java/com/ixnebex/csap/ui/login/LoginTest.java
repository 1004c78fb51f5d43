/*
 * Drives LoginActivityNew through each sign-in field and checks the next intent, the user passed
 * on, and the dialogs and toasts shown. Subscriber id and set-top box go to the OTP screen, a
 * set-top box only after dialog 24. An auth token goes straight to the summary, or to the picker
 * when it has several subscriptions. Bad input is refused on the device, and unknown numbers or
 * tokens get dialog 1 from the server.
 */
package com.ixnebex.csap.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.model.User;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.otp.OtpActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Signing in by subscriber id, set-top-box number, mobile number or auth token, and the input checks. */
public class LoginTest extends AppTest {

    /**
     * Types into one field, taps Continue and returns the intent that Continue started.
     */
    private static Intent continueWith(LoginActivityNew login, int field, String value) {
        type(login, field, value);
        click(login.findViewById(ViewIds.btn_continue));
        return nextStarted(login);
    }

    @Test
    public void subscriberIdAndSetTopBoxNumberAskForAnOtp() {
        LoginActivityNew login = openLogin(101);
        Intent otp = continueWith(login, ViewIds.et_login_subscriber_id, "SB101002");
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        User user = otp.getParcelableExtra("user_data");
        // A subscriber-id sign-in is sent with id type "1"; the set-top-box sign-in below uses
        // "3".
        assertEquals("1", user.getIdType());
        assertEquals("SB101002", user.getUserId());
        assertEquals(101, user.getDthOperator().getOperatorId());

        type(login, ViewIds.et_login_set_top_box_no, "STB1010020001");
        // Typing a set-top-box number empties the subscriber-id field, so only one identifier is
        // sent at a time.
        assertEquals("", ((TextView) login.findViewById(ViewIds.et_login_subscriber_id)).getText().toString());
        click(login.findViewById(ViewIds.btn_continue));
        waitUntil("dialog 24", () -> dialogType(login) == 24);
        // Nothing starts until dialog 24 is answered; the OTP screen opens only after OK.
        assertNull(shadowOf(login).getNextStartedActivity());
        clickDialog(login, R.id.btn_dialog_ok);
        Intent otpScreen = nextStarted(login);
        user = otpScreen.getParcelableExtra("user_data");
        assertEquals("3", user.getIdType());
        // The server recorded an OTP for that box number, so the code was really requested.
        assertNotNull(server.lastOtp("STB1010020001"));
        // The OTP screen says where a set-top-box sign-in's code went.
        TextView description = launch(OtpActivity.class, otpScreen).findViewById(ViewIds.tv_otp_description);
        // Launching the OTP screen with this intent shows the set-top-box wording.
        assertTrue(description.getText().toString().contains("sent to your TV Screen"));
    }

    @Test
    public void authTokenSignsInDirectlyAndKeepsTheSession() {
        Intent next = continueWith(openLogin(101), ViewIds.et_login_auth_token, "AT101002");
        assertEquals(SummaryActivity.class.getName(), next.getComponent().getClassName());
        SummaryActivity summary = launch(SummaryActivity.class, next);
        TextView bouquets = summary.findViewById(ViewIds.tv_summary_no_of_bouquet_value);
        // The bouquet count turns into digits only once the summary has fetched the subscription
        // with the saved session.
        waitUntil("the subscription fetched with the saved session", () -> bouquets.getText().toString().matches("\\d+"));
    }

    @Test
    public void authTokenWithSeveralSubscriptionsOpensThePicker() {
        Intent next = continueWith(openLogin(101), ViewIds.et_login_auth_token, "AT101001");
        assertEquals(MultipleSetTopBoxActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyShortAndBadMobileNumbersAreRefused() {
        LoginActivityNew login = openLogin(101);
        // Remembering the call count proves that none of the three refusals below reached the
        // server.
        int before = server.calls().size();
        click(login.findViewById(ViewIds.btn_continue));
        assertEquals(login.getString(R.string.login_enter_field_id), ShadowToast.getTextOfLatestToast());
        type(login, ViewIds.et_login_mobile_no, "98765");
        click(login.findViewById(ViewIds.btn_continue));
        assertEquals(login.getString(R.string.login_enter_10_digit_mobile_no), ShadowToast.getTextOfLatestToast());
        // Ten digits pass the length check but are still refused with dialog 32, and no activity
        // starts.
        type(login, ViewIds.et_login_mobile_no, "5876543210");
        click(login.findViewById(ViewIds.btn_continue));
        waitUntil("dialog 32", () -> dialogType(login) == 32);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(before, server.calls().size());
    }

    @Test
    public void unknownMobileNumberOrTokenShowsDialog1() {
        // Operator 102 does not know this mobile number. The token AT101001, which signs in under
        // operator 101 in the test above, is unknown here too.
        LoginActivityNew login = openLogin(102);
        type(login, ViewIds.et_login_mobile_no, "9876543210");
        click(login.findViewById(ViewIds.btn_continue));
        waitUntil("dialog 1", () -> dialogType(login) == 1);
        clickDialog(login, R.id.btn_dialog_ok);
        // Waiting for the first dialog to close keeps the second check from matching the old
        // dialog.
        waitUntil("dialog 1 closed", () -> dialogType(login) == 0);
        type(login, ViewIds.et_login_auth_token, "AT101001");
        click(login.findViewById(ViewIds.btn_continue));
        waitUntil("dialog 1", () -> dialogType(login) == 1);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
