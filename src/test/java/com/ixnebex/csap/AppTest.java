/*
 * Serves as the shared base for Robolectric tests that drive the app through its real screens
 * against StubServer. startServer runs before each test class and reuses a server kept in a static
 * field. releaseWorkManager clears WorkManager's statics after every test. The helpers build on
 * one another: waitUntil pumps the main looper, nextStarted and launch move from screen to screen,
 * and click gets past the app's debounce. openOperatorList, openLogin, openOtp and signIn chain
 * these steps into the sign-in path from SplashActivity.
 */
package com.ixnebex.csap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.stubs.AndroidKeyStoreProvider;
import com.ixnebex.csap.model.DthOperator;
import com.ixnebex.csap.stubs.server.StubServer;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.login.LoginActivityNew;
import com.ixnebex.csap.ui.otp.OtpActivity;
import com.ixnebex.csap.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the stand-in server runs on 127.0.0.1 and the native settings point the
 * app at it before Robolectric creates CSAPApplication from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Only a class that finds the field still null starts the server. Later classes reuse it
        // but still reapply its system properties below.
        if (server == null) {
            server = StubServer.start(0);
        }
        server.applySystemProperties();
        AndroidKeyStoreProvider.install();
    }

    /**
     * WorkManager keeps its instance and its constraint trackers in statics, which outlive a test's Application in
     * the sandbox: without this the next test's CSAPApplication would get the old instance, whose workers use the
     * old app's database, and trackers that watch the old app's network.
     */
    @After
    public void releaseWorkManager() throws ReflectiveOperationException {
        androidx.work.impl.constraints.trackers.Trackers.setInstance(null);
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        // sDefaultInstance is private, so reflection opens it, and the static field is set to null
        // with a null target object.
        java.lang.reflect.Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Makes Robolectric's active network validated, as a connected device's is; WorkManager's CONNECTED
     * constraint needs that (API 26+), so queued work such as the log upload runs from here on.
     */
    protected static void connectValidatedNetwork() {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        // Builds a fresh capabilities object with Wi-Fi transport plus INTERNET and VALIDATED.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Storing the capabilities on the shadow makes later capability queries for this network
        // return them.
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        // Callbacks exist only once WorkManager has started tracking the network, so notifying any
        // earlier would reach nobody.
        waitUntil("WorkManager watching the network", () -> !shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        // Each registered callback is told directly, so the trackers see the new capabilities at
        // once.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /**
     * Returns the application Robolectric created for the running test. The cast fails if that is
     * not a CSAPApplication.
     */
    protected static CSAPApplication app() {
        return (CSAPApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; background work (Rx, coroutines) goes on meanwhile. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The 15 s deadline is measured in wall-clock time, not in looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The main looper's clock moves with real time, so delayed posts (timers) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The check runs after each pump, so a condition that is already true returns after
            // one 20 ms idle.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A real sleep gives background threads time to post their results before the next
                // pump.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return controller.setup().get();
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity from) {
        // A one-slot array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent it returns, so the intent has to be stored the moment it is seen.
        Intent[] found = new Intent[1];
        waitUntil("a started activity", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Clicks a view as a user would: the app's click debounce (1 s) has passed since the last click. */
    protected static void click(View view) {
        // 1100 ms is past the 1000 ms default debounce of setDebouncedClickListener, so each click
        // counts even right after the previous one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        view.performClick();
        // Idling here means the work the click posted has already run when the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int editTextId, String text) {
        ((EditText) activity.findViewById(editTextId)).setText(text);
    }

    /** The AppDialog type shown by the activity (the fragment tagged "dialog"), or 0 when none shows. */
    protected static int dialogType(androidx.fragment.app.FragmentActivity activity) {
        // Idling first commits a dialog shown by posted work before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (dialog == null) {
            return 0;
        }
        try {
            // getDeclaredField looks only at the dialog's own class. A dialogType field declared
            // in a superclass would throw, which fails the test.
            java.lang.reflect.Field type = dialog.getClass().getDeclaredField("dialogType");
            type.setAccessible(true);
            return type.getInt(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from the launcher (SplashActivity) on a fresh install and opens the operator list it leads to. */
    protected static DthOperatorActivityNew openOperatorList() {
        // Requires the launcher's first started screen to be the operator list. Any other screen
        // fails here and names its class.
        Intent next = nextStarted(launch(SplashActivity.class, new Intent(app(), SplashActivity.class)));
        if (!DthOperatorActivityNew.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the launcher opened " + next.getComponent().getClassName());
        }
        return launch(DthOperatorActivityNew.class, next);
    }

    /** Opens the operator list from the launcher, waits for the list and taps the operator's row. */
    protected static DthOperatorActivityNew pickOperator(long operatorId) {
        return tapOperator(openOperatorList(), operatorId);
    }

    /** Taps the operator's row once the list shows it, and waits for the operator's API list to load. */
    protected static DthOperatorActivityNew tapOperator(DthOperatorActivityNew list, long operatorId) {
        RecyclerView rows = list.findViewById(ViewIds.rv_dth_operators);
        // -1 marks the operator as not yet found, and the lambda writes the index through the
        // array.
        int[] position = {-1};
        waitUntil("operator " + operatorId + " listed", () -> {
            // Reads the view model's filtered list rather than the adapter, and treats a null
            // LiveData value as not loaded yet.
            java.util.List<DthOperator> shown = list.getViewModel().getFilteredOperatorsLiveData().getValue() == null
                    ? null : list.getViewModel().getFilteredOperatorsLiveData().getValue().getData();
            for (int i = 0; shown != null && i < shown.size(); i++) {
                // There is no break, so with duplicate ids the last matching row wins.
                if (shown.get(i).getOperatorId() == operatorId) {
                    position[0] = i;
                }
            }
            // A row that is off screen has no view holder until it is scrolled to. The scroll
            // applies on a later looper pump, so the check is repeated.
            if (position[0] >= 0 && rows.findViewHolderForAdapterPosition(position[0]) == null) {
                rows.scrollToPosition(position[0]); // as a user scrolls to a row below the screen
            }
            return position[0] >= 0 && rows.findViewHolderForAdapterPosition(position[0]) != null;
        });
        click(rows.findViewHolderForAdapterPosition(position[0]).itemView);
        // Boolean.FALSE.equals treats null as still loading, so the wait ends only once the flag
        // has been set to false.
        waitUntil("the operator's API list", () -> Boolean.FALSE.equals(list.getViewModel().getLoadingLiveData().getValue()));
        return list;
    }

    /**
     * Signs a user in through the app's screens from the launcher: Splash -> operator list (tap the operator's row, Continue) -> Login
     * (mobile number, Continue) -> OTP (the code the server sent, Verify). Returns the intent the OTP screen
     * starts: SummaryActivity for one subscription, MultipleSetTopBoxActivity for several.
     */
    protected static Intent signIn(long operatorId, String mobile) {
        OtpActivity otp = openOtp(operatorId, mobile);
        // server.lastOtp(mobile) supplies the code for this number, which is the code Login's
        // Continue caused the server to record.
        type(otp, ViewIds.et_otp, server.lastOtp(mobile));
        click(otp.findViewById(ViewIds.btn_otp_verify));
        return nextStarted(otp);
    }

    /** From the launcher: the operator list, the operator's row tapped, Continue -> the Login screen it opens. */
    protected static LoginActivityNew openLogin(long operatorId) {
        DthOperatorActivityNew list = pickOperator(operatorId);
        click(list.findViewById(ViewIds.btn_continue));
        // Robolectric does not start the next activity on its own, so the intent the list started
        // is launched by hand.
        return launch(LoginActivityNew.class, nextStarted(list));
    }

    /** From the launcher to the OTP screen that Login opens for this mobile number (the server has sent the OTP). */
    protected static OtpActivity openOtp(long operatorId, String mobile) {
        LoginActivityNew login = openLogin(operatorId);
        type(login, ViewIds.et_login_mobile_no, mobile);
        click(login.findViewById(ViewIds.btn_continue));
        return launch(OtpActivity.class, nextStarted(login));
    }

    /** Clicks a button (R.id.btn_dialog_ok / _yes / _cancel) of the shown AppDialog. */
    protected static void clickDialog(androidx.fragment.app.FragmentActivity activity, int buttonId) {
        // Throws NullPointerException if no fragment tagged "dialog" is shown. Unlike answer in
        // ChangeChain, it does not wait for the dialog to close.
        click(activity.getSupportFragmentManager().findFragmentByTag("dialog").requireView().findViewById(buttonId));
    }
}
