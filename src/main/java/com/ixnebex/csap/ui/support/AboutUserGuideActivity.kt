/*
 * Shows the bundled user guide text, read from an asset file, in a screen with the app's sidebar
 * drawer, and opens a user manual link when asked. initViews first builds the app bar and sidebar,
 * then fills in the guide text, wires up the download link and asks the view model for the sidebar
 * summary. Results come back through two LiveData streams observed in observeViewModel: the
 * summary goes to the sidebar, and each message value is treated as a URL and passed to the system
 * viewer. The sidebar field is shared between setup and those observers.
 */
package com.ixnebex.csap.ui.support

import android.content.Intent
import android.net.Uri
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
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import com.ixnebex.csap.utils.common.underlineLink

class AboutUserGuideActivity : BaseActivity<SupportViewModel>() {

    /**
     * Assigned only in setupAppBar. Reading it before then throws
     * UninitializedPropertyAccessException, so both observers rely on setup having run first.
     */
    private lateinit var appSidebar: AppSidebar

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectAboutUserGuideActivity(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_about_user_guide

    override fun initViews(savedInstanceState: Bundle?) {
        setupAppBar()
        showUserGuideText()

        val tvDownloadManual = findViewById<TextView>(R.id.tv_download_user_manual)
        tvDownloadManual.underlineLink(this)

        // The click opens nothing itself. It calls refreshMessage, and any value that message then
        // emits is opened by openUrl from the observer in observeViewModel.
        tvDownloadManual.setDebouncedClickListener {
            viewModel.refreshMessage()
        }
        viewModel.loadSidebarSummary()
    }

    private fun setupAppBar() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        appSidebar = AppSidebar(drawerLayout, this, 15)
        findViewById<TextView>(R.id.tv_appbar_title).text = getString(R.string.menu_about_and_user_guide)
        findViewById<ImageView>(R.id.iv_menu).apply {
            setImageResource(R.drawable.ic_menu_white)
            setOnClickListener { appSidebar.toggleDrawer() }
        }
        findViewById<ImageView>(R.id.iv_appbar_search).visibility = View.GONE
        // When the launching intent has no subscription_summary_status extra, 200 is passed to the
        // sidebar instead.
        appSidebar.setSubscriptionSummaryStatus(intent.getIntExtra("subscription_summary_status", 200))
    }

    private fun showUserGuideText() {
        val textView = findViewById<TextView>(R.id.tv_user_guide_text)
        val text = readTextFromAsset(applicationContext, "csap_user_guide.txt")
        textView.text = text
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.sidebarSummaryLiveData.observe(this) { summary ->
            appSidebar.updateSummary(summary)
        }
        viewModel.message.observe(this){
            url->openUrl(url)
        }
    }

    private fun openUrl(url: String) {
        // startActivity throws ActivityNotFoundException when no app handles ACTION_VIEW for the
        // URI. That case, like any other exception here, ends in a toast instead of a crash.
        try {
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            showToast("Unable to download User Manual.")
        }
    }
    override fun onSearchVisibilityChanged(visible: Boolean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        CSAPApplication.onActivityDestroyed(this)
    }
}
