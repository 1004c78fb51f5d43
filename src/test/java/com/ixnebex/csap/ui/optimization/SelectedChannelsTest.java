/*
 * Opens the read-only channel list from each channel link of an optimisation and checks its title
 * and row count. On the optimised list it searches, taps the single match and inspects the intent
 * for bouquet details, then closes the search to get every row back. The open helper waits until
 * the view model's loading flag is FALSE before the list is read.
 */
package com.ixnebex.csap.ui.optimization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.ChangeChain;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.model.Bouquet;
import com.ixnebex.csap.ui.bouquet_details.BouquetActivity;

import org.junit.Test;

/** The optimised (or selected) channels, read-only, with search and bouquet details. */
public class SelectedChannelsTest extends ChangeChain {

    @Test
    public void channelLinksListTheirPackSearchableWithBouquetDetails() {
        OptimizedActivity optimized = optimize(review(openEditor(), "Discover Earth HD", "Toon Town"));

        SelectedChannelsActivity pack = open(optimized, ViewIds.tv_optimization_optimized_channel_link);
        assertEquals("Optimised Channels", text(pack, ViewIds.tv_appbar_title));
        RecyclerView list = pack.findViewById(ViewIds.rv_channels);
        assertEquals(4, list.getAdapter().getItemCount()); // 13, 16, 11 and Global News Now
        click(pack.findViewById(ViewIds.iv_appbar_search));
        type(pack, ViewIds.et_search, "family");
        // The count is polled rather than asserted at once; "family" leaves one of the four rows.
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 1);
        click(row(list, "Rangmanch Family"));
        Intent details = nextStarted(pack);
        assertEquals(BouquetActivity.class.getName(), details.getComponent().getClassName());
        // The row opens bouquet 13 as list type 4, with adding switched off.
        assertEquals(13, ((Bouquet) details.getParcelableExtra("bouquet_data")).getBouquetId());
        assertEquals(4, details.getIntExtra("subscription_list_type", 0));
        assertFalse(details.getBooleanExtra("bouquet_add_enable", true));
        // The search icon toggles the search, so this second click closes it.
        click(pack.findViewById(ViewIds.iv_appbar_search)); // closing the search shows the whole list again
        waitUntil("the whole list", () -> list.getAdapter().getItemCount() == 4);

        SelectedChannelsActivity own = open(optimized, ViewIds.tv_optimization_non_optimized_channel_link);
        assertEquals("Your Selected Channels", text(own, ViewIds.tv_appbar_title));
        // The user's own selection lists six rows, against four in the optimised pack.
        assertEquals(6, ((RecyclerView) own.findViewById(ViewIds.rv_channels)).getAdapter().getItemCount());
    }

    private static SelectedChannelsActivity open(OptimizedActivity optimized, int link) {
        click(optimized.findViewById(link));
        SelectedChannelsActivity screen = launch(SelectedChannelsActivity.class, nextStarted(optimized));
        // The check uses == Boolean.FALSE, so a loading value that is still null keeps the wait
        // going.
        waitUntil("the list", () -> screen.getViewModel().getLoading().getValue() == Boolean.FALSE);
        idle();
        return screen;
    }
}
