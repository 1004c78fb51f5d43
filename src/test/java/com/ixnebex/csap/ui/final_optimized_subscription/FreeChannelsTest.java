/*
 * Drives the free-channel step that follows the optimised final subscription through the real
 * screens under Robolectric. Each test first builds the chain editor → review → optimise → final
 * screen with the ChangeChain helpers. openFreeChannels then moves from that final screen into
 * FreeChannelsActivity. The first test checks the list, search, sort, filter and slot counter,
 * then goes on to the second final screen and the submit screen, and reads the request the test
 * server stored. The second test saves payment details that leave a single slot and checks that
 * ticking past it is refused.
 */
package com.ixnebex.csap.ui.final_optimized_subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixnebex.csap.ChangeChain;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.model.Filter;
import com.ixnebex.csap.model.Language;
import com.ixnebex.csap.model.PaymentDetails;
import com.ixnebex.csap.ui.subscription_submit.SubscriptionSubmitActivity;

import org.junit.Test;

/** Add free channels within the remaining slots, then the second final screen and submit. */
public class FreeChannelsTest extends ChangeChain {

    /** Karthik Raman (operator 102) adds Stadium Hindi; the optimised pack (bouquets 25 + 21) leaves 3 free channels to add. */
    private static FreeChannelsActivity openFreeChannels(FinalOptimizedSubscriptionActivity last) {
        // The click must come first, because nextStarted reads the intent it started and launch
        // builds the free-channels screen from that intent.
        click(last.findViewById(ViewIds.cl_add_free_channels));
        FreeChannelsActivity free = launch(FreeChannelsActivity.class, nextStarted(last));
        // Both conditions are needed before the list and counters settle. Comparing with
        // Boolean.FALSE also treats a loading value that is still null as not finished.
        waitUntil("the free channels", () -> free.getViewModel().isLoading().getValue() == Boolean.FALSE
                && free.getViewModel().getFilter().getValue() != null);
        // Lets pending main-looper work, such as adapter binding, run before callers read any
        // views.
        idle();
        return free;
    }

    @Test
    public void pickedFreeChannelsAreAddedAndSubmitted() {
        FinalOptimizedSubscriptionActivity last = continueOptimized(optimize(review(openEditor(102, "9444012345"), "Stadium Hindi")));
        FreeChannelsActivity free = openFreeChannels(last);
        RecyclerView list = free.findViewById(ViewIds.rv_channels);
        assertEquals(3, list.getAdapter().getItemCount()); // Aastha Vani, Kisan Vani, Sur Sangam
        // The counter text is padded with spaces; with nothing picked yet it equals the number of
        // free slots.
        assertEquals(" 3 ", text(free, ViewIds.tv_channel_free_title_2));
        assertFalse(free.findViewById(ViewIds.cb_item_select_all).isEnabled()); // NCF below 160

        // Tapping the search icon opens the search field; the second tap at the end of this block
        // closes it and must restore all three rows.
        click(free.findViewById(ViewIds.iv_appbar_search));
        type(free, ViewIds.et_search, "sur sangam");
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        // A fragment of the name must match too; firstName confirms the one row left is the
        // expected channel, not just any single hit.
        type(free, ViewIds.et_search, "sang");
        waitUntil("a part of the name", () -> list.getAdapter().getItemCount() == 1 && firstName(list).equals("Sur Sangam"));
        click(free.findViewById(ViewIds.iv_appbar_search));
        waitUntil("the whole list", () -> list.getAdapter().getItemCount() == 3);

        click(free.findViewById(ViewIds.iv_sort));
        click(free.findViewById(ViewIds.tv_sort_alpha));
        // Of the three names, Sur Sangam sorts last alphabetically, so seeing it first proves one
        // tap on the alphabetical option gives descending order.
        waitUntil("Z to A", () -> firstName(list).equals("Sur Sangam"));

        click(free.findViewById(ViewIds.iv_filter));
        // The filter screen is never launched. The test edits the Filter sent under "filter_data"
        // and hands it back through receiveResult with result code 202, as that screen would.
        Intent toFilter = nextStarted(free);
        Filter hindi = toFilter.getParcelableExtra("filter_data");
        // Enables Hindi and disables every other language, so only Hindi channels can stay in the
        // list.
        for (Language language : hindi.getLanguageFilter().getLanguages()) language.setEnabled(language.getName().equals("Hindi"));
        shadowOf(free).receiveResult(toFilter, 202, new Intent().putExtra("filter_data", hindi));
        waitUntil("the Hindi channels", () -> list.getAdapter().getItemCount() == 2);

        // Both picks are Hindi channels, so they are still visible after the filter.
        click(row(list, "Aastha Vani").findViewById(ViewIds.cb_item_selection));
        click(row(list, "Sur Sangam").findViewById(ViewIds.cb_item_selection));
        // Two picks out of three slots leave one.
        assertEquals(" 1 ", text(free, ViewIds.tv_channel_free_title_2));
        click(free.findViewById(ViewIds.cl_free_channel_add));

        FinalOptimizedSubscriptionActivity2 second = launch(FinalOptimizedSubscriptionActivity2.class, nextStarted(free));
        waitUntil("the final subscription", () -> second.getViewModel().getLoading().getValue() == Boolean.FALSE);
        idle();
        // The second final screen shows 8 rows once its loading flag is false.
        assertEquals(8, ((RecyclerView) second.findViewById(ViewIds.rv_final_subscription_list)).getAdapter().getItemCount());
        assertEquals(14, second.getViewModel().getSubscription().getTotalChannels()); // 12 + the 2 added

        // Remembering the count lets the submit's request be found by index even when earlier
        // tests stored requests.
        int before = server.requests().size();
        click(second.findViewById(ViewIds.cl_proceed_with_free_channel));
        Intent toSubmit = nextStarted(second);
        assertEquals(SubscriptionSubmitActivity.class.getName(), toSubmit.getComponent().getClassName());
        launch(SubscriptionSubmitActivity.class, toSubmit);
        waitUntil("the stored request", () -> server.requests().size() == before + 1);
        JsonObject stored = server.requests().get(before);
        // The stored JSON arrays are compared as text, so both the ids and their order must match.
        assertEquals("[25,21]", stored.get("bouquet").toString());
        assertEquals("[2007,2010,2011,2018,1005,1006]", stored.get("channels").toString());
        assertEquals(14, stored.getAsJsonObject("request").get("total_channels").getAsInt());
    }

    @Test
    public void tickingWithNoSlotLeftShowsDialog25() {
        FinalOptimizedSubscriptionActivity last = continueOptimized(optimize(review(openEditor(102, "9444012345"), "Stadium Hindi")));
        // Keeps the stored totals but saves 199 SD and 199 total channels with zero HD and zero
        // tax, so a single slot is left.
        PaymentDetails p = onIo(() -> repo().getSavedPaymentDetails());
        // 199 channels: one slot left.
        onIo(() -> repo().saveUpdatedPaymentDetails(new PaymentDetails(p.getTotalPaidChannels(), p.getTotalFreeChannels(), 0, 199, 199,
                p.getAmount(), p.getTotalNCF(), p.getGstPercentage(), p.getGstAmount(), 0, 0, p.getNetPayableAmount())));
        // Opened only after the overwrite, so the slot counter is worked out from 199 channels.
        FreeChannelsActivity free = openFreeChannels(last);
        RecyclerView list = free.findViewById(ViewIds.rv_channels);
        assertEquals(" 1 ", text(free, ViewIds.tv_channel_free_title_2));
        // This first tick takes the only slot.
        click(row(list, "Aastha Vani").findViewById(ViewIds.cb_item_selection));
        CheckBox kisan = row(list, "Kisan Vani").findViewById(ViewIds.cb_item_selection);
        click(kisan);
        // With no slot left, the second tick shows dialog 25 and leaves the box unchecked, while
        // the counter stays at zero.
        assertEquals(25, dialogType(free));
        assertFalse(kisan.isChecked());
        assertEquals(" 0 ", text(free, ViewIds.tv_channel_free_title_2));
    }

    private static String firstName(RecyclerView list) {
        // Scrolling to the top makes row 0 bound. While nothing is laid out yet it returns "", so
        // a waitUntil that compares names keeps polling.
        list.scrollToPosition(0);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.tv_item_name)).getText().toString();
    }
}
