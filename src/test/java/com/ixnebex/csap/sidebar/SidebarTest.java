/*
 * Drives the navigation drawer of the summary and set-top-box screens through Robolectric. The
 * test signs in, opens the drawer with the app bar's left icon, checks the header fields, then
 * taps each menu row by its visible label and checks which activity the host starts. The drawer
 * only moves when computeScroll runs, so every wait that depends on it puts a slid call in its
 * condition. Each entry is checked on a freshly launched summary, so an intent or a closing drawer
 * left by one tap never carries into the next check.
 */
package com.ixnebex.csap.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.subscription.SubscriptionActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;
import com.ixnebex.csap.ui.support.AboutUserGuideActivity;
import com.ixnebex.csap.ui.support.DisclaimerActivity;
import com.ixnebex.csap.ui.support.FAQActivity;
import com.ixnebex.csap.ui.support.FeedbackActivity;
import com.ixnebex.csap.ui.support.PrivacyPolicyActivity;

import org.junit.Test;

public class SidebarTest extends AppTest {

    /**
     * Fails with a cast or null error rather than an assertion when the id is absent or not a
     * TextView; either way the test stops.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The drawer slides in the draw pass (computeScroll), which Robolectric does not run by itself. */
    private static boolean slid(DrawerLayout drawer) {
        // Always returns true so it can stand first in an && wait condition: each check advances
        // the slide without changing the result.
        drawer.computeScroll();
        return true;
    }

    /** Waits, while the drawer slides, for the host to start a screen. */
    private static Intent startedAfterSlide(FragmentActivity host) {
        DrawerLayout drawer = host.findViewById(R.id.drawer_layout);
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the intent it found back out.
        Intent[] found = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so the assignment inside
        // the condition is what keeps it.
        waitUntil("a started activity", () -> slid(drawer) && (found[0] = shadowOf(host).getNextStartedActivity()) != null);
        return found[0];
    }

    private static DrawerLayout openDrawer(FragmentActivity host) {
        DrawerLayout drawer = host.findViewById(R.id.drawer_layout);
        // The left app-bar icon opens the drawer; the wait then advances the slide until
        // DrawerLayout reports the start-side drawer open.
        click(host.findViewById(R.id.iv_appbar_left));
        waitUntil("the drawer open", () -> slid(drawer) && drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    private static void tapEntry(FragmentActivity host, int nameRes) {
        ListView menu = openDrawer(host).findViewById(R.id.lv_sidebar_menu);
        // Rows are built from the adapter rather than read from the ListView's children, so an
        // entry is found even if the list has not laid it out.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            // Matches on the label from the host's string resources, so the test follows the
            // resource rather than a fixed text.
            if (text(row, R.id.btn_menu).equals(host.getString(nameRes))) {
                click(row.findViewById(R.id.btn_menu));
                return;
            }
        }
        // Reaching here means no row carried the label; the error names the missing entry.
        throw new AssertionError("no menu entry " + host.getString(nameRes));
    }

    /** Taps the entry and returns what the host starts once the drawer has closed (once only). */
    private static Intent openFromSidebar(FragmentActivity host, int nameRes) {
        tapEntry(host, nameRes);
        Intent opened = startedAfterSlide(host);
        // The first intent has already been taken, so anything left in the queue means the tap
        // started a second screen.
        assertNull("started twice", shadowOf(host).getNextStartedActivity());
        return opened;
    }

    private static SummaryActivity summary() {
        SummaryActivity summary = launch(SummaryActivity.class, new Intent(app(), SummaryActivity.class));
        // The balance must have rendered and the drawer icon must be enabled before any test opens
        // the drawer on this screen.
        waitUntil("the summary", () -> text(summary.getWindow().getDecorView(), R.id.tv_summary_balance_value).equals("₹450.00")
                && summary.findViewById(R.id.iv_appbar_left).isEnabled());
        return summary;
    }

    /** The header shows the signed-in user; every entry opens its screen; the Sign Out button returns to the operator list. */
    @Test
    public void headerAndEntries() {
        // For this account the picker shows two cards. Continuing on the first takes the summary's
        // intent off the picker's queue; the summary itself is launched fresh by summary().
        MultipleSetTopBoxActivity picker = launch(MultipleSetTopBoxActivity.class, signIn(101, "9876543210"));
        ViewGroup cards = picker.findViewById(R.id.ll_set_top_box_container);
        waitUntil("the cards", () -> cards.getChildCount() == 2);
        click(cards.getChildAt(0).findViewById(R.id.btn_set_top_box_continue));
        nextStarted(picker);

        SummaryActivity summary = summary();
        DrawerLayout drawer = openDrawer(summary);
        // The header values are those of the signed-in account; only the mobile-number title and
        // the sign-out label are read from resources.
        assertEquals("SB101001", text(drawer, R.id.tv_sidebar_subscriber_id_value));
        assertEquals("Aakash Digital", text(drawer, R.id.tv_sidebar_dth_name_value));
        assertEquals(summary.getString(R.string.mobile_no), text(drawer, R.id.tv_sidebar_mobile_no_title));
        assertEquals("9876543210", text(drawer, R.id.tv_sidebar_mobile_no_value));
        assertEquals("₹450.00", text(drawer, R.id.tv_sidebar_subscriber_balance_value));
        assertEquals(summary.getString(R.string.logout), text(drawer, R.id.btn_logout));

        // Each pair is a menu label resource and the activity class its tap must start. The table
        // is typed Object so both fit in one row, hence the casts below.
        Object[][] entries = {
            {R.string.menu_edit_subscription, SubscriptionActivity.class},
            {R.string.menu_change_set_top_box, MultipleSetTopBoxActivity.class},
            {R.string.privacy_policy, PrivacyPolicyActivity.class},
            {R.string.disclaimer, DisclaimerActivity.class},
            {R.string.issue_feedback, FeedbackActivity.class},
            {R.string.menu_about_and_user_guide, AboutUserGuideActivity.class},
            {R.string.menu_faq, FAQActivity.class},
        };
        for (Object[] entry : entries) {
            // A new summary for every entry, so each check starts from an untapped screen with a
            // closed drawer.
            Intent opened = openFromSidebar(summary(), (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            // The picker opened from the sidebar is checked further. Launched with the intent the
            // summary sent, it hides its own sign-out button and offers a Summary entry that leads
            // back.
            if (entry[1] == MultipleSetTopBoxActivity.class) {
                MultipleSetTopBoxActivity withSidebar = launch(MultipleSetTopBoxActivity.class, opened);
                assertEquals(View.GONE, withSidebar.findViewById(R.id.btn_set_top_box_logout).getVisibility());
                assertEquals(SummaryActivity.class.getName(), openFromSidebar(withSidebar, R.string.menu_summary).getComponent().getClassName());
            }
        }

        SummaryActivity noStatus = summary();
        // Only tapEntry is used here, because this entry shows dialog 49 instead of starting a
        // screen; the wait advances the closing drawer until the dialog shows.
        tapEntry(noStatus, R.string.check_subscription_status);
        DrawerLayout drawer2 = noStatus.findViewById(R.id.drawer_layout);
        waitUntil("dialog 49 (nothing submitted yet)", () -> slid(drawer2) && dialogType(noStatus) == 49);

        // A screen told (by the summary) that a request is pending / the plan lapsed refuses the editor.
        for (int[] status : new int[][] {{510, 17}, {407, 18}}) {
            // Each pair is the subscription_summary_status extra given to the picker and the
            // dialog type that Edit Subscription must then show: 510 gives 17 and 407 gives 18.
            MultipleSetTopBoxActivity told = launch(MultipleSetTopBoxActivity.class, new Intent(app(), MultipleSetTopBoxActivity.class)
                    .putExtra("show_app_sidebar", true).putExtra("subscription_summary_status", status[0]));
            tapEntry(told, R.string.menu_edit_subscription);
            DrawerLayout drawer3 = told.findViewById(R.id.drawer_layout);
            waitUntil("dialog " + status[1], () -> slid(drawer3) && dialogType(told) == status[1]);
        }

        SummaryActivity last = summary();
        // The sign-out button sits inside the drawer, so the drawer is opened first; the operator
        // list is started once the drawer has slid shut.
        click(openDrawer(last).findViewById(R.id.btn_logout));
        assertEquals(DthOperatorActivityNew.class.getName(), startedAfterSlide(last).getComponent().getClassName());
    }
}
