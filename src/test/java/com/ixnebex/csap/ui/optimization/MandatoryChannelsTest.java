/*
 * Opens the mandatory-channel list from the optimiser's info icon and checks its ten entries.
 * Searching "sabha" narrows the list to two, and closing the search restores all ten.
 */
package com.ixnebex.csap.ui.optimization;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.ChangeChain;
import com.ixnebex.csap.ViewIds;

import org.junit.Test;

/** The mandatory channels, from the optimiser's info icon, with search. */
public class MandatoryChannelsTest extends ChangeChain {

    @Test
    public void infoIconListsTheMandatoryChannelsSearchable() {
        // Reaching the optimiser needs the whole chain; these two additions make the optimiser
        // succeed.
        OptimizedActivity optimized = optimize(review(openEditor(), "Discover Earth HD", "Toon Town"));
        click(optimized.findViewById(ViewIds.iv_mandatory_channels_info));
        MandatoryChannelsActivity mandatory = launch(MandatoryChannelsActivity.class, nextStarted(optimized));
        RecyclerView list = mandatory.findViewById(ViewIds.rv_mandatory_channels);
        waitUntil("the list", () -> list.getAdapter().getItemCount() == 10);

        click(mandatory.findViewById(ViewIds.iv_appbar_search));
        type(mandatory, ViewIds.et_search, "sabha");
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 2); // Lok Sabha TV, Rajya Sabha TV
        // The second tap on the search icon closes the search and must bring back the full list.
        click(mandatory.findViewById(ViewIds.iv_appbar_search));
        waitUntil("the whole list", () -> list.getAdapter().getItemCount() == 10);
    }
}
