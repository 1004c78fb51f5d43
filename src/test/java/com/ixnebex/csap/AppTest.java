package com.ixnebex.csap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixnebex.csap.stubs.AndroidKeyStoreProvider;
import com.ixnebex.csap.stubs.server.StubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        if (server == null) {
            server = StubServer.start(0);
        }
        server.applySystemProperties();
        AndroidKeyStoreProvider.install();
    }

    protected static CSAPApplication app() {
        return (CSAPApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; background work (Rx, coroutines) goes on meanwhile. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The main looper's clock moves with real time, so delayed posts (timers) come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity from) {
        Intent[] found = new Intent[1];
        waitUntil("a started activity", () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }
}
