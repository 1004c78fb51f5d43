/*
 * Launches the splash screen for a stored user or under particular update-check settings on the
 * test server, and checks the screen it starts next. Each call check first counts server.calls()
 * and then looks only at the calls made after that point, so earlier requests, such as those made
 * during sign-in, cannot satisfy it. The force-update and base-URL settings are put back after
 * each test so that one test's settings do not reach the next.
 */
package com.ixnebex.csap.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;

import org.junit.After;
import org.junit.Test;

/** Where the launcher leads a stored user, the forced update, the base URLs and API list the start refreshes. */
public class SplashRoutingTest extends AppTest {

    @After
    public void resetServer() {
        server.setForceUpdate("1.0.0", 1, false);
        server.setBaseUrls("", "");
    }

    /**
     * Launches a new splash screen and returns the intent of the screen it started.
     */
    private static Intent start() {
        return nextStarted(launch(SplashActivity.class, new Intent(app(), SplashActivity.class)));
    }

    @Test
    public void storedUserWithSeveralSubscriptionsGoesToThePickerAndItsApiListIsFetched() {
        signIn(101, "9876543210");
        int before = server.calls().size();
        assertEquals(MultipleSetTopBoxActivity.class.getName(), start().getComponent().getClassName());
        // On the way to the picker, the splash also requests the stored operator's API list.
        waitUntil("the stored operator's API list", () -> server.calls().subList(before, server.calls().size())
                .stream().anyMatch(c -> c.startsWith("GET /nic/provider/dpoApi/101/")));
    }

    @Test
    public void storedUserWithOneSubscriptionGoesToTheSummaryAndTheApiListFallsBackToTheSecondary() {
        signIn(101, "9123456780");
        // The primary base points at a path the server does not serve, so the API list is
        // requested there first and then from /main/.
        server.setBaseUrls("{root}gone/", "");
        int before = server.calls().size();
        assertEquals(SummaryActivity.class.getName(), start().getComponent().getClassName());
        // (?s) lets .* cross the line breaks between calls, and the order of the pattern requires
        // the /gone/ request to come before the /main/ one.
        waitUntil("the API list from the secondary base", () -> String.join("\n", server.calls().subList(before, server.calls().size()))
                .matches("(?s).*GET /gone/provider/dpoApi/101/.*GET /main/provider/dpoApi/101/.*"));
    }

    @Test
    public void forcedUpdateShowsDialog57AndOpensTheStore() {
        server.setForceUpdate("1.0.0", 1, true); // the installed version itself: nothing to update
        assertEquals(DthOperatorActivityNew.class.getName(), start().getComponent().getClassName());
        server.setForceUpdate("9.0.0", 900, false);
        // A newer version without the force flag does not stop the start either.
        assertEquals(DthOperatorActivityNew.class.getName(), start().getComponent().getClassName());

        // Only a newer version together with the force flag raises dialog 57.
        server.setForceUpdate("9.0.0", 900, true);
        SplashActivity splash = launch(SplashActivity.class, new Intent(app(), SplashActivity.class));
        waitUntil("dialog 57", () -> dialogType(splash) == 57);
        clickDialog(splash, R.id.btn_dialog_ok);
        Intent store = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixnebex.csap", store.getDataString());
        // OK opens the app's store page and closes the splash without starting the app's next
        // screen.
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void baseUrlsFromTheUpdateCheckAreUsedNext() {
        server.setBaseUrls("{root}main/", "{root}nic/");
        Intent next = start();
        // The count is taken after start(), so only the operator screen's own requests are
        // examined.
        int before = server.calls().size();
        launch(DthOperatorActivityNew.class, next);
        waitUntil("operators fetched from the new primary base", () -> server.calls().subList(before, server.calls().size())
                .stream().anyMatch(c -> c.startsWith("GET /main/provider/getDPOs/")));
    }
}
