/*
 * Tests the final optimised subscription screen, reached through ChangeChain's editor, review,
 * optimize and continue steps. The first test checks the screen's item count, charges and period,
 * and the extras handed to the submit screen. The second test rewrites stored data through repo()
 * inside onIo between launches and reopens the screen each time to trigger one guard after
 * another. The guards are: free channels already present, the channel limit reached, a request
 * pending, and a pack equal to the current subscription, each answered by its own dialog. reopen
 * launches with the optimised flag and waits until loading ends, so the screen has read the data
 * just saved.
 */
package com.ixnebex.csap.ui.final_optimized_subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.ChangeChain;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.model.Bouquet;
import com.ixnebex.csap.model.BouquetModel;
import com.ixnebex.csap.model.PaymentDetails;
import com.ixnebex.csap.model.Summary;
import com.ixnebex.csap.ui.subscription_submit.SubscriptionSubmitActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The final subscription, its charges, and the way on to submit with or without free channels. */
public class FinalOptimizedSubscriptionTest extends ChangeChain {

    @Test
    public void finalSubscriptionProceedsToSubmitWithoutFreeChannels() {
        // Kaveri TV added: the selection is already optimal (37) and goes on as the optimised pack.
        FinalOptimizedSubscriptionActivity last = continueOptimized(optimize(review(openEditor(), "Kaveri TV")));
        assertEquals("Optimised Subscription", text(last, ViewIds.tv_appbar_title));
        assertEquals(5, ((RecyclerView) last.findViewById(ViewIds.rv_final_subscription)).getAdapter().getItemCount());
        // The charge shown is the same 207.09 later passed on as monthly_bill; the balance goes
        // along as current_balance, 1200.0.
        assertEquals("₹207.09", text(last, ViewIds.tv_final_subscription_charges_value));
        assertEquals("Monthly", text(last, ViewIds.tv_final_subscription_period_value));

        click(last.findViewById(ViewIds.cl_proceed_without_free_channel));
        Intent submit = nextStarted(last);
        assertEquals(SubscriptionSubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals(207.09, submit.getDoubleExtra("monthly_bill", 0), 0.001);
        assertEquals(1200.0, submit.getDoubleExtra("current_balance", 0), 0.001);
        // The submit screen is told this is an optimised subscription.
        assertTrue(submit.getBooleanExtra("is_optimized_subscription", false));
    }

    @Test
    public void freeChannelAndProceedChecksShowTheirDialogs() {
        FinalOptimizedSubscriptionActivity last = continueOptimized(optimize(review(openEditor(), "Kaveri TV")));
        // Base pack 11 already carries every free channel -> 26.
        click(last.findViewById(ViewIds.cl_add_free_channels));
        waitUntil("dialog 26", () -> dialogType(last) == 26);

        // Without pack 11 there are free channels to add, but the pack is at the 200-channel limit -> 25.
        List<BouquetModel> optimized = onIo(() -> repo().getOptimizedCurrentList());
        // The current list and payment details are read first, so each rewrite can keep the fields
        // it does not change.
        PaymentDetails price = onIo(() -> repo().getSavedPaymentDetails());
        onIo(() -> {
            List<BouquetModel> without11 = new ArrayList<>();
            for (BouquetModel item : optimized) {
                // Drops only the Bouquet with id 11; other bouquets and any item that is not a
                // Bouquet stay.
                if (!(item instanceof Bouquet && ((Bouquet) item).getBouquetId() == 11)) without11.add(item);
            }
            repo().saveOptimizedSubscription(without11);
            // Only the counts change: 191, 0, 200 and 200, plus the two zeros before the net
            // amount. Amount, NCF, GST figures and the net payable amount are copied from the
            // saved details.
            repo().saveUpdatedPaymentDetails(new PaymentDetails(price.getTotalPaidChannels(), 191, 0, 200, 200, price.getAmount(),
                    price.getTotalNCF(), price.getGstPercentage(), price.getGstAmount(), 0, 0, price.getNetPayableAmount()));
        });
        FinalOptimizedSubscriptionActivity atLimit = reopen();
        click(atLimit.findViewById(ViewIds.cl_add_free_channels));
        waitUntil("dialog 25", () -> dialogType(atLimit) == 25);

        // A request already pending for the subscription -> 17.
        Summary current = onIo(() -> repo().getCurrentOfferingSummary());
        // All fields are copied from the current summary except the second argument, set to true,
        // and the two counts set to 0.
        onIo(() -> repo().saveOfferingSummary(new Summary(current.getMenuUpdateOn(), true, current.getTotalBouquet(), current.getTotalChannels(),
                current.getTotalAlacarteChannels(), 0, 0, current.getActivationDate(), current.getSubscriptionValue(), current.getBalance(),
                current.getSubscriptionList())));
        FinalOptimizedSubscriptionActivity pending = reopen();
        click(pending.findViewById(ViewIds.cl_proceed_without_free_channel));
        waitUntil("dialog 17", () -> dialogType(pending) == 17);

        // The pack is the current subscription itself -> 40.
        onIo(() -> {
            // Restores the original summary, which clears the pending state, and stores the
            // current subscription list as the optimised one, so proceeding would change nothing.
            repo().saveOfferingSummary(current);
            repo().saveOptimizedSubscription(current.getSubscriptionList());
        });
        FinalOptimizedSubscriptionActivity unchanged = reopen();
        click(unchanged.findViewById(ViewIds.cl_proceed_without_free_channel));
        waitUntil("dialog 40", () -> dialogType(unchanged) == 40);
        // Dialog 40 stops the way to submit, so no activity is started.
        assertEquals(null, org.robolectric.Shadows.shadowOf(unchanged).getNextStartedActivity());
    }

    private static FinalOptimizedSubscriptionActivity reopen() {
        FinalOptimizedSubscriptionActivity screen = launch(FinalOptimizedSubscriptionActivity.class,
                new Intent(app(), FinalOptimizedSubscriptionActivity.class).putExtra("is_optimized_subscription", true));
        // The screen is ready once loading reads FALSE; a null value before loading has started
        // does not pass.
        waitUntil("the final subscription", () -> screen.getViewModel().getLoading().getValue() == Boolean.FALSE);
        return screen;
    }
}
