/*
 * Shows the final subscription summary in optimized or plain form, chosen by the
 * is_optimized_subscription intent extra. initViews reads that extra, sets up the app bar, charges
 * section, bottom menu and list, then asks the view model to load data. LiveData observers fill
 * the list, write the monthly charge, and cache monthlyBill, ncf and currentBalance in fields.
 * Those cached values go as intent extras to the submission or free-channel screens, so they hold
 * whatever was last emitted. The items observer needs the adapter created in setupRecyclerView.
 */
package com.ixnebex.csap.ui.final_optimized_subscription

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.bouquet.ChannelSelectionListener
import com.ixnebex.csap.bouquet.SubscriptionAdapter
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.bouquet_details.BouquetActivity
import com.ixnebex.csap.ui.subscription_submit.SubscriptionSubmitActivity
import com.ixnebex.csap.utils.common.formatTwoDecimals
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import com.ixnebex.csap.utils.common.underline

class FinalOptimizedSubscriptionActivity :
    BaseActivity<FinalOptimizedSubscriptionViewModel>() {

    /**
     * Not assigned in this class; it must be set before setupRecyclerView hands it to the
     * RecyclerView.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var finalOptimizedSubscriptionAdapter: SubscriptionAdapter

    /**
     * Latest value from viewModel.amount, forwarded as monthly_bill when submission starts.
     */
    private var monthlyBill: Double = 0.0
    /**
     * Holds the latest viewModel.payableAmount value and is passed to FreeChannelsActivity as the
     * ncf extra.
     */
    private var ncf: Double = 0.0
    /**
     * Filled from viewModel.discount and sent to the submission screen as current_balance.
     */
    private var currentBalance: Double = 0.0
    /**
     * Read from the launching intent in initViews and passed on to every screen this one opens
     * except bouquet details.
     */
    private var isOptimizedSubscription: Boolean = false

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectFinalOptimizedSubscriptionActivity(this)
    }

    override fun onSearchVisibilityChanged(isVisible: Boolean) {}

    override fun getLayoutResId(): Int =
        R.layout.activity_final_optimized_subscription

    override fun observeViewModel() {

        super.observeViewModel()

        viewModel.items.observe(this, Observer { items ->
            finalOptimizedSubscriptionAdapter.replaceItems(items)
        })

        // Besides caching the amount, this overwrites the "0" placeholder set in
        // bindChargesSection.
        viewModel.amount.observe(this, Observer { amount ->

            monthlyBill = amount

            findViewById<TextView>(
                ViewIds.tv_final_subscription_charges_value
            ).text =
                getString(
                    R.string.rupee_symbol_with_amount,
                    amount.formatTwoDecimals()
                )
        })

        viewModel.payableAmount.observe(this, Observer { payable ->
            ncf = payable
        })

        viewModel.discount.observe(this, Observer { discount ->
            currentBalance = discount
        })

        viewModel.submitStatus.observe(this, Observer { status ->

            // Status 1 proceeds to submission; any other value is shown as a dialog
            if (status != 1) {
                showAppDialog(status)
            } else {
                // The submission screen receives the cached fields, so it gets the last amount and
                // discount values emitted before this status.
                launchSubscriptionSubmit()
            }
        })

        viewModel.freeChannelsEmpty.observe(this, Observer { empty ->
            if (empty)
                // Only a true value shows the dialog; false emissions are ignored.
                showAppDialog(26)
        })

        viewModel.maxLimitReached.observe(this, Observer { max ->
            if (max)
                // Same pattern: the dialog appears only when the flag is true.
                showAppDialog(25)
        })

        viewModel.channelLimitExceeded.observe(this, Observer { exceeded ->
            if (exceeded)
                // When the limit is exceeded, the user is sent to the free-channels screen instead
                // of seeing a dialog.
                launchFreeChannels()
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {

        // Falls back to the plain subscription view when the extra is missing.
        isOptimizedSubscription =
            intent.getBooleanExtra("is_optimized_subscription", false)

        setupAppBar(isOptimizedSubscription)

        bindChargesSection(isOptimizedSubscription)

        setupBottomMenu()

        setupRecyclerView()

        // Loading comes last so the adapter and views that the observers update already exist.
        viewModel.loadSubscription(isOptimizedSubscription)
    }

    private fun setupAppBar(isOptimized: Boolean) {

        findViewById<View>(ViewIds.appbar)
            .findViewById<TextView>(ViewIds.tv_appbar_title)
            .text =
            getString(
                if (isOptimized)
                    R.string.optimized_subscription
                else
                    R.string.subscription
            )

        // The search icon is hidden here, which matches the empty onSearchVisibilityChanged.
        findViewById<View>(ViewIds.appbar)
            .findViewById<ImageView>(ViewIds.iv_appbar_search)
            .visibility = View.GONE

        findViewById<ImageView>(ViewIds.iv_appbar_left)
            .setDebouncedClickListener { onBackPressed() }
    }

    private fun bindChargesSection(isOptimized: Boolean) {

        findViewById<TextView>(
            ViewIds.tv_final_subscription_charges_title
        ).text =
            getString(
                if (isOptimized)
                    R.string.optimized_subscription_charges_per_month
                else
                    R.string.subscription_charges_per_month
            )

        // Underlined because the value can be tapped to open the subscription dialog; it shows "0"
        // until the amount observer runs.
        findViewById<TextView>(
            ViewIds.tv_final_subscription_charges_value
        ).apply {

            underline()
            text = getString(R.string.rupee_symbol_with_amount, "0")
        }

        findViewById<TextView>(
            ViewIds.tv_final_subscription_period_value
        ).text = getString(R.string.monthly)

        findViewById<ImageView>(
            ViewIds.iv_final_subscription_charge_info
        ).setDebouncedClickListener {
            showErrorDialog(R.string.price_inclusive_of_tax)
        }

        // One action is shared by the value text and its info icon; it does nothing while
        // viewModel.subscription is null.
        val dialogAction: () -> Unit = {

            viewModel.subscription?.let { subscription ->

                showAppDialog(
                    14,
                    extra = subscription
                )
            }
        }

        findViewById<TextView>(
            ViewIds.tv_final_subscription_charges_value
        ).setDebouncedClickListener(action = dialogAction)

        findViewById<ImageView>(
            ViewIds.iv_final_subscription_charge_value_info
        ).setDebouncedClickListener(action = dialogAction)
    }

    private fun setupBottomMenu() {

        // Shows the bottom-menu variant with the free-channel choice and hides the plain proceed
        // menu.
        findViewById<View>(
            ViewIds.bottom_menu_free_channels_and_proceed
        ).visibility = View.VISIBLE

        findViewById<View>(
            ViewIds.bottom_menu_proceed
        ).visibility = View.GONE

        findViewById<ConstraintLayout>(
            ViewIds.cl_add_free_channels
        ).setDebouncedClickListener {
            viewModel.addExtraFreeChannels()
        }

        findViewById<ConstraintLayout>(
            ViewIds.cl_proceed_without_free_channel
        ).setDebouncedClickListener {

            // The outcome comes back through the submitStatus observer, not from this call.
            viewModel.submitSubscription(isOptimizedSubscription)
        }
    }

    private fun setupRecyclerView() {

        // Starts empty and is filled by the items observer; the same 4 is also sent as
        // subscription_list_type in launchBouquetDetails.
        finalOptimizedSubscriptionAdapter =
            SubscriptionAdapter(
                mutableListOf(),
                createSubscriptionListener(),
                4
            )

        findViewById<RecyclerView>(
            ViewIds.rv_final_subscription
        ).apply {

            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = linearLayoutManager
            adapter = finalOptimizedSubscriptionAdapter

            addItemDecoration(
                ScreenUtils.instance.createDivider(
                    this@FinalOptimizedSubscriptionActivity,
                    R.dimen.divider_margin
                )
            )
        }
    }

    private fun launchBouquetDetails(bouquet: Bouquet) {

        startActivity(
            Intent(this, BouquetActivity::class.java)
                .apply {

                    // The cast throws if Bouquet is not Parcelable; the details screen is opened
                    // with adding turned off.
                    putExtra("bouquet_data", bouquet as Parcelable)
                    putExtra("bouquet_add_enable", false)
                    putExtra(
                        "subscription_list_type",
                        4
                    )
                }
        )
    }

    private fun launchFreeChannels() {

        startActivity(
            Intent(this, FreeChannelsActivity::class.java).apply {
                putExtra("is_optimized_subscription", isOptimizedSubscription)
                // Passes the cached payable amount, which stays 0.0 if payableAmount has not
                // emitted yet.
                putExtra("ncf", ncf)
            }
        )
    }

    private fun launchSubscriptionSubmit() {

        startActivity(
            Intent(
                this,
                SubscriptionSubmitActivity::class.java
            ).apply {

                putExtra("monthly_bill", monthlyBill)
                putExtra("current_balance", currentBalance)
                putExtra("is_optimized_subscription", isOptimizedSubscription)
            }
        )
    }

    /**
     * Only onChannelMoved does anything, opening bouquet details for the moved bouquet; every
     * other callback is a no-op.
     */
    private fun createSubscriptionListener(): ChannelSelectionListener =
        object : ChannelSelectionListener {

            override fun onAlaCarteChanged(channel: Channel, isChecked: Boolean) {}

            override fun onChannelMoved(fromPosition: Int, bouquet: Bouquet) {
                launchBouquetDetails(bouquet)
            }

            override fun onChannelDismissed(channel: Channel) = Unit

            override fun onItemDismissed(position: Int) = Unit

            override fun onFlagChanged(channel: Channel, checked: Boolean) = Unit

            override fun onToggleSelected(bouquet: Bouquet, isChecked: Boolean) = Unit

            override fun onPositionChanged(toPosition: Int) = Unit

            override fun onOptionSelected(bouquet: Bouquet, position: Int) = Unit

            override fun onConfirm(action: () -> Unit) = Unit
        }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the application that this activity is gone, after the base class has finished its
        // own teardown.
        CSAPApplication.onActivityDestroyed(this)
    }
}
