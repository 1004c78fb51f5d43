/*
 * Builds small offerings in memory and checks which bouquets and single channels
 * BouquetOptimizer.optimize picks for a wish list. channel and bouquet append to the offering and
 * links lists, which JUnit creates anew for each test because they are instance fields.
 * assertChoice turns the selected ids into compact objects, runs the optimiser with the app's
 * config and compares the chosen ids as sets, so order does not matter. The tests cover the price
 * threshold, the order of savings, the single base pack and matching bouquet members by name.
 */
package com.ixnebex.csap.repository;

import static org.junit.Assert.assertEquals;

import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.data.local.db.entity.BouquetChannelMappingEntity;
import com.ixnebex.csap.model.Bouquet;
import com.ixnebex.csap.model.BouquetCompactOptimization;
import com.ixnebex.csap.model.BouquetModel;
import com.ixnebex.csap.model.Channel;
import com.ixnebex.csap.model.ChannelCompact;
import com.ixnebex.csap.response.OptimizedSubscriptionResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The optimiser's choices (BouquetOptimizer over an offering of a-la-carte channels and bouquets). */
public class BouquetOptimizerTest extends AppTest {

    private final List<BouquetModel> offering = new ArrayList<>();
    private final List<BouquetChannelMappingEntity> links = new ArrayList<>();

    private Channel channel(long id, String name, double price) {
        // The price is passed as text, as the model takes it, and the channel joins the a-la-carte
        // part of the offering.
        Channel c = new Channel(id, name, "General", "Hindi", String.valueOf(price), 0, "SD", null, 0, "", "", false, false, false, false, false);
        offering.add(c);
        return c;
    }

    /** A bouquet of these channels; a member named differently from the a-la-carte list matches by trimmed, upper-cased name. */
    private void bouquet(long id, double price, boolean basePack, Object... members) {
        // The bouquet's channel count is the number of members given, including members known only
        // by name.
        offering.add(new Bouquet(id, "B" + id, String.valueOf(price), members.length, 0, "", "", basePack, false, false, false, new ArrayList<>(), false, false));
        for (Object m : members) {
            // A member given as a string is linked with channel id 0 and only its name, so the
            // optimiser can match it only by name.
            links.add(m instanceof Channel
                    ? new BouquetChannelMappingEntity(0, id, ((Channel) m).getChannelId(), ((Channel) m).getChannelName())
                    : new BouquetChannelMappingEntity(0, id, 0, (String) m));
        }
    }

    private void assertChoice(long[] bouquets, long[] channels, long[] selectedBouquets, Channel... selectedChannels) {
        List<BouquetCompactOptimization> selB = new ArrayList<>();
        // Selected bouquets are given by id, with 0 as the second value.
        for (long b : selectedBouquets) selB.add(new BouquetCompactOptimization(b, 0));
        List<ChannelCompact> selC = new ArrayList<>();
        for (Channel c : selectedChannels) selC.add(new ChannelCompact(c.getChannelId()));
        OptimizedSubscriptionResponse r = BouquetOptimizer.INSTANCE.optimize(app(), offering, links, selB, selC,
                app().getApplicationComponent().getAppConfig(), "");
        // The labels tell which of the two sets differed when a check fails.
        assertEquals("bouquets", ids(bouquets), new HashSet<>(r.getListBouquetId()));
        assertEquals("channels", ids(channels), new HashSet<>(r.getListChannelId()));
    }

    private static HashSet<Long> ids(long... ids) {
        HashSet<Long> set = new HashSet<>();
        for (long id : ids) set.add(id);
        return set;
    }

    private static long[] none() {
        return new long[0];
    }

    @Test
    public void aBouquetIsTakenWhenTheWantedChannelsCostAtLeastItsPrice() {
        Channel a = channel(1, "Alpha", 10), b = channel(2, "Beta", 10), c = channel(3, "Gamma", 5), d = channel(4, "Delta", 50);
        bouquet(10, 20, false, a, b, d);
        bouquet(11, 16, false, a, c);
        // 10 + 10 = 20 pays the bouquet's 20; the unwanted Delta (50) counts for nothing.
        assertChoice(new long[] {10}, none(), none(), a, b);
        // 15 < 16 and 10 < 20: both channels are bought singly.
        assertChoice(none(), new long[] {1, 3}, none(), a, c);
        // A selected bouquet stands for its channels: Alpha + Gamma alone are cheaper than bouquet 11's 16.
        assertChoice(none(), new long[] {1, 3}, new long[] {11});
    }

    @Test
    public void theLargestSavingGoesFirstAndCoveredChannelsCountOnce() {
        Channel a = channel(1, "Alpha", 10), b = channel(2, "Beta", 10), c = channel(3, "Gamma", 10);
        bouquet(10, 15, false, a, b);   // saves 5
        bouquet(11, 18, false, b, c);   // saves 2, but once Beta is covered only Gamma (10) is left
        assertChoice(new long[] {10}, new long[] {3}, none(), a, b, c);
    }

    @Test
    public void atMostOneBasePackIsTaken() {
        Channel a = channel(1, "Alpha", 15), b = channel(2, "Beta", 15), c = channel(3, "Gamma", 10), d = channel(4, "Delta", 5);
        bouquet(10, 20, true, a, b);    // base pack saving 10
        bouquet(11, 10, true, c, d);    // base pack saving 5: dropped after the first
        bouquet(12, 14, false, c, d);   // add-on saving 1: still allowed
        // Bouquet 11 saves more than 12 (5 against 1), yet it is skipped because base pack 10 was
        // already taken, while add-on 12 still pays for Gamma and Delta (10 + 5 = 15 against 14).
        assertChoice(new long[] {10, 12}, none(), none(), a, b, c, d);
    }

    @Test
    public void bouquetMembersMatchTheChannelListByNameAndOthersAreDropped() {
        Channel a = channel(1, "Alpha", 12), b = channel(2, "Beta", 12);
        // " alpha " and "BETA" are the a-la-carte Alpha and Beta; "Omega" is sold only inside the bouquet.
        bouquet(10, 20, false, " alpha ", "BETA", "Omega");
        // Selecting bouquet 10 keeps it, since Omega can be had only inside it; asking for Alpha
        // and Beta alone also picks it, because 12 + 12 = 24 is at least its price of 20.
        assertChoice(new long[] {10}, none(), new long[] {10});
        assertChoice(new long[] {10}, none(), none(), a, b);
    }
}
