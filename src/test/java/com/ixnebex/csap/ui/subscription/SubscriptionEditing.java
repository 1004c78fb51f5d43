/*
 * Drives the app the way a user does to reach the subscription editor and find rows in its lists,
 * for the tests that extend it. openSummary signs in, goes through the set-top-box picker when
 * sign-in leads there, and waits for the balance. openEditor then taps the plan button and,
 * through loaded, waits until the view model has finished loading a non-empty filtered list.
 * offeringRow and currentRow turn a name into an adapter position in the matching LiveData list
 * and scroll until a view holder exists, so a test can tap that row with toggle. changeRequest
 * posts a pack change straight to the test server with its own login, outside the app's session.
 */
package com.ixnebex.csap.ui.subscription;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.R;
import com.ixnebex.csap.model.Bouquet;
import com.ixnebex.csap.model.BouquetModel;
import com.ixnebex.csap.model.Channel;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the subscription editor tests: the editor reached as a user reaches it, and its rows. */
public abstract class SubscriptionEditing extends AppTest {

    /** Signs in, takes the first set-top box if asked, and waits for the summary. */
    protected static SummaryActivity openSummary(long operatorId, String mobile) {
        // The class named in the intent from signIn decides whether the picker step is needed;
        // otherwise that same intent is launched as the summary.
        Intent next = signIn(operatorId, mobile);
        if (next.getComponent().getClassName().equals(MultipleSetTopBoxActivity.class.getName())) {
            MultipleSetTopBoxActivity picker = launch(MultipleSetTopBoxActivity.class, next);
            ViewGroup cards = picker.findViewById(R.id.ll_set_top_box_container);
            // Cards are added after launch, so the wait holds off until at least one exists; the
            // first card is always the one chosen.
            waitUntil("the set-top-box cards", () -> cards.getChildCount() > 0);
            click(cards.getChildAt(0).findViewById(R.id.btn_set_top_box_continue));
            // The picker's continue button starts the next screen, and the summary is launched
            // from the intent it started.
            next = nextStarted(picker);
        }
        SummaryActivity summary = launch(SummaryActivity.class, next);
        // A balance beginning with the rupee sign shows the summary was filled from the server; a
        // lapsed plan shows "NA" instead, which would never satisfy this wait.
        waitUntil("the summary", () -> text(summary, R.id.tv_summary_balance_value).startsWith("₹"));
        return summary;
    }

    /** Summary -> "View my plan" -> the editor, once its offerings are loaded. */
    protected static SubscriptionActivity openEditor(long operatorId, String mobile) {
        SummaryActivity summary = openSummary(operatorId, mobile);
        click(summary.findViewById(R.id.btn_summary_view_my_plan));
        return loaded(launch(SubscriptionActivity.class, nextStarted(summary)));
    }

    protected static SubscriptionActivity loaded(SubscriptionActivity editor) {
        // Ready means loading is explicitly FALSE, so a null value before the first load does not
        // count, and the filtered list is non-null and non-empty; an editor with no offerings
        // never passes this wait.
        waitUntil("the offerings", () -> Boolean.FALSE.equals(editor.getViewModel().getLoadingLive().getValue())
                && editor.getViewModel().getFilteredItemsLive().getValue() != null
                && !editor.getViewModel().getFilteredItemsLive().getValue().isEmpty());
        return editor;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every item is taken to be either a Bouquet or a Channel; any other BouquetModel subtype
     * fails the cast.
     */
    protected static String name(BouquetModel item) {
        return item instanceof Bouquet ? ((Bouquet) item).getBouquetName() : ((Channel) item).getChannelName();
    }

    /** Names of the offering rows, in list order. */
    protected static List<String> shown(SubscriptionActivity editor) {
        List<String> names = new ArrayList<>();
        // Reads the view model's filtered list rather than the views, so rows the RecyclerView has
        // not bound are counted too; it needs loaded to have run first, or the value may be null.
        for (BouquetModel item : editor.getViewModel().getFilteredItemsLive().getValue()) {
            names.add(name(item));
        }
        return names;
    }

    private static View row(RecyclerView list, List<? extends BouquetModel> items, String name) {
        // Finds the adapter position by name; if several items share a name, the last one wins.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (name(items.get(i)).equals(name)) {
                position = i;
            }
        }
        // Fails the test when no item carries this name.
        assertEquals("one row named " + name, true, position >= 0);
        // Copied into a local that is never reassigned so the wait lambda can capture it, which
        // the loop-updated position cannot be.
        int at = position;
        // A view holder exists only once the RecyclerView has laid out that position, so each poll
        // scrolls there if needed and checks again until the row is bound.
        waitUntil("the row of " + name, () -> {
            if (list.findViewHolderForAdapterPosition(at) == null) {
                list.scrollToPosition(at); // again, should a list update have scrolled it back to the top
            }
            return list.findViewHolderForAdapterPosition(at) != null;
        });
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /**
     * The row of the offerings list with this name (an open current-subscription card is closed first; after a
     * restored draft the screen itself opens and closes the card 20 ms apart, so it is closed until it stays closed).
     */
    protected static View offeringRow(SubscriptionActivity editor, String name) {
        View current = editor.findViewById(R.id.rv_current_subscription_item);
        // The card head is tapped on every poll where the card is open, so a reopen by the screen
        // is undone again; the offerings list is only looked up once the card stays closed.
        waitUntil("the current subscription card closed", () -> {
            if (current.getVisibility() == View.VISIBLE) {
                click(editor.findViewById(R.id.current_subscription_item_head));
            }
            return current.getVisibility() != View.VISIBLE;
        });
        // The position is taken from the filtered list, which must match the adapter's order for
        // the right row view to come back.
        return row(editor.findViewById(R.id.rv_subscription_item), editor.getViewModel().getFilteredItemsLive().getValue(), name);
    }

    /** The row of the current-subscription card with this name (the card is opened first). */
    protected static View currentRow(SubscriptionActivity editor, String name) {
        RecyclerView list = editor.findViewById(R.id.rv_current_subscription_item);
        // Tapped only when the card is hidden, because the head toggles it and a second tap would
        // close it again.
        if (list.getVisibility() != View.VISIBLE) {
            click(editor.findViewById(R.id.current_subscription_item_head));
        }
        // Positions here come from the current-items list, not the filtered offerings.
        return row(list, editor.getViewModel().getCurrentItemsLive().getValue(), name);
    }

    /** Taps the add / remove icon of a row. */
    protected static void toggle(View row) {
        click(row.findViewById(R.id.iv_item_add_delete));
    }

    /** The packs SUB102003A (SB102003, 9555012345) starts with. */
    protected static final long[][] SUB102003A_PACKS = {{21, 24}, {2020, 2009}};

    /**
     * Sends the server a change request for SUB102003A as another device of the subscriber would (bouquet ids, channel
     * ids); returns its acknowledgement number.
     */
    protected static String changeRequest(long[][] packs) throws Exception {
        // Builds {subscription_id, bouquet: [{bouquet_id}], channels: [{channel_id}]}; for example
        // {{21, 24}, {2020, 2009}} gives two bouquet objects and two channel objects in that
        // order.
        JsonObject request = new JsonObject();
        request.addProperty("subscription_id", "SUB102003A");
        // Each pair is the array key and the per-item key, in the same order as the rows of packs,
        // so packs needs at least two rows: bouquet ids first, then channel ids.
        String[][] keys = {{"bouquet", "bouquet_id"}, {"channels", "channel_id"}};
        for (int k = 0; k < 2; k++) {
            JsonArray list = new JsonArray();
            for (long id : packs[k]) {
                JsonObject pack = new JsonObject();
                pack.addProperty(keys[k][1], id);
                list.add(pack);
            }
            request.add(keys[k][0], list);
        }
        String body = request.toString();
        // A separate login on the main base URL yields the access token sent below as a bearer
        // token; the app's own session plays no part.
        HttpURLConnection login = (HttpURLConnection) new URL(server.mainBaseUrl() + "?auth_token=AT102003&dth_operator=102").openConnection();
        String token;
        try (InputStream in = login.getInputStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("accesstoken").getAsString();
        }
        // The operator id appears both as a path segment and as the trailing id, and it matches
        // the operator of the login above.
        HttpURLConnection change = (HttpURLConnection) new URL(server.rootUrl() + "dpo/102/subscriber/setSubscription/102").openConnection();
        change.setRequestMethod("POST");
        change.setDoOutput(true);
        change.setRequestProperty("Authorization", "Bearer " + token);
        change.setRequestProperty("Content-Type", "application/json");
        // The body is written before the response is read, because getInputStream is what
        // completes the exchange.
        try (OutputStream out = change.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = change.getInputStream()) {
            // The returned acknowledgment number is what callers later pass to
            // server.processRequest to settle the request.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("acknowledgmentno").getAsString();
        }
    }
}
