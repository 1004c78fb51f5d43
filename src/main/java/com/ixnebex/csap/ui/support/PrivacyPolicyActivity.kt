/*
 * Shows the privacy policy text, read from a bundled asset, on a screen with an app bar and a
 * navigation sidebar. initViews builds the sidebar and fills in the text, then asks the view model
 * for the sidebar summary, which the observer passes on to the sidebar.
 */
package com.ixnebex.csap.ui.support

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.sidebar.AppSidebar
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.utils.common.readTextFromAsset

class PrivacyPolicyActivity : BaseActivity<SupportHelpViewModel>() {



    override fun getLayoutResId(): Int = R.layout.activity_privacy_policy


    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectPrivacyPolicyActivity(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.sidebarSummaryLiveData.observe(this) {
             appSidebar.updateSummary(it)
        }
    }


    /**
     * setupViews must run first, because it initialises the lateinit appSidebar that the summary
     * observer writes to.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setupViews()
        loadPolicyText()
        viewModel.loadSidebarSummary()
    }

    private lateinit var appSidebar: AppSidebar

   
    private fun setupViews() {
       
        val drawerLayout = findViewById<DrawerLayout>(ViewIds.drawer_layout)
        appSidebar = AppSidebar(drawerLayout, this, 11)
        findViewById<TextView>(ViewIds.tv_appbar_title).text = getString(R.string.privacy_policy)


        findViewById<ImageView>(ViewIds.iv_appbar_menu).setImageResource(R.drawable.ic_menu_white)

        // The menu button opens or closes the drawer. Search is hidden because this screen has
        // nothing to search.
        findViewById<ImageView>(ViewIds.iv_appbar_menu).setOnClickListener {
            appSidebar.toggleDrawer()
        }
        findViewById<ImageView>(ViewIds.iv_appbar_search).visibility = View.GONE

        // If the intent has no such extra, the status defaults to 200.
        val status = intent.getIntExtra("subscription_summary_status", 200)

        
        appSidebar.setSubscriptionSummaryStatus(status)
    }
    private fun loadPolicyText() {
        val textView = findViewById<TextView>(ViewIds.tv_policy_text)
        val policyText = readTextFromAsset(applicationContext, "csap_privacy_policy.txt")
        textView.text = policyText
    }

    override fun onSearchVisibilityChanged(visible: Boolean) {
        
    }

    /**
     * Reports the destroyed activity to the application once the base cleanup has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        CSAPApplication.onActivityDestroyed(this)
    }
}
