/*
 * Shows the disclaimer text, read from a bundled asset file, in a screen with the app's sidebar
 * drawer. initViews sets up the app bar and sidebar before it loads the text and requests the
 * sidebar summary. The summary reaches the sidebar through the LiveData observed in
 * observeViewModel.
 */
package com.ixnebex.csap.ui.support

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.sidebar.AppSidebar
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.utils.common.readTextFromAsset

class DisclaimerActivity : BaseActivity<SupportContactViewModel>() {

    /**
     * Assigned in setupAppBar. The summary observer reads it, so it must be set before any summary
     * arrives.
     */
    private lateinit var appSidebar: AppSidebar

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectDisclaimerActivity(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_disclaimer

    override fun initViews(savedInstanceState: Bundle?) {
        setupAppBar()
        loadDisclaimerText()
        viewModel.loadSidebarSummary()
    }

    private fun setupAppBar() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        appSidebar = AppSidebar(drawerLayout, this, 12)
        findViewById<TextView>(R.id.tv_appbar_title).text = getString(R.string.disclaimer)
        findViewById<ImageView>(R.id.iv_menu).apply {
            setImageResource(R.drawable.ic_menu_white)
            setOnClickListener { appSidebar.toggleDrawer() }
        }
        findViewById<ImageView>(R.id.iv_appbar_search).visibility = View.GONE
        // Falls back to 200 when the launching intent carries no subscription_summary_status
        // extra.
        appSidebar.setSubscriptionSummaryStatus(intent.getIntExtra("subscription_summary_status", 200))
    }

    private fun loadDisclaimerText() {
        val textView = findViewById<TextView>(R.id.tv_disclaimer_text)
        textView.text = readTextFromAsset(applicationContext, "csap_disclaimer.txt")
    }

    override fun onSearchVisibilityChanged(visible: Boolean) {
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.sidebarSummaryLiveData.observe(this) { summary ->
            appSidebar.updateSummary(summary)
        }
    }

    override fun onDestroy() {
        // The base teardown runs first, and then the application object is told this activity is
        // gone.
        super.onDestroy()
        CSAPApplication.onActivityDestroyed(this)
    }
}
