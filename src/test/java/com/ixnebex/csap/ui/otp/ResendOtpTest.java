/*
 * Shortens the OTP countdown to one second so the timeout reveals the Resend button and the
 * timeout text. It then presses Resend and checks that the server issued a different code, that
 * the button is hidden again, and that the new code signs in to the summary.
 */
package com.ixnebex.csap.ui.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.ui.summary.SummaryActivity;

import org.junit.Test;

/** Once the countdown runs out, Resend gets a new OTP and the countdown starts again. */
public class ResendOtpTest extends AppTest {

    @Test
    public void resendAfterTheTimeoutSendsANewCodeThatSignsIn() {
        OtpActivity otp = openOtp(101, "9123456780");
        View resend = otp.findViewById(ViewIds.btn_otp_resend);
        // Resend stays hidden while the countdown runs.
        assertEquals(View.INVISIBLE, resend.getVisibility());
        // A one-second countdown through the screen's own timer instead of waiting five minutes.
        otp.getViewModel().setTimerDuration(1);
        otp.getViewModel().loadScreenData();
        waitUntil("the timeout", () -> resend.getVisibility() == View.VISIBLE);
        assertEquals(otp.getString(R.string.otp_timeout), ((TextView) otp.findViewById(ViewIds.tv_otp_timer)).getText().toString());

        String first = server.lastOtp("9123456780");
        // The duration is set back before Resend restarts the countdown; a one-second countdown
        // would expire again and show the button, so the hidden check could fail.
        otp.getViewModel().setTimerDuration(300);
        click(resend);
        // Waits for the new code before checking the button, so that check runs after Resend has
        // been handled.
        waitUntil("the new code", () -> !first.equals(server.lastOtp("9123456780")));
        waitUntil("Resend hidden again", () -> resend.getVisibility() == View.INVISIBLE);
        assertNotEquals(first, server.lastOtp("9123456780"));

        type(otp, ViewIds.et_otp, server.lastOtp("9123456780"));
        click(otp.findViewById(ViewIds.btn_otp_verify));
        assertEquals(SummaryActivity.class.getName(), nextStarted(otp).getComponent().getClassName());
    }
}
