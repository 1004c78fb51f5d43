/*
 * Shows the status of a chosen subscription acknowledgement, with a sidebar and a continue button
 * leading to the next screen. initViews reads the menu task and summary status from the intent,
 * builds the toolbar and spinner, then asks the view model for the sidebar summary and the list of
 * acknowledgements. observeViewModel routes each LiveData to views: the list fills the spinner, a
 * spinner pick calls loadSubscriptionStatus with its position, and the status result fills the
 * detail fields. appSidebar and the spinner adapter are lateinit, so their setup in initViews must
 * come before any observer that uses them fires.
 */
package com.ixnebex.csap.ui.subscription_status

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.button.MaterialButton
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.sidebar.AppSidebar
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity
import com.ixnebex.csap.ui.subscription.SubscriptionActivity
import com.ixnebex.csap.ui.summary.SummaryActivity
import com.ixnebex.csap.utils.common.DateUtils
import com.ixnebex.csap.utils.common.setSmallHeading

class SubscriptionStatusActivity : BaseActivity<SubscriptionStatusViewModel>(),
    AdapterView.OnItemSelectedListener {
    private lateinit var spinnerAdapterSubscriptionIds: SubscriptionIdAdapter
    private lateinit var appSidebar: AppSidebar
    /**
     * Menu task code from the intent: 2 opens SubscriptionActivity, 3 opens
     * MultipleSetTopBoxActivity, and any other value, including the default 9, opens
     * SummaryActivity.
     */
    private var activityMenuTask: Int = 9
    /**
     * Summary status handed to the sidebar and forwarded unchanged to the next screen; it is 200
     * when the intent carries none.
     */
    private var subscriptionSummaryStatus = 200

    /**
     * Starts the spinner with an empty adapter that the acknowledgements observer fills later;
     * each selection then reaches onItemSelected.
     */
    private fun setupSpinner() {
        spinnerAdapterSubscriptionIds = SubscriptionIdAdapter(this, emptyList())
        val spinner = findViewById<Spinner>(ViewIds.SUBSCRIPTION_ID_SPINNER)
        spinner.adapter = spinnerAdapterSubscriptionIds
        findViewById<Spinner>(ViewIds.SUBSCRIPTION_ID_SPINNER).onItemSelectedListener = this
    }

    /**
     * Builds the sidebar in mode 10 over the drawer layout, with the left toolbar icon toggling it
     * and the right icon hidden.
     */
    private fun setupAppBar() {
        appSidebar = AppSidebar(
            drawerLayout = findViewById<View>(ViewIds.SIDEBAR_DRAWER_LAYOUT) as DrawerLayout,
            context = this,
            sidebarMode = 10
        )

        findViewById<TextView>(ViewIds.TOOLBAR_TV_HEADING).text =
            getString(R.string.check_subscription_status)
        findViewById<TextView>(ViewIds.TOOLBAR_TV_HEADING).setSmallHeading(18f)

        findViewById<ImageView>(ViewIds.TOOLBAR_IV_LEFT).apply {
            setImageResource(R.drawable.ic_menu_white)
            setOnClickListener { appSidebar.toggleDrawer() }
        }

        findViewById<ImageView>(ViewIds.TOOLBAR_IV_RIGHT).visibility = View.GONE
        // Uses the status read from the intent, so this must run after that read in initViews.
        appSidebar.setSubscriptionSummaryStatus(subscriptionSummaryStatus)
    }

    override fun onSearchVisibilityChanged(visible: Boolean) {
        // nothing to do
    }

    /**
     * Picks the target from activityMenuTask and carries the sidebar flag and summary status
     * along; for example, task 3 with status 200 opens MultipleSetTopBoxActivity with 200.
     */
    private fun openNextScreen() {
        val nextIntent = when (activityMenuTask) {
            2 -> Intent(this, SubscriptionActivity::class.java)
            3 -> Intent(this, MultipleSetTopBoxActivity::class.java)
            else -> Intent(this, SummaryActivity::class.java)
        }.apply {
            putExtra("show_app_sidebar", true)
            putExtra("subscription_summary_status", subscriptionSummaryStatus)
        }

        startActivity(nextIntent)
    }

    /**
     * Puts the id, date and status fields back to NA in black, so a previous result does not stay
     * visible while a new one loads.
     */
    private fun resetSubscriptionViews() {
        findViewById<TextView>(ViewIds.SUBSCRIPTION_STATUS_TV_SUBSCRIPTION_ID).text = "NA"
        findViewById<TextView>(ViewIds.SUBSCRIPTION_STATUS_TV_AC_OR_REJ_DATE).text = "NA"
        findViewById<TextView>(ViewIds.SUBSCRIPTION_STATUS_TV_STATUS).text = "NA"
        findViewById<TextView>(ViewIds.SUBSCRIPTION_STATUS_TV_STATUS)
            .setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.loadingLiveData.observe(this) { show ->
            findViewById<ProgressBar>(ViewIds.PB_LOADING).visibility =
                if (show) View.VISIBLE else View.GONE

            // Clears the fields only when loading starts; hiding the bar leaves whatever the
            // status observer wrote.
            if (show) {
                resetSubscriptionViews()
            }
        }

        viewModel.sidebarSummaryLiveData.observe(this) { summaryData ->
            appSidebar.updateSummary(summaryData)
        }

        viewModel.acknowledgementsLiveData.observe(this) { subscriptionIds ->
            spinnerAdapterSubscriptionIds.updateSubscriptions(subscriptionIds)
        }

        viewModel.subscriptionStatusLiveData.observe(this) { acknowledgement ->
            findViewById<TextView>(ViewIds.SUBSCRIPTION_STATUS_TV_SUBSCRIPTION_ID).text =
                acknowledgement.subscriptionId

            findViewById<TextView>(ViewIds.SUBSCRIPTION_STATUS_TV_AC_OR_REJ_DATE).text =
                DateUtils.instance.formatTimestamp(acknowledgement.actRejDate)

            // A status of inactive, matched ignoring case and surrounding spaces such as "
            // Inactive ", is shown as In progress; any other status is shown as received, in light
            // blue.
            findViewById<TextView>(ViewIds.SUBSCRIPTION_STATUS_TV_STATUS).text =
                if (acknowledgement.subscriptionStatus.trim()
                        .equals("inactive", ignoreCase = true)
                ) "In progress" else
                    acknowledgement.subscriptionStatus
            findViewById<TextView>(ViewIds.SUBSCRIPTION_STATUS_TV_STATUS)
                .setTextColor(ContextCompat.getColor(this, R.color.light_blue_1))
        }

        // The selected acknowledgement overwrites the subscription id shown and fills the
        // acknowledgement number.
        viewModel.selectedAcknowledgement.observe(this) { ack ->
            findViewById<TextView>(ViewIds.SUBSCRIPTION_STATUS_TV_SUBSCRIPTION_ID).text =
                ack.subscriptionId
            findViewById<TextView>(ViewIds.SSA_TV_ACK_NO).text = ack.acknowledgeNo
        }
    }

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectSubscriptionStatusActivity(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The extras are read before setupAppBar, because it passes subscriptionSummaryStatus to
        // the sidebar.
        activityMenuTask = intent.getIntExtra("post_activity_menu_task", 9)
        subscriptionSummaryStatus =
            intent.getIntExtra("subscription_summary_status", 200)

        setupAppBar()
        setupSpinner()
        resetSubscriptionViews()

        // Opens the next screen and then finishes this one, so going back does not return here.
        findViewById<MaterialButton>(ViewIds.SUBSCRIPTION_BUTTON_BTN_CONTINUE).setOnClickListener {
            openNextScreen()
            finish()
        }

        // Both loads report back only through the LiveData observed in observeViewModel.
        viewModel.loadSidebarSummary()
        viewModel.loadAllAcknowledgementsOfCurrentDPO()
    }

    override fun getLayoutResId(): Int = R.layout.activity_subscription_status


    override fun onDestroy() {
        super.onDestroy()
        CSAPApplication.onActivityDestroyed(this)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position is the only key passed, so it must index the same list that
        // updateSubscriptions gave the adapter.
        viewModel.loadSubscriptionStatus(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }


}
