/*
 * Checks that tapping the charges value on the optimised final subscription opens
 * payment-breakdown dialog 14 and fills every field. The chain runs for operator 103, which also
 * charges entertainment tax. Worked figures: 31.50 + 130.00 = 161.50; GST 18% gives 29.07 and the
 * 5% tax gives 8.07; the total is 161.50 + 29.07 + 8.07 = 198.64.
 */
package com.ixnebex.csap.ui.final_optimized_subscription;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ixnebex.csap.ChangeChain;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;

import org.junit.Test;

/** The payment breakdown (dialog 14) from the final subscription's charges. */
public class PaymentBreakdownTest extends ChangeChain {

    @Test
    public void chargesOpenTheBreakdown() {
        // Subhash Ghosh, operator 103 (entertainment tax 5%), adds Discover Earth; the optimised pack drops
        // base pack 31 for its channels: 7 free + 4 paid SD channels, 31.50 + NCF 130 + GST 18% + tax 5%.
        FinalOptimizedSubscriptionActivity last = continueOptimized(optimize(review(openEditor(103, "9830012345"), "Discover Earth")));
        // The same net payable shows on the final screen before the dialog opens.
        assertEquals("₹198.64", text(last, ViewIds.tv_final_subscription_charges_value));
        click(last.findViewById(ViewIds.tv_final_subscription_charges_value));
        waitUntil("dialog 14", () -> dialogType(last) == 14);
        // The dialog fragment is looked up by the tag "dialog". requireView throws if its view has
        // not been created yet.
        View dialog = last.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
        // The fields are filled after the view exists, so the test waits until the net-payable
        // field has text.
        waitUntil("the breakdown", () -> ((TextView) dialog.findViewById(R.id.dialog_payment_details_net_payable_amount_value)).length() > 0);
        // Channel counts: 4 paid + 7 free = 11, all SD and none HD.
        String[][] expected = {
            {"4", "7", "0", "11", "11"},
            {"₹31.50", "₹130.00", "GST (18.00%)", "₹29.07", "Entertainment Tax (5.00%)", "₹8.07", "₹198.64"}};
        int[][] ids = {
            {R.id.dialog_payment_details_paid_channels_value, R.id.dialog_payment_details_free_channels_value,
                R.id.dialog_payment_details_hd_channels_value, R.id.dialog_payment_details_sd_channels_value,
                R.id.dialog_payment_details_total_channels_value},
            {R.id.dialog_payment_details_total_price_value, R.id.dialog_payment_details_total_ncf_value,
                R.id.dialog_payment_details_gst_title, R.id.dialog_payment_details_gst_value,
                R.id.dialog_payment_details_entertainment_tax_title, R.id.dialog_payment_details_entertainment_tax_value,
                R.id.dialog_payment_details_net_payable_amount_value}};
        // Each id is checked against the text at the same row and index, so both arrays must keep
        // the same shape.
        for (int row = 0; row < ids.length; row++) {
            for (int i = 0; i < ids[row].length; i++) {
                assertEquals(expected[row][i], ((TextView) dialog.findViewById(ids[row][i])).getText().toString());
            }
        }
    }
}
