/*
 * Checks the static support screens: privacy policy, disclaimer and the about/user guide each show
 * their asset text, compared with readTextFromAsset. Moving between the screens goes through
 * pickFromSidebar, which opens the drawer, taps a labelled entry and returns the intent the screen
 * started. It is public and static because FeedbackTest reuses it for the summary screen's
 * sidebar.
 */
package com.ixnebex.csap.ui.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.utils.common.CommonExtensionsKt;

import org.junit.Test;

import java.time.Duration;

public class SupportTextsTest extends AppTest {

    /**
     * Opens the sidebar with the app-bar menu icon and taps the entry with this label. The drawer
     * slides on computeScroll, which a drawing pass calls; Robolectric draws nothing, so the wait
     * calls it.
     */
    public static Intent pickFromSidebar(Activity screen, int menuIcon, String label) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        screen.findViewById(menuIcon).performClick();
        waitUntil("drawer open", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        ListView menu = screen.findViewById(R.id.lv_sidebar_menu);
        // Rows are built through the adapter's getView instead of read from ListView children,
        // which may not exist without layout; clicking such a row works only if getView itself
        // wires the click.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView entry = menu.getAdapter().getView(i, null, menu).findViewById(R.id.btn_menu);
            if (entry.getText().toString().equals(label)) {
                entry.performClick();
                // A one-element array lets the lambda hand back the intent it found, since lambdas
                // may capture only effectively final locals.
                Intent[] next = new Intent[1];
                waitUntil("the picked screen", () -> {
                    // computeScroll is driven again while waiting, so if the next start waits on
                    // the drawer closing, the slide still advances.
                    drawer.computeScroll();
                    return (next[0] = shadowOf(screen).getNextStartedActivity()) != null;
                });
                return next[0];
            }
        }
        // A label with no matching entry fails the test here rather than with a null intent later.
        throw new AssertionError("no sidebar entry " + label);
    }

    /** Privacy policy and disclaimer show their asset texts and carry the sidebar. */
    @Test
    public void privacyAndDisclaimerTextsWithSidebar() {
        Intent intent = new Intent(app(), PrivacyPolicyActivity.class)
                .putExtra("subscription_summary_status", 200).putExtra("post_activity_menu_task", 9);
        PrivacyPolicyActivity privacy = launch(PrivacyPolicyActivity.class, intent);
        assertEquals(CommonExtensionsKt.readTextFromAsset(app(), "csap_privacy_policy.txt"),
                ((TextView) privacy.findViewById(R.id.tv_policy_text)).getText().toString());
        assertEquals(app().getString(R.string.privacy_policy),
                ((TextView) privacy.findViewById(R.id.tv_appbar_title)).getText().toString());

        // The privacy screen's menu icon is iv_appbar_menu and the disclaimer's is iv_menu, so the
        // caller passes the id.
        Intent next = pickFromSidebar(privacy, R.id.iv_appbar_menu, app().getString(R.string.disclaimer));
        assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
        // The disclaimer entry hands the next screen menu task 11, in place of the 9 this test
        // launched with.
        assertEquals(11, next.getIntExtra("post_activity_menu_task", 0));
        // Picking a sidebar entry also finishes the current screen, so screens are replaced rather
        // than stacked.
        assertEquals(true, privacy.isFinishing());

        DisclaimerActivity disclaimer = launch(DisclaimerActivity.class, next);
        assertEquals(CommonExtensionsKt.readTextFromAsset(app(), "csap_disclaimer.txt"),
                ((TextView) disclaimer.findViewById(R.id.tv_disclaimer_text)).getText().toString());
        // The disclaimer hides the app bar's search icon.
        assertEquals(View.GONE, disclaimer.findViewById(R.id.iv_appbar_search).getVisibility());
        Intent back = pickFromSidebar(disclaimer, R.id.iv_menu, app().getString(R.string.privacy_policy));
        assertEquals(PrivacyPolicyActivity.class.getName(), back.getComponent().getClassName());
    }

    /** The user guide text and the "download user manual" link opening the manual URL in a viewer. */
    @Test
    public void aboutShowsGuideAndOpensUserManual() {
        Intent intent = new Intent(app(), AboutUserGuideActivity.class)
                .putExtra("subscription_summary_status", 200).putExtra("post_activity_menu_task", 9);
        AboutUserGuideActivity about = launch(AboutUserGuideActivity.class, intent);
        assertEquals(CommonExtensionsKt.readTextFromAsset(app(), "csap_user_guide.txt"),
                ((TextView) about.findViewById(R.id.tv_user_guide_text)).getText().toString());
        // the link ignores taps within a second of the device's start (debounce)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        about.findViewById(R.id.tv_download_user_manual).performClick();
        Intent viewer = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The manual's URL is the server's document base with the file name appended.
        assertEquals(server.documentUrl() + "user_manual.pdf", viewer.getDataString());
    }
}
