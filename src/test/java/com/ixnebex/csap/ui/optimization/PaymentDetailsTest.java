/*
 * Builds an optimisation from the editor with two channels under review, then opens the charges
 * screen from the optimised pack's price link and from the user's own pack's price link. The open
 * helper clicks a link, launches the screen from the intent that click started, and waits until
 * the view model holds payment details before any text is read.
 */
package com.ixnebex.csap.ui.optimization;

import static org.junit.Assert.assertEquals;

import com.ixnebex.csap.ChangeChain;
import com.ixnebex.csap.ViewIds;

import org.junit.Test;

/** The charges of the optimised pack and of the user's own pack, from the optimiser's price links. */
public class PaymentDetailsTest extends ChangeChain {

    @Test
    public void priceLinksShowTheChargesOfTheirPack() {
        OptimizedActivity optimized = optimize(review(openEditor(), "Discover Earth HD", "Toon Town"));

        PaymentDetailsActivity pack = open(optimized, ViewIds.tv_optimization_optimized_price_link);
        // The total of 17 is the 9 free channels plus the 8 paid ones.
        assertEquals("17", text(pack, ViewIds.tv_payment_total_channels_value));
        assertEquals("9", text(pack, ViewIds.tv_payment_free_channels_value));
        assertEquals("8", text(pack, ViewIds.tv_payment_paid_channels_value));
        assertEquals("₹130.00", text(pack, ViewIds.tv_payment_ncf_value));
        assertEquals("GST (18.00%)", text(pack, ViewIds.tv_payment_gst_title));
        // The figures fit a taxed base of ₹172.50: 18% of it is ₹31.05, and 172.50 + 31.05 gives
        // the ₹203.55 net payable below.
        assertEquals("₹31.05", text(pack, ViewIds.tv_payment_gst_value));
        assertEquals("₹203.55", text(pack, ViewIds.tv_payment_net_payable_value));

        PaymentDetailsActivity own = open(optimized, ViewIds.tv_optimization_non_optimized_price_link);
        // The own pack follows the same sum: 18% of ₹174.50 is ₹31.41, and 174.50 + 31.41 =
        // ₹205.91.
        assertEquals("₹205.91", text(own, ViewIds.tv_payment_net_payable_value));
        assertEquals("₹31.41", text(own, ViewIds.tv_payment_gst_value));
    }

    private static PaymentDetailsActivity open(OptimizedActivity optimized, int link) {
        click(optimized.findViewById(link));
        PaymentDetailsActivity details = launch(PaymentDetailsActivity.class, nextStarted(optimized));
        waitUntil("the charges", () -> details.getViewModel().getPaymentDetails().getValue() != null);
        idle();
        return details;
    }
}
