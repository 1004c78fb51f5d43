/*
 * Shows the final subscription screen and leaves it to the view model to load and price the
 * subscription. initViews reads the optimized flag from the launching intent, sets up the app bar,
 * charges header, proceed button and list, then starts loading. LiveData observers then drive the
 * screen: channels fill the adapter, and amount updates the charge text and is kept with balance
 * for the submit screen. After proceed is tapped, the channelCount code either opens submission or
 * shows a dialog. A bouquet reported through onChannelMoved opens its details screen with adding
 * turned off.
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
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.bouquet_details.BouquetActivity
import com.ixnebex.csap.ui.subscription_submit.SubscriptionSubmitActivity
import com.ixnebex.csap.utils.common.formatTwoDecimals
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import com.ixnebex.csap.utils.common.underline

class FinalOptimizedSubscriptionActivity2: BaseActivity<FinalOptimizedSubscriptionViewModel2>() {

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectFinalOptimizedSubscriptionActivity2(this)
    }

    /**
     * Public lateinit with no assignment in this class, so it must be set before setupRecyclerView
     * reads it, or that read throws UninitializedPropertyAccessException.
     */
    lateinit var layoutManager: LinearLayoutManager
    private lateinit var subscriptionAdapter: SubscriptionAdapter
    /**
     * Last values from the amount and balance observers, kept for openSubscriptionSubmit; both
     * stay 0.0 until their LiveData first emits.
     */
    private var monthlyBill: Double = 0.0
    private var currentBalance: Double = 0.0
    /**
     * Read once in initViews and reused for the title, loading, submission and the submit intent,
     * so every step uses the same mode.
     */
    private var isOptimizedSubscription: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_final_optimized_subscription
    }

    override fun onSearchVisibilityChanged(isVisible: Boolean) {
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Replaces the whole list on each emission; subscriptionAdapter is lateinit, so
        // setupRecyclerView must have run before a value is delivered.
        viewModel.channels.observe(this@FinalOptimizedSubscriptionActivity2, object : Observer<List<BouquetModel>> {
            override fun onChanged(list: List<BouquetModel>) {
                subscriptionAdapter.replaceItems(list)
            }
        })

        viewModel.amount.observe(this@FinalOptimizedSubscriptionActivity2, object : Observer<Double> {
            override fun onChanged(value: Double) {
                // Stored before the text is set so that a later proceed passes the same amount
                // that the screen shows.
                monthlyBill = value
                findViewById<TextView>(ViewIds.tv_final_subscription_charges_value)
                    .setText(getString(R.string.rupee_symbol_with_amount, value.formatTwoDecimals()))
            }
        })

        viewModel.balance.observe(this@FinalOptimizedSubscriptionActivity2, object : Observer<Double> {
            override fun onChanged(value: Double) {
                // Balance is not displayed here and only travels on to the submit screen.
                currentBalance = value
            }
        })

        viewModel.channelCount.observe(this@FinalOptimizedSubscriptionActivity2, object : Observer<Int> {
            override fun onChanged(integer: Int) {
                // 1 lets the subscription go on to submission; any other code is shown as a dialog
                if(integer != null && integer == 1) {
                    openSubscriptionSubmit()
                }else{
                    showAppDialog(integer)
                }
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Missing extra falls back to false, giving the non-optimized title and load.
        isOptimizedSubscription = intent.getBooleanExtra("is_optimized_subscription", false)
        setupAppBar()
        // Writes a zero amount placeholder that the amount observer later overwrites.
        setupChargesViews(isOptimizedSubscription)
        setupBottomMenu()
        setupRecyclerView()
        // Called last so the adapter and charge views exist before results arrive.
        viewModel.loadSubscription(isOptimizedSubscription)
    }

    private fun setupBottomMenu(){
        // Only the plain proceed menu is shown on this screen.
        findViewById<View>(ViewIds.bottom_menu_free_channels_and_proceed).visibility=View.GONE
        findViewById<View>(ViewIds.bottom_menu_proceed).visibility=View.VISIBLE

        findViewById<ConstraintLayout>(ViewIds.cl_proceed_with_free_channel).setDebouncedClickListener {
            // Gives no direct result; the outcome arrives as a code through the channelCount
            // observer.
            viewModel.processSubmitSubscription(isOptimizedSubscription)
        }
    }

    private fun setupRecyclerView() {
        // Only onChannelMoved does anything, so selection, toggle and dismiss events from the
        // adapter are ignored here and the list acts as read-only.
        subscriptionAdapter = SubscriptionAdapter(mutableListOf(), object : ChannelSelectionListener{
            override fun onFlagChanged(
                channel: Channel,
                isChecked: Boolean
            ) {
            }

            override fun onAlaCarteChanged(
                channel: Channel,
                isChecked: Boolean
            ) {
            }

            override fun onOptionSelected(
                bouquet: Bouquet,
                id: Int
            ) {
            }

            override fun onConfirm(onSuccess: () -> Unit) {
            }

            override fun onPositionChanged(count: Int) {
            }

            override fun onChannelMoved(
                position: Int,
                bouquet: Bouquet
            ) {
                openBouquetDetails(bouquet)
            }

            override fun onToggleSelected(
                bouquet: Bouquet,
                isAdd: Boolean
            ) {

            }

            override fun onChannelDismissed(channel: Channel) {

            }

            override fun onItemDismissed(
                position: Int
            ) {

            }
        },
            4
            )

        findViewById<RecyclerView>(ViewIds.rv_final_subscription_list).apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Binds the class property, not the RecyclerView's own layoutManager, through the
            // qualified this.
            layoutManager = this@FinalOptimizedSubscriptionActivity2.layoutManager
            adapter = subscriptionAdapter
            addItemDecoration(ScreenUtils.instance.createDivider(this@FinalOptimizedSubscriptionActivity2, R.dimen.divider_margin))
        }
    }

    private fun setupChargesViews(isOptimizedSubscription: Boolean) {
        // Title depends on the flag passed in from initViews.
        findViewById<TextView>(ViewIds.tv_final_subscription_charges_title).text = if (isOptimizedSubscription) getString(R.string.optimized_subscription_charges_per_month) else getString(R.string.subscription_charges_per_month)
        findViewById<TextView>(ViewIds.tv_final_subscription_charges_value).underline()
        findViewById<TextView>(ViewIds.tv_final_subscription_charges_value).text = getString(R.string.rupee_symbol_with_amount, "0")
        findViewById<TextView>(ViewIds.tv_final_subscription_period_value).text = "Monthly"
        // Separate from the value icon below; this one only shows the tax-inclusive message.
        findViewById<ImageView>(ViewIds.iv_final_subscription_charge_info).setDebouncedClickListener { showErrorDialog(R.string.price_inclusive_of_tax) }
        // Both the amount and its info icon open dialog code 14 with the loaded subscription;
        // while viewModel.subscription is null the tap does nothing.
        findViewById<TextView>(ViewIds.tv_final_subscription_charges_value).setDebouncedClickListener { viewModel.subscription?.let { showAppDialog(14,
            extra = it
        ) } }
        findViewById<ImageView>(ViewIds.iv_final_subscription_charge_value_info).setDebouncedClickListener { viewModel.subscription?.let { showAppDialog(14,
            extra = it
        ) } }
    }

    private fun setupAppBar(){
        findViewById<View>(ViewIds.appbar).findViewById<TextView>(ViewIds.tv_appbar_title).text = getString(R.string.final_subscription)
        findViewById<View>(ViewIds.appbar).findViewById<ImageView>(ViewIds.iv_appbar_search).visibility=View.GONE
        // Left app bar icon acts as the system back action.
        findViewById<ImageView>(ViewIds.iv_appbar_left).setDebouncedClickListener {
            onBackPressed()
        }
    }

    private fun openBouquetDetails(bouquet: Bouquet) {
        val intent = Intent(this@FinalOptimizedSubscriptionActivity2, BouquetActivity::class.java)
        // The cast selects the Parcelable putExtra overload; it throws ClassCastException if the
        // Bouquet instance is not Parcelable.
        intent.putExtra("bouquet_data", bouquet as Parcelable)
        // Details are opened for viewing, with adding from that screen disabled.
        intent.putExtra("bouquet_add_enable", false)
        intent.putExtra("subscription_list_type", 4)
        startActivity(intent)
    }

    private fun openSubscriptionSubmit() {
        val intent = Intent(this@FinalOptimizedSubscriptionActivity2, SubscriptionSubmitActivity::class.java)
        // Sends the last observed bill and balance, which are 0.0 if their LiveData never emitted.
        intent.putExtra("monthly_bill", monthlyBill)
        intent.putExtra("current_balance", currentBalance)
        // Forwards the same mode so the submit screen matches this one.
        intent.putExtra("is_optimized_subscription", isOptimizedSubscription)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown so the application is told once the activity is fully
        // destroyed.
        CSAPApplication.onActivityDestroyed(this)
    }
}
