/*
 * Shows a subscriber's plan summary screen. On start it builds the app bar and sidebar, requests
 * the current subscription from the view model, and then reacts to the LiveData streams it
 * publishes. The loading state drives the pull-to-refresh spinner and locks the drawer and the
 * header icons while a request runs. A summary fills six value fields, and an empty result sets
 * each of them to "NA". The plan button goes through the view model, and its planType and
 * purchaseEnabled results decide which screen opens next.
 */
package com.ixnebex.csap.ui.summary

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.core.screen.ToastHelper
import com.ixnebex.csap.model.Summary
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity
import com.ixnebex.csap.ui.subscription.SubscriptionActivity
import com.ixnebex.csap.utils.common.formatTwoDecimals
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import com.ixnebex.csap.sidebar.AppSidebar

class SummaryActivity : BaseActivity<SummaryViewModel>() {

    /**
     * Assigned only in setupAppBar and read by the loading, sidebar summary and status code
     * observers. Because it is lateinit, any of those reads before setupAppBar runs throws.
     */
    private lateinit var appSidebar: AppSidebar

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectSummaryActivity(this)
    }

    override fun onSearchVisibilityChanged(visible: Boolean) {
    }

    override fun getLayoutResId(): Int = R.layout.activity_summary

    override fun observeViewModel() {
        super.observeViewModel()

        // While loading is true, the menu icon, the info icon and the drawer are all disabled.
        // This keeps the user from navigating or opening the info dialog mid-request, and false
        // re-enables all three.
        viewModel.loading.observe(this) { isLoading ->
            findViewById<SwipeRefreshLayout>(ViewIds.swipe_summary).isRefreshing = isLoading
            findViewById<ImageView>(ViewIds.iv_appbar_left).isEnabled = !isLoading
            findViewById<ImageView>(ViewIds.iv_summary_total_channels_info).isEnabled = !isLoading

            if (isLoading) {
                appSidebar.lockDrawer()
            } else {
                appSidebar.unlockDrawer()
            }
        }

        viewModel.summary.observe(this) { summary ->
            bindSummary(summary)
        }
        // The emitted value is ignored. The event alone resets every field to the "NA"
        // placeholder.
        viewModel.emptySummary.observe(this) {
            showEmptyValues()
        }

        // A message from the view model overwrites the DTH name field, which is not otherwise set
        // on this screen.
        viewModel.message.observe(this) { message ->
            findViewById<TextView>(ViewIds.tv_summary_dth_name_value).text = message
        }

        // Only true opens the subscription screen. False does nothing, so an already opened screen
        // stays open.
        viewModel.purchaseEnabled.observe(this) { enabled ->
            if (enabled) {
                openSubscription()
            }
        }

        viewModel.sidebarSummaryLiveData.observe(this) { summary ->
            appSidebar.updateSummary(summary)
        }

        viewModel.statusCode.observe(this) { statusCode ->
            appSidebar.setSubscriptionSummaryStatus(statusCode)
        }

        // Plan type 1 restarts into the DTH operator flow, and 2 clears the task and opens the
        // set-top-box list. Any other value leaves the screen as it is.
        viewModel.planType.observe(this) { planType ->
            when (planType) {
                1 -> restartToDthOperator()
                2 -> openMultipleSetTopBox()
                else -> Unit
            }
        }
    }

    override fun initViews(bundle: Bundle?) {
        setupAppBar()

        findViewById<ImageView>(ViewIds.iv_summary_total_channels_info).setDebouncedClickListener {
            showErrorDialog(R.string.summary_total_channels_info)
        }

        viewModel.loadCurrentSubscription(false)

        // A pull-to-refresh repeats the same call as the first load, with the same false argument.
        // It does not refresh the sidebar summary.
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_summary)
            .setOnRefreshListener { viewModel.loadCurrentSubscription(false) }

        findViewById<MaterialButton>(ViewIds.btn_summary_view_my_plan).setDebouncedClickListener {
            // The spinner state serves as the busy flag, so onActionClicked never runs while a
            // load is in flight. A "please wait" toast shows instead.
            if (findViewById<SwipeRefreshLayout>(ViewIds.swipe_summary).isRefreshing) {
                ToastHelper.showToast(this, getString(R.string.please_wait))
            } else {
                viewModel.onActionClicked()
            }
        }
    }

    override fun onResult(requestCode: Int, resultCode: Int) {
        super.onResult(requestCode, resultCode)
        // Only request code 18 triggers the redirect. Every other result is left to the base
        // class.
        if (requestCode == 18) {
            viewModel.redirectUserOnNoActivePlan()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The application is told about the destroyed activity after the base class has finished
        // its own teardown.
        CSAPApplication.onActivityDestroyed(this)
    }

    private fun setupAppBar() {
        appSidebar = AppSidebar(
            findViewById<View>(ViewIds.drawer_layout) as DrawerLayout,
            this,
            9
        )

        findViewById<View>(ViewIds.appbar).apply {
            setBackgroundColor(Color.WHITE)
            visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.iv_appbar_left).setImageResource(R.drawable.menu_black)
            // This lookup goes through the activity rather than the app bar view that the
            // neighbouring lines use.
            this@SummaryActivity.findViewById<ImageView>(ViewIds.iv_appbar_left).setOnClickListener { appSidebar.toggleDrawer() }
            findViewById<TextView>(ViewIds.tv_appbar_title).text = getString(R.string.summary)
            findViewById<TextView>(ViewIds.tv_appbar_title).setTextColor(Color.BLACK)
            findViewById<ImageView>(ViewIds.iv_appbar_search).visibility = View.GONE
        }

        // The sidebar summary is requested once during setup, separately from the subscription
        // load.
        viewModel.loadSidebarSummary()
    }

    private fun bindSummary(summary: Summary) {
        findViewById<TextView>(ViewIds.tv_summary_no_of_bouquet_value).text = summary.totalBouquet.toString()
        findViewById<TextView>(ViewIds.tv_summary_no_of_channel_value).text = summary.totalChannels.toString()
        findViewById<TextView>(ViewIds.tv_summary_no_of_a_la_carte_channel_value).text = summary.totalAlacarteChannels.toString()
        findViewById<TextView>(ViewIds.tv_summary_activation_date_value).text = summary.activationDate
        findViewById<TextView>(ViewIds.tv_summary_subscription_price_value).text =
            getString(R.string.rupee_symbol_with_amount, summary.subscriptionValue.formatTwoDecimals())
        findViewById<TextView>(ViewIds.tv_summary_balance_value).text =
            getString(R.string.rupee_symbol_with_amount, summary.balance.formatTwoDecimals())
    }

    private fun showEmptyValues() {
        // The same literal is written to all six fields that bindSummary fills, so both methods
        // must be changed together when a field is added.
        findViewById<TextView>(ViewIds.tv_summary_no_of_bouquet_value).text = "NA"
        findViewById<TextView>(ViewIds.tv_summary_no_of_channel_value).text = "NA"
        findViewById<TextView>(ViewIds.tv_summary_no_of_a_la_carte_channel_value).text = "NA"
        findViewById<TextView>(ViewIds.tv_summary_activation_date_value).text = "NA"
        findViewById<TextView>(ViewIds.tv_summary_subscription_price_value).text = "NA"
        findViewById<TextView>(ViewIds.tv_summary_balance_value).text = "NA"
    }

    private fun openMultipleSetTopBox() {
        // Clearing this activity and those below it in the task means Back cannot return here
        // after the switch.
        finishAffinity()
        startActivity(Intent(applicationContext, MultipleSetTopBoxActivity::class.java))
    }

    private fun openSubscription() {
        // The new screen is started on top of this one without finishing it, so Back returns to
        // the summary.
        startActivity(Intent(this, SubscriptionActivity::class.java))
    }
}
