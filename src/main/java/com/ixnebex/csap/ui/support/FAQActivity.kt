/*
 * Lists FAQ entries in a RecyclerView beside the app's sidebar drawer and filters them as the user
 * types in a search field. initViews builds the app bar, sidebar and search listener, then the
 * list with an empty adapter, and only after that asks the view model for the sidebar summary and
 * the FAQ list. Each text change goes to filterFaqs, and whatever faqListLiveData emits, full or
 * filtered, replaces the adapter's items, so the view model decides what is shown.
 */
package com.ixnebex.csap.ui.support

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.sidebar.AppSidebar
import com.ixnebex.csap.ui.base.BaseActivity
import javax.inject.Inject

class FAQActivity : BaseActivity<FAQViewModel>() {

    private lateinit var appSidebar: AppSidebar
    private lateinit var faqAdapter: FaqAdapter
    /**
     * Filled in through injectComponent, and it must be injected before setupRecyclerView assigns
     * it to the list.
     */
    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectFAQActivity(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_faq

    override fun initViews(savedInstanceState: Bundle?) {
        setupAppBar()
        setupRecyclerView()
        viewModel.loadSidebarSummary()
        viewModel.fetchFAQList()
    }

    private fun setupRecyclerView() {
        // Starts empty. Rows appear only when faqListLiveData emits and replaceItems swaps them
        // in.
        faqAdapter = FaqAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.rv_faq).apply {
            // Declares that item changes don't resize the RecyclerView itself, which lets it skip
            // a full relayout on each update.
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = linearLayoutManager
            adapter = faqAdapter
            addItemDecoration(ScreenUtils.instance.createDivider(this@FAQActivity, R.dimen.divider_margin))
        }
    }

    private fun setupAppBar() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        appSidebar = AppSidebar(drawerLayout, this, 5)
        findViewById<TextView>(R.id.tv_appbar_title).text = getString(R.string.menu_faq)
        findViewById<ImageView>(R.id.iv_menu).apply {
            setImageResource(R.drawable.ic_menu_white)
            setOnClickListener {
                appSidebar.toggleDrawer()
                toggleKeyboard(false)
            }
        }
        appSidebar.setSubscriptionSummaryStatus(intent.getIntExtra("subscription_summary_status", 200))

        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Runs on every text change, deletions included, so clearing the field sends an empty
            // string to filterFaqs.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                viewModel.filterFaqs(charSequence.toString())
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.sidebarSummaryLiveData.observe(this) { summary ->
            appSidebar.updateSummary(summary)
        }
        viewModel.faqListLiveData.observe(this) { faqList ->
            faqAdapter.replaceItems(faqList)
        }
    }

    override fun onSearchVisibilityChanged(visible: Boolean) {
    }

    override fun onDestroy() {
        super.onDestroy()
        CSAPApplication.onActivityDestroyed(this)
    }
}
