/*
 * Shows the channel counts and charges of one pack without letting the user change them. initViews
 * reads the is_optimized_subscription flag, sets up the app bar and asks the view model to load
 * the details for that flag. observeViewModel ties the view model's loading flag to the progress
 * bar and its details to showPaymentDetails, which writes each count and amount into its TextView.
 * onDestroy reports the activity to CSAPApplication.
 */
package com.ixnebex.csap.ui.optimization

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.model.PaymentDetails
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.utils.common.formatTwoDecimals
import com.ixnebex.csap.utils.common.setDebouncedClickListener

/**
 * Read-only charges of one pack: the optimised pack's when is_optimized_subscription is true,
 * otherwise those of the user's own selection.
 */
class PaymentDetailsActivity : BaseActivity<PaymentDetailsViewModel>() {

    override fun getLayoutResId() = R.layout.activity_payment_details

    override fun injectComponent(component: ActivityInjector) {
        component.injectPaymentDetailsActivity(this)
    }

    /**
     * Left empty because initViews hides the search icon, so a change in its visibility has
     * nothing to update.
     */
    override fun onSearchVisibilityChanged(visible: Boolean) {}

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra reads as false, so an intent without it shows the charges of the user's
        // own selection.
        val isOptimizedSubscription = intent.getBooleanExtra("is_optimized_subscription", false)
        findViewById<TextView>(ViewIds.tv_appbar_title).text = getString(R.string.label_payment_details)
        findViewById<ImageView>(ViewIds.iv_appbar_search).visibility = View.GONE
        // Uses the 1000 ms default of setDebouncedClickListener, so a double tap calls finish only
        // once.
        findViewById<ImageView>(ViewIds.iv_appbar_left).setDebouncedClickListener { finish() }
        // Results reach the screen only through the LiveData observed in observeViewModel.
        // LiveData hands an observer the latest value when it starts observing, so a load that
        // ends first is not lost.
        viewModel.loadPaymentDetails(isOptimizedSubscription)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null value counts as not loading, so the bar stays hidden until true is posted.
        viewModel.isLoading.observe(this, Observer { loading ->
            findViewById<ProgressBar>(ViewIds.pb_loading).visibility =
                if (loading == true) View.VISIBLE else View.GONE
        })
        viewModel.paymentDetails.observe(this, Observer { details -> showPaymentDetails(details) })
    }

    // Nothing is filled in when no details are saved for the pack.
    private fun showPaymentDetails(details: PaymentDetails?) {
        if (details == null) return
        // Every money field goes through this one helper, so all amounts share the two-decimal
        // text and the rupee_symbol_with_amount string.
        fun rupees(amount: Double) = getString(R.string.rupee_symbol_with_amount, amount.formatTwoDecimals())
        findViewById<TextView>(ViewIds.tv_payment_paid_channels_value).text = details.totalPaidChannels.toString()
        findViewById<TextView>(ViewIds.tv_payment_free_channels_value).text = details.totalFreeChannels.toString()
        findViewById<TextView>(ViewIds.tv_payment_hd_channels_value).text = details.totalHDChannels.toString()
        findViewById<TextView>(ViewIds.tv_payment_sd_channels_value).text = details.totalSDChannels.toString()
        findViewById<TextView>(ViewIds.tv_payment_total_channels_value).text = details.totalChannels.toString()
        findViewById<TextView>(ViewIds.tv_payment_ncf_value).text = rupees(details.totalNCF)
        // The title embeds the rate as two-decimal text followed by a percent sign. The matching
        // amount goes to the value view below.
        findViewById<TextView>(ViewIds.tv_payment_gst_title).text =
            getString(R.string.gst, "${details.gstPercentage.formatTwoDecimals()}%")
        findViewById<TextView>(ViewIds.tv_payment_gst_value).text = rupees(details.gstAmount)
        findViewById<TextView>(ViewIds.tv_payment_entertainment_tax_title).text =
            getString(R.string.entertainment_tax, "${details.entertainmentTaxPercentage.formatTwoDecimals()}%")
        findViewById<TextView>(ViewIds.tv_payment_entertainment_tax_value).text = rupees(details.entertainmentTaxAmount)
        findViewById<TextView>(ViewIds.tv_payment_net_payable_value).text = rupees(details.netPayableAmount)
    }

    override fun onDestroy() {
        super.onDestroy()
        CSAPApplication.onActivityDestroyed(this)
    }
}
