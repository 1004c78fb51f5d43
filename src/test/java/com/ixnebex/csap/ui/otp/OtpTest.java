/*
 * Drives the OTP screen against the test server. The verify helper types a code and presses
 * Verify, and server.lastOtp supplies the code the server actually sent. A short code is refused
 * on the screen with a toast, a wrong code gets dialog 2, and the right code opens the summary. A
 * user with several subscriptions lands on the set-top-box picker, and two users whose plans are
 * refused see their dialog and are sent back to the operator list.
 */
package com.ixnebex.csap.ui.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The OTP screen: countdown, the checks on the code and the server's replies, where success leads. */
public class OtpTest extends AppTest {

    private static void verify(OtpActivity otp, String code) {
        type(otp, ViewIds.et_otp, code);
        click(otp.findViewById(ViewIds.btn_otp_verify));
    }

    @Test
    public void countdownThenShortAndWrongCodesThenTheRightOneOpensTheSummary() {
        OtpActivity otp = openOtp(101, "9123456780");
        TextView timer = otp.findViewById(ViewIds.tv_otp_timer);
        // The text must show a time in the fifth or fourth minute, which proves the countdown has
        // started.
        waitUntil("the countdown", () -> timer.getText().toString().matches("0[45]:\\d\\d min left"));

        verify(otp, "123");
        assertEquals(otp.getString(R.string.please_enter_otp), ShadowToast.getTextOfLatestToast());
        String code = server.lastOtp("9123456780");
        // Picks a six-digit code that is sure to differ from the real one, so the server rejects
        // it rather than the length check.
        verify(otp, code.equals("000000") ? "111111" : "000000");
        waitUntil("dialog 2", () -> dialogType(otp) == 2);
        // A refused code starts no screen.
        assertNull(shadowOf(otp).getNextStartedActivity());

        verify(otp, code);
        assertEquals(SummaryActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
    }

    @Test
    public void severalSubscriptionsOpenThePicker() {
        assertEquals(MultipleSetTopBoxActivity.class.getName(), signIn(101, "9876543210").getComponent().getClassName());
    }

    @Test
    public void inactiveAndLongTermPlansShowTheirDialogAndRestartAtTheOperatorList() {
        // Each pair is a phone number and the dialog type its plan should raise; parseInt turns
        // the second value into the number dialogType returns.
        for (String[] user : new String[][] {{"8800112233", "18"}, {"7012345678", "16"}}) {
            OtpActivity otp = openOtp(101, user[0]);
            verify(otp, server.lastOtp(user[0]));
            waitUntil("dialog " + user[1], () -> dialogType(otp) == Integer.parseInt(user[1]));
            clickDialog(otp, R.id.btn_dialog_ok);
            Intent next = nextStarted(otp);
            assertEquals(DthOperatorActivityNew.class.getName(), next.getComponent().getClassName());
        }
    }
}
