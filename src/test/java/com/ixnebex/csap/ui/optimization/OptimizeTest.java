/*
 * Tests OptimizedActivity on the selection saved by the review. The first test reaches a cheaper
 * optimised pack and checks prices, the saving and the saved list. It then chooses the
 * non-optimised pack, which asks with dialog 43 before going on. The second test rewrites the
 * repository and database between launches to reach each refusal dialog in turn, so each step
 * builds on the state left by the one before. outcome() reopens the optimiser and returns the
 * dialog it shows.
 */
package com.ixnebex.csap.ui.optimization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixnebex.csap.ChangeChain;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.model.BouquetModel;
import com.ixnebex.csap.model.NonAlaCarteChannelDetails;
import com.ixnebex.csap.model.PaymentDetails;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionActivity;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Optimise the reviewed selection. */
public class OptimizeTest extends ChangeChain {

    @Test
    public void optimisedPackIsPricedAndEitherPackCanBeChosen() {
        // Current packs 11 + 13 + 2008 + 2016; Discover Earth HD (2017) and Toon Town (2018) make bouquet 16 worth buying.
        OptimizedActivity optimized = optimize(review(openEditor(), "Discover Earth HD", "Toon Town"));

        assertEquals(Boolean.TRUE, optimized.getViewModel().getOptimizationSuccess().getValue());
        // The saving is the difference of the two monthly prices: 205.91 − 203.55 = 2.36.
        assertEquals("₹205.91/month", text(optimized, ViewIds.tv_optimization_non_optimized_price_link));
        assertEquals("₹203.55/month", text(optimized, ViewIds.tv_optimization_optimized_price_link));
        assertEquals("₹2.36", text(optimized, ViewIds.tv_optimization_saving_value));
        // ids() turns each saved item into its bouquet or channel id, so this checks both what is
        // in the optimised list and its order.
        assertEquals(Arrays.asList("13", "16", "11", "2008"), ids(onIo(() -> repo().getOptimizedCurrentList())));

        click(optimized.findViewById(ViewIds.rb_optimization_non_optimized_pack));
        click(optimized.findViewById(ViewIds.btn_optimization_success_continue));
        assertEquals(43, dialogType(optimized));
        answer(optimized, R.id.btn_dialog_ok);
        Intent next = nextStarted(optimized);
        assertEquals(FinalOptimizedSubscriptionActivity.class.getName(), next.getComponent().getClassName());
        // The default true means reading false proves the final screen is told it got the
        // non-optimised pack.
        assertFalse(next.getBooleanExtra("is_optimized_subscription", true));
    }

    @Test
    public void selectionsThatCannotBeOptimisedShowTheirDialogs() {
        // Kaveri TV (2010) added: the optimiser returns the selection itself -> 37, go on with it as the optimised pack.
        FinalSubscriptionActivity review = review(openEditor(), "Kaveri TV");
        OptimizedActivity optimized = optimize(review);
        assertEquals(37, dialogType(optimized));
        answer(optimized, R.id.btn_dialog_ok);
        // Here the default is false, so true proves this path marks the selection as the optimised
        // pack.
        assertTrue(nextStarted(optimized).getBooleanExtra("is_optimized_subscription", false));

        // Kept aside so the last step can restore the current list after later steps clear it.
        List<BouquetModel> kept = onIo(() -> repo().getCurrentSubscriptionList());
        // Bouquet 16 pays off, but the selection is already priced lower than the optimised pack -> 31.
        onIo(() -> {
            repo().saveNewSubscription(Arrays.asList(repo().getChannelById(2017), repo().getChannelById(2018)));
            PaymentDetails p = repo().getPaymentDetails();
            // Copies the saved payment details but replaces the last value, the net payable, with
            // 100.0, so the selection is priced below the optimised pack.
            repo().savePaymentDetails(new PaymentDetails(p.getTotalPaidChannels(), p.getTotalFreeChannels(), p.getTotalHDChannels(),
                    p.getTotalSDChannels(), p.getTotalChannels(), p.getAmount(), p.getTotalNCF(), p.getGstPercentage(),
                    p.getGstAmount(), p.getEntertainmentTaxPercentage(), p.getEntertainmentTaxAmount(), 100.0));
        });
        assertEquals(31, outcome());
        // Nothing selected: nothing to optimise -> 22.
        onIo(() -> {
            // Clearing both the modified and the new list leaves nothing to optimise.
            repo().saveModifiedSubscription(Collections.emptyList());
            repo().saveNewSubscription(Collections.emptyList());
        });
        assertEquals(22, outcome());
        // A selected bouquet the offering no longer has -> 44.
        onIo(() -> {
            // The bouquet is read and saved as selected before its row is deleted; in the other
            // order the lookup would find nothing.
            repo().saveNewSubscription(Collections.singletonList(repo().getSubscriptionById(16)));
            sql("DELETE FROM bouquet_entity WHERE bouquet_id = 16");
        });
        assertEquals(44, outcome());
        // Rangmanch Plus and Cine Classics sold only inside Rangmanch Family (13) -> 38, naming them.
        onIo(() -> {
            repo().saveModifiedSubscription(kept);
            repo().saveNewSubscription(Collections.emptyList());
            // Marking both channels as not sold à la carte leaves their pack as the only way to
            // keep them.
            sql("UPDATE channel_entity SET a_la_carte = 0 WHERE channel_id IN (2001, 2019)");
        });
        // Launched directly rather than through outcome(), because the test also reads the view
        // model's error data.
        OptimizedActivity last = launch(OptimizedActivity.class, new Intent(app(), OptimizedActivity.class));
        waitUntil("a dialog", () -> dialogType(last) != 0);
        assertEquals(38, dialogType(last));
        // The second part of the error pair carries the channel names that dialog 38 names.
        NonAlaCarteChannelDetails details = (NonAlaCarteChannelDetails) last.getViewModel().getErrorPairLiveData().getValue().getSecond();
        assertEquals(Arrays.asList("Rangmanch Plus", "Cine Classics"), details.getChannelNames());
        answer(last, R.id.btn_dialog_ok);
        assertFalse(nextStarted(last).getBooleanExtra("is_optimized_subscription", true));
    }

    /** Opens the optimiser again on the saved state and returns the dialog it shows. */
    private static int outcome() {
        OptimizedActivity optimized = launch(OptimizedActivity.class, new Intent(app(), OptimizedActivity.class));
        waitUntil("a dialog", () -> dialogType(optimized) != 0);
        return dialogType(optimized);
    }

    private static List<String> ids(List<BouquetModel> list) {
        List<String> ids = new ArrayList<>();
        for (BouquetModel item : list) {
            // Bouquets give their bouquet id and every other item is cast to Channel, so any other
            // BouquetModel type would throw ClassCastException.
            ids.add(String.valueOf(item instanceof com.ixnebex.csap.model.Bouquet
                    ? ((com.ixnebex.csap.model.Bouquet) item).getBouquetId() : ((com.ixnebex.csap.model.Channel) item).getChannelId()));
        }
        return ids;
    }
}
