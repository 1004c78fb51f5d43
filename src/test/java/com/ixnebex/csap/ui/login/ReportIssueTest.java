/*
 * Checks the Feedback intent that the report-issue link builds before sign-in. From Login, the
 * typed set-top box goes as "srb" with empty "rmn" and "subscriber_id" and input left editable.
 * From OTP, the mobile number goes as "rmn", input is frozen and "srb" is absent.
 */
package com.ixnebex.csap.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.ui.otp.OtpActivity;
import com.ixnebex.csap.ui.support.FeedbackActivity;

import org.junit.Test;

/** "Report an issue" before sign-in, from Login and from OTP, opens Feedback with what the user typed. */
public class ReportIssueTest extends AppTest {

    @Test
    public void loginAndOtpPassTheIdentifierToFeedback() {
        LoginActivityNew login = openLogin(101);
        type(login, ViewIds.et_login_set_top_box_no, "STB1010020001");
        click(login.findViewById(ViewIds.tv_report_issue_feedback));
        Intent feedback = nextStarted(login);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The defaults given are the opposite of the expected values, so each boolean assert
        // proves the extra was really set.
        assertFalse(feedback.getBooleanExtra("show_app_sidebar", true));
        assertFalse(feedback.getBooleanExtra("FREEZE_INPUT", true));
        assertEquals("STB1010020001", feedback.getStringExtra("srb"));
        assertEquals("", feedback.getStringExtra("rmn"));
        assertEquals("", feedback.getStringExtra("subscriber_id"));

        OtpActivity otp = openOtp(101, "9123456780");
        click(otp.findViewById(ViewIds.tv_report_issue_feedback));
        feedback = nextStarted(otp);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertFalse(feedback.getBooleanExtra("show_app_sidebar", true));
        // Here the default is false, so true proves the OTP screen asks Feedback to freeze its
        // input.
        assertTrue(feedback.getBooleanExtra("FREEZE_INPUT", false));
        assertEquals("9123456780", feedback.getStringExtra("rmn"));
        assertNull(feedback.getStringExtra("srb"));
        // Launching Feedback with these extras checks that the screen starts with them.
        launch(FeedbackActivity.class, feedback);
    }
}
