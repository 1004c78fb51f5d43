/*
 * Tests the summary screen against the test server: the loaded values, a refetch on pull to
 * refresh, the plan button, and the dialogs for a pending request and for a lapsed plan. The lapse
 * tests change the server's subscription status and set it back in a finally block, so a failing
 * assertion does not leave the plan inactive for later tests.
 */
package com.ixnebex.csap.ui.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnebex.csap.R;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.subscription.SubscriptionActivity;
import com.ixnebex.csap.ui.subscription.SubscriptionEditing;
import com.ixnebex.csap.utils.common.DateUtils;

import org.junit.Test;
import org.robolectric.Shadows;

public class SummaryTest extends SubscriptionEditing {

    /**
     * Counts getSubscription calls, so a refresh shows up as exactly one more.
     */
    private static int summaryCalls() {
        return (int) server.calls().stream().filter(c -> c.contains("/subscriber/getSubscription/")).count();
    }

    /** Pull to refresh, as the swipe gesture does. */
    private static void pullToRefresh(SummaryActivity summary) throws ReflectiveOperationException {
        // The listener is read from SwipeRefreshLayout's private mListener field by reflection and
        // called directly, running the same refresh code as the gesture without simulating touch.
        SwipeRefreshLayout swipe = summary.findViewById(R.id.swipe_summary);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The current subscription, fetched with the session token, is shown; pull to refresh fetches again; "View my plan" opens the editor. */
    @Test
    public void summaryShowsTheCurrentSubscriptionAndOpensTheEditor() throws Exception {
        Intent next = signIn(101, "9123456780");
        assertEquals(SummaryActivity.class.getName(), next.getComponent().getClassName());
        SummaryActivity summary = launch(SummaryActivity.class, next);
        // Waiting for the exact balance also ensures the fetch has finished before the other
        // fields are read.
        waitUntil("the balance", () -> text(summary, R.id.tv_summary_balance_value).equals("₹1200.00"));
        assertEquals("2", text(summary, R.id.tv_summary_no_of_bouquet_value));
        assertEquals("2", text(summary, R.id.tv_summary_no_of_a_la_carte_channel_value));
        // The expected date goes through the same formatter as the screen instead of a fixed
        // formatted string.
        assertEquals(DateUtils.instance.formatTimestamp("1672531200"), text(summary, R.id.tv_summary_activation_date_value));
        assertEquals("Aakash Digital", text(summary, R.id.tv_summary_dth_name_value));
        int calls = summaryCalls();

        pullToRefresh(summary);
        // Exactly one more fetch, and the refresh spinner has stopped.
        waitUntil("a second fetch", () -> summaryCalls() == calls + 1
                && !((SwipeRefreshLayout) summary.findViewById(R.id.swipe_summary)).isRefreshing());

        click(summary.findViewById(R.id.btn_summary_view_my_plan));
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(summary).getComponent().getClassName());
    }

    /**
     * Rules: a pending request -> dialog 17 and "View my plan" stays; a plan that lapsed -> dialog 18, whose OK
     * leads (several set-top boxes) to the set-top-box picker.
     */
    @Test
    public void pendingRequestAndLapsedPlan() throws Exception {
        // The same packs as now, so settling the request changes nothing.
        String ack = changeRequest(SUB102003A_PACKS);
        try {
            // This subscriber has three set-top boxes; the first card leads to SUB102003A, whose
            // request is pending.
            MultipleSetTopBoxActivity picker = launch(MultipleSetTopBoxActivity.class, signIn(102, "9555012345"));
            ViewGroup cards = picker.findViewById(R.id.ll_set_top_box_container);
            waitUntil("the cards", () -> cards.getChildCount() == 3);
            click(cards.getChildAt(0).findViewById(R.id.btn_set_top_box_continue));
            SummaryActivity summary = launch(SummaryActivity.class, nextStarted(picker));
            waitUntil("dialog 17", () -> dialogType(summary) == 17);
            clickDialog(summary, R.id.btn_dialog_ok);
            // With the request pending, the plan button brings dialog 17 again and starts no
            // activity.
            click(summary.findViewById(R.id.btn_summary_view_my_plan));
            waitUntil("dialog 17 again", () -> dialogType(summary) == 17);
            assertNull(Shadows.shadowOf(summary).getNextStartedActivity());

            // Settling the request, then marking the subscription inactive on the server and
            // refreshing, gives dialog 18 and "NA" for the balance.
            server.processRequest(ack, true);
            server.setSubscriptionStatus("SUB102003A", "inactive");
            pullToRefresh(summary);
            waitUntil("dialog 18", () -> dialogType(summary) == 18);
            assertEquals("NA", text(summary, R.id.tv_summary_balance_value));
            clickDialog(summary, R.id.btn_dialog_ok);
            // With several set-top boxes, OK leads to the picker.
            assertEquals(MultipleSetTopBoxActivity.class.getName(), nextStarted(summary).getComponent().getClassName());
        } finally {
            server.setSubscriptionStatus("SUB102003A", "active");
        }
    }

    /** With one set-top box, OK on dialog 18 leads back to the operator list. */
    @Test
    public void lapsedSinglePlanLeadsToTheOperatorList() {
        Intent next = signIn(101, "9123456780");
        // The status is changed after sign-in but before the summary launches, so its first fetch
        // already sees the lapse.
        server.setSubscriptionStatus("SUB101002A", "inactive");
        try {
            SummaryActivity summary = launch(SummaryActivity.class, next);
            waitUntil("dialog 18", () -> dialogType(summary) == 18);
            clickDialog(summary, R.id.btn_dialog_ok);
            assertEquals(DthOperatorActivityNew.class.getName(), nextStarted(summary).getComponent().getClassName());
        } finally {
            server.setSubscriptionStatus("SUB101002A", "active");
        }
    }
}
