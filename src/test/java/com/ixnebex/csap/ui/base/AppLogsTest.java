/*
 * Checks that logs written by the OTP screen, the push-token service and the summary's behaviour
 * tracking are first kept in the local database and later sent to the test server. The first test
 * produces three logs while the primary base URL points at a path the server does not serve. It
 * then restores that URL and brings up a validated network so the stored logs upload. The second
 * test builds a behaviour log through the summary's view model, flushes it through the repository,
 * and checks the server's copy and the emptied store. All database and repository reads run off
 * the main thread through offMain.
 */
package com.ixnebex.csap.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.data.service.FCMService;
import com.ixnebex.csap.model.UserBehaviorLog;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.otp.OtpActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;
import com.ixnebex.csap.ui.summary.SummaryViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The error, informative and behaviour logs the screens and services write reach the store and the server. */
public class AppLogsTest extends AppTest {

    /**
     * Runs the work on a new single-thread executor and blocks for its result. Any failure,
     * including one thrown by the work itself, surfaces as an AssertionError wrapping the cause.
     */
    private static <T> T offMain(Callable<T> work) {
        try {
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first uploaded API log whose phone, sub-type and API type all match.
     */
    private static Optional<JsonObject> sent(String phone, String subType, String apiType) {
        return server.apiLogs().stream().filter(l -> l.get("phone").getAsString().equals(phone)
                && l.get("log_subtype").getAsString().equals(subType) && l.get("api_type").getAsString().equals(apiType)).findFirst();
    }

    /**
     * Picks the push-token registration error by the URL stored in its details (the base plus
     * app/fcmToken), so only a failure against the given base counts.
     */
    private static Optional<JsonObject> fcmError(String base) {
        return server.apiLogs().stream().filter(l -> l.get("api_type").getAsString().equals("register_fcm_token_api")
                && l.getAsJsonObject("additional_details").get("url").getAsString().equals(base + "app/fcmToken")).findFirst();
    }

    @Test
    public void otpAndPushTokenErrorsAndTheInactivePlanAreStoredThenUploaded() {
        OtpActivity otp = openOtp(101, "8800112233");
        String code = server.lastOtp("8800112233");
        // Types a code certain to be wrong: 000000, or 111111 if the real code happens to be
        // 000000.
        type(otp, ViewIds.et_otp, code.equals("000000") ? "111111" : "000000");
        click(otp.findViewById(ViewIds.btn_otp_verify));
        // The wrong code must raise dialog 2, and that dialog has to be dismissed before the right
        // code is typed.
        waitUntil("dialog 2", () -> dialogType(otp) == 2);
        clickDialog(otp, R.id.btn_dialog_ok);
        waitUntil("dialog 2 closed", () -> dialogType(otp) == 0);
        type(otp, ViewIds.et_otp, code);
        click(otp.findViewById(ViewIds.btn_otp_verify));
        // The right code passes, and this account then gets dialog 18; it is later found on the
        // server as the no_active_plan log.
        waitUntil("dialog 18", () -> dialogType(otp) == 18);

        String gone = server.rootUrl() + "gone-j6/";
        // With the primary base pointing at an unserved path, token registration fails and its
        // error becomes the third stored log.
        app().getApplicationComponent().getDataManager().setPrimaryBaseUrl(gone);
        Robolectric.setupService(FCMService.class).onNewToken("token-j6");
        // Three stored rows are expected: the wrong OTP, the inactive plan and the failed token
        // registration.
        waitUntil("three logs stored", () -> offMain(() -> app().getApplicationComponent().getDatabaseService().getChannelDao().getAll()).size() == 3);

        app().getApplicationComponent().getDataManager().setPrimaryBaseUrl(server.nicBaseUrl());
        // With the working URL back and a validated network, the stored logs are expected to reach
        // the server.
        connectValidatedNetwork();
        waitUntil("the logs on the server", () -> sent("8800112233", "no_active_plan", "NA").isPresent()
                && sent("8800112233", "response_error", "otp_validate").isPresent() && fcmError(gone).isPresent());
        JsonObject wrongOtp = sent("8800112233", "response_error", "otp_validate").get();
        assertEquals("error", wrongOtp.get("log_type").getAsString());
        assertEquals(101, wrongOtp.get("dpo_id").getAsLong());
        // The wrong-code log records the dpo id and the response value 408.
        assertEquals("408", wrongOtp.getAsJsonObject("additional_details").get("response").getAsString());
        assertEquals("informative", sent("8800112233", "no_active_plan", "NA").get().get("log_type").getAsString());
        assertEquals("response_error", fcmError(gone).get().get("log_subtype").getAsString());
    }

    @Test
    public void behaviourLogIsStoredThenSentAndRemoved() {
        SummaryActivity summary = launch(SummaryActivity.class, signIn(101, "9123456780"));
        SummaryViewModel viewModel = summary.getViewModel();
        CommonRepository repository = app().getApplicationComponent().getSubscriptionManager();
        // initUserBehaviorLog(true) starts the log. The wait then succeeds once the stored log
        // equals one built from 101, 0.0, 0.0, false, true, false.
        viewModel.initUserBehaviorLog(true);
        waitUntil("the behaviour log stored", () -> {
            // Each check repeats the flag and the save, so the condition holds as soon as one save
            // has taken effect.
            viewModel.updateBehaviorLogFlag(true);
            viewModel.saveUserBehaviorLog();
            UserBehaviorLog stored = offMain(repository::getStoredBehaviorLog);
            return new UserBehaviorLog(101, 0.0, 0.0, false, true, false).equals(stored);
        });
        // The size before the flush is the index of the log the flush sends. offMain blocks until
        // the flush returns, so the list is read straight after.
        int before = server.behaviorLogs().size();
        offMain(() -> { repository.flushStoredBehaviorLog(); return null; });
        JsonObject sentLog = server.behaviorLogs().get(before);
        assertEquals(101, sentLog.get("dpo_id").getAsLong());
        assertEquals(true, sentLog.get("is_dscb").getAsBoolean());
        // Once sent, the stored log is removed, so reading it now gives null.
        assertNull(offMain(repository::getStoredBehaviorLog));
    }
}
