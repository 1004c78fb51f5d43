package com.ixnebex.csap.ui.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;
import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.subscription.SubscriptionActivity;
import com.ixnebex.csap.utils.common.DateUtils;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SummaryTest extends AppTest {

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int summaryCalls() {
        return (int) server.calls().stream().filter(c -> c.contains("/subscriber/getSubscription/")).count();
    }

    /** Pull to refresh, as the swipe gesture does. */
    private static void pullToRefresh(SummaryActivity summary) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = summary.findViewById(R.id.swipe_summary);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }


    /** J15: the current subscription, fetched with the session token, is shown; pull to refresh fetches again; "View my plan" opens the editor. */
    @Test
    public void summaryShowsTheCurrentSubscriptionAndOpensTheEditor() throws Exception {
        Intent next = signIn(101, "9123456780");
        assertEquals(SummaryActivity.class.getName(), next.getComponent().getClassName());
        SummaryActivity summary = launch(SummaryActivity.class, next);
        waitUntil("the balance", () -> text(summary, R.id.tv_summary_balance_value).equals("₹1200.00"));
        assertEquals("2", text(summary, R.id.tv_summary_no_of_bouquet_value));
        assertEquals("2", text(summary, R.id.tv_summary_no_of_a_la_carte_channel_value));
        assertEquals(DateUtils.instance.formatTimestamp("1672531200"), text(summary, R.id.tv_summary_activation_date_value));
        assertEquals("Aakash Digital", text(summary, R.id.tv_summary_dth_name_value));
        int calls = summaryCalls();

        pullToRefresh(summary);
        waitUntil("a second fetch", () -> summaryCalls() == calls + 1
                && !((SwipeRefreshLayout) summary.findViewById(R.id.swipe_summary)).isRefreshing());

        click(summary.findViewById(R.id.btn_summary_view_my_plan));
        assertEquals(SubscriptionActivity.class.getName(), nextStarted(summary).getComponent().getClassName());
    }

    /** Sends the server a change request as another device of the subscriber would, and returns its acknowledgement number. */
    private static String requestFromAnotherDevice(String body) throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(server.mainBaseUrl() + "?auth_token=AT102003&dth_operator=102").openConnection();
        String token;
        try (InputStream in = login.getInputStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("accesstoken").getAsString();
        }
        HttpURLConnection change = (HttpURLConnection) new URL(server.rootUrl() + "dpo/102/subscriber/setSubscription/102").openConnection();
        change.setRequestMethod("POST");
        change.setDoOutput(true);
        change.setRequestProperty("Authorization", "Bearer " + token);
        change.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = change.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = change.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("acknowledgmentno").getAsString();
        }
    }

    /**
     * J15/J16 rules: a pending request -> dialog 17 and "View my plan" stays; a plan that lapsed -> dialog 18, whose OK
     * leads (several set-top boxes) to the set-top-box picker.
     */
    @Test
    public void pendingRequestAndLapsedPlan() throws Exception {
        // The same packs as now, so settling the request changes nothing.
        String ack = requestFromAnotherDevice("{\"subscription_id\":\"SUB102003A\",\"bouquet\":[{\"bouquet_id\":21},{\"bouquet_id\":24}],"
                + "\"channels\":[{\"channel_id\":2020},{\"channel_id\":2009}]}");
        try {
            MultipleSetTopBoxActivity picker = launch(MultipleSetTopBoxActivity.class, signIn(102, "9555012345"));
            ViewGroup cards = picker.findViewById(R.id.ll_set_top_box_container);
            waitUntil("the cards", () -> cards.getChildCount() == 3);
            click(cards.getChildAt(0).findViewById(R.id.btn_set_top_box_continue));
            SummaryActivity summary = launch(SummaryActivity.class, nextStarted(picker));
            waitUntil("dialog 17", () -> dialogType(summary) == 17);
            clickDialog(summary, R.id.btn_dialog_ok);
            click(summary.findViewById(R.id.btn_summary_view_my_plan));
            waitUntil("dialog 17 again", () -> dialogType(summary) == 17);
            assertNull(Shadows.shadowOf(summary).getNextStartedActivity());

            server.processRequest(ack, true);
            server.setSubscriptionStatus("SUB102003A", "inactive");
            pullToRefresh(summary);
            waitUntil("dialog 18", () -> dialogType(summary) == 18);
            assertEquals("NA", text(summary, R.id.tv_summary_balance_value));
            clickDialog(summary, R.id.btn_dialog_ok);
            assertEquals(MultipleSetTopBoxActivity.class.getName(), nextStarted(summary).getComponent().getClassName());
        } finally {
            server.setSubscriptionStatus("SUB102003A", "active");
        }
    }

    /** J16: with one set-top box, OK on dialog 18 leads back to the operator list. */
    @Test
    public void lapsedSinglePlanLeadsToTheOperatorList() {
        Intent next = signIn(101, "9123456780");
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
