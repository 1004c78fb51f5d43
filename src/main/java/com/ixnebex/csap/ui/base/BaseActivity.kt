/*
 * Base screen class: onCreate injects dependencies from a per-activity component, switches to full
 * screen, inflates the subclass layout, lets the subclass set up its views, wires the app-bar
 * search toggle, subscribes to the view model's error streams, and finally asks the view model to
 * load its data. The view model must be in place before observeViewModel runs. Back presses pop
 * fragment entries first; on a task root they lead to an exit dialog or a press-twice-to-exit
 * check. Every dialog goes through showAppDialog under one tag, and dialog results come back
 * through onResult.
 */
package com.ixnebex.csap.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.core.screen.ToastHelper
import com.ixnebex.csap.di.module.ActivityViewModelModule
import com.ixnebex.csap.di.component.ActivityComponentImpl
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew
import com.ixnebex.csap.ui.subscription.SubscriptionActivity
import com.ixnebex.csap.ui.subscription_status.SubscriptionStatusActivity
import com.ixnebex.csap.ui.summary.SummaryActivity
import com.ixnebex.csap.ui.support.AboutUserGuideActivity
import com.ixnebex.csap.ui.support.DisclaimerActivity
import com.ixnebex.csap.ui.support.FAQActivity
import com.ixnebex.csap.ui.support.FeedbackActivity
import com.ixnebex.csap.ui.support.PrivacyPolicyActivity
import com.ixnebex.csap.appdialog.AppDialog
import javax.inject.Inject

/**
 * Implementing AppDialog.ResultListener is how dialog buttons report back to onResult.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity(),AppDialog.ResultListener {

    protected abstract fun getLayoutResId(): Int

    protected abstract fun injectComponent(component: ActivityInjector)

    protected abstract fun initViews(savedInstanceState: Bundle?)

    /**
     * Called after each search toggle, once searchOpen has flipped and before the keyboard is
     * shown or hidden.
     */
    protected abstract fun onSearchVisibilityChanged(visible: Boolean)

    /**
     * lateinit, so it must be assigned before onCreate reaches observeViewModel; otherwise access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    /**
     * Read in onCreate right after injectComponent, so the injection must fill it.
     */
    @Inject
    lateinit var appAnalytics: AppAnalytics
    /**
     * Flips on every tap of the search icon; true while the search field is shown.
     */
    private var searchOpen = false
    /**
     * Read on each search tap; when false the subtitle is set to GONE whatever the search state
     * is.
     */
    private var subtitleEnabled: Boolean = false

    fun enableSubtitle(enabled: Boolean) {
        subtitleEnabled = enabled
    }

    /**
     * Throws ClassCastException if the application is not a CSAPApplication; each call builds a
     * new component.
     */
    private fun buildActivityComponent(): ActivityInjector =
        ActivityComponentImpl
            .builder()
            .appComponent((application as CSAPApplication).applicationComponent)
            .appModule(ActivityViewModelModule(this))
            .build()


    /**
     * Holds the elapsedRealtime of the last press that counted as a first press; starting at 0
     * makes the first press count as a first press unless under two seconds have passed since
     * boot.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Only reached on a task root; listed exit screens get a confirmation dialog, and others need
     * two presses inside the interval.
     */
    private fun handleBackPress() {
        if (isExitScreen()) {
            showExitConfirmation()
            return
        }

        if (isDoubleBackHit()) {
            super.onBackPressed()
        } else {
            showToast("Please click back again to exit.")
        }
    }

    /**
     * Returns early when the layout has no search icon, but it assumes the title, subtitle and
     * search field exist whenever the icon does.
     */
    private fun setupSearchToggle() {
        val root = findViewById<ConstraintLayout>(ViewIds.cl_appbar)
        val searchIcon = findViewById<ImageView>(ViewIds.iv_appbar_search) ?: return

        searchIcon.setOnClickListener {
            searchOpen = !searchOpen
            val tvTitle = findViewById<TextView>(ViewIds.tv_appbar_title)
            tvTitle.visibility = if (searchOpen) View.INVISIBLE else View.VISIBLE

            if(subtitleEnabled) {
                val tvSubtitle = findViewById<TextView>(ViewIds.tv_appbar_subtitle)
                tvSubtitle.visibility = if (searchOpen) View.INVISIBLE else View.VISIBLE
            }else{
                val tvSubtitle = findViewById<TextView>(ViewIds.tv_appbar_subtitle)
                tvSubtitle.visibility =  View.GONE
            }

            if (searchOpen) {
                findViewById<ImageView>(ViewIds.iv_appbar_search).setImageResource(R.drawable.cross_white_small) // change search icon to cross
                val searchEditText=findViewById<EditText>(ViewIds.et_appbar_search)
                searchEditText.visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(ViewIds.iv_appbar_search).setImageResource(R.drawable.search_white) // change cross back to search icon
                val searchEditText=findViewById<EditText>(ViewIds.et_appbar_search)
                searchEditText.visibility = View.GONE

                // Closing the search clears the query, so reopening starts empty.
                findViewById<EditText>(ViewIds.et_appbar_search).setText("")

            }
            // The subclass is told about the change before the keyboard moves focus.
            onSearchVisibilityChanged(searchOpen)
            toggleKeyboard(searchOpen)
        }
    }
    /**
     * Example: a press at 10000 ms stores 10000 and returns false; a press at 11500 gives 1500 <
     * 2000 and returns true; a later press at 12500 gives 2500, stores 12500 and returns false. A
     * true result leaves the timestamp unchanged.
     */
    private fun isDoubleBackHit(intervalMs: Long = 2000L): Boolean {
        val now = SystemClock.elapsedRealtime()

        return if (now - lastBackPressTime < intervalMs) {
            // second press
            true
        } else {
            // first press
            lastBackPressTime = now
            false
        }
    }
    private fun isRootTask(): Boolean = isTaskRoot

    /**
     * True only when this activity is the root of its task and is one of the six listed screen
     * types.
     */
    private fun isExitScreen(): Boolean {
        return isRootTask() &&
                (this is SummaryActivity ||
                this is SubscriptionStatusActivity ||
                this is PrivacyPolicyActivity ||
                this is DisclaimerActivity||
                this is AboutUserGuideActivity||
                this is FAQActivity)
    }

    /**
     * Does nothing while the activity is finishing. In the same transaction it removes any
     * fragment already tagged "dialog", so only one such dialog is shown at a time.
     */
    fun showAppDialog(
        dialogId: Int,
        title: CharSequence? = null,
        message: CharSequence? = null,
        buttonLabel: CharSequence? = null,
        extra: Any? = null,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null
    ) {
        if (!isFinishing) {
            val dialog = AppDialog(
                dialogId,
                title,
                message,
                buttonLabel,
                extra,
                onPositive,
                onNegative
            )
            val ft = supportFragmentManager.beginTransaction()
            supportFragmentManager.findFragmentByTag("dialog")?.let {
                ft.remove(it)
            }
            // Putting the dialog on the back stack lets onBackPressed dismiss it by popping.
            ft.addToBackStack(null)
            dialog.show(ft, "dialog")
        }
    }
    /**
     * finishAffinity closes this activity and those below it with the same affinity before the
     * operator screen starts.
     */
    private fun openDthOperatorHome() {
        finishAffinity()
        startActivity(Intent(applicationContext, DthOperatorActivityNew::class.java))
    }

    private fun openFeedbackScreen() {
        val intent = Intent(applicationContext, FeedbackActivity::class.java).apply {
            putExtra("show_app_sidebar", true)
            putExtra("FREEZE_INPUT", true)
        }
        startActivity(intent)
    }

    /**
     * Both buttons close this screen; the positive one opens feedback first.
     */
    fun showExitConfirmation() {

        showAppDialog(
            46,
            onPositive = {
                openFeedbackScreen()
                finish()
            },
            onNegative = {
                finish()
            }
        )
    }

    fun restartToDthOperator() {
        openDthOperatorHome()
    }

    /**
     * Called right after finish(). false drops the window transition of that finish; true keeps
     * the default one.
     */
    fun setExitAnimation(enabled: Boolean) {
        if (!enabled) overridePendingTransition(0, 0)
    }

    /**
     * Injection runs before super.onCreate and setContentView, so injected fields are ready for
     * the analytics call and for initViews. setupSearchToggle must come after setContentView and
     * initViews because it looks views up by ID.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectComponent(buildActivityComponent())
        ScreenUtils.instance.enableFullScreen(this)
        appAnalytics.reportDoNotKeepActivities()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        initViews(savedInstanceState)
        setupSearchToggle()
        observeViewModel()
        viewModel.loadScreenData()
    }

    /**
     * Message and resource streams are ignored when data is null. Codes become dialog IDs, and
     * pairs add an extra. Overrides should call super to keep these subscriptions.
     */
    protected open fun observeViewModel() {
        viewModel.errorMessageLiveData.observe(this, Observer
        {
            it.data?.let { it1 -> showToast(it1) }
        })

        viewModel.errorLiveData.observe(this, Observer {
            it.data?.let { it1 -> showToastRes(it1) }
        })

        viewModel.errorCodeLiveData.observe(this, Observer {
            showAppDialog(dialogId = it)
        })

        viewModel.errorPairLiveData.observe(this, Observer {
            showAppDialog(
                dialogId = it.first,
                extra = it.second
            )
        })
    }

    /**
     * Only requestCode 7 is acted on, and resultCode is ignored.
     */
    override fun onResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            7
            -> restartToDthOperator()
        }
    }

    fun showErrorDialog(@StringRes errorResourceId: Int) {
        showAppDialog(23, message = getString(errorResourceId))
    }

    fun showToastRes(@StringRes resId: Int) {
        val message = getString(resId)
        showToast(message)
    }

    /**
     * Uses the application context, so the toast does not depend on this activity's window.
     */
    fun showToast(message: String) {
        ToastHelper.showToast(applicationContext, message)
    }

    fun showInfoDialog() {
        showAppDialog(dialogId = 10)
    }

    /**
     * Precedence: fragment back stack first, then the root-task handling, then the default
     * behaviour. SubscriptionActivity is left out of the root-task handling.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            if (isRootTask() && this !is SubscriptionActivity) {
                handleBackPress()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Showing requests focus first so the soft input targets the search field; hiding uses the
     * field's window token.
     */
    fun toggleKeyboard(show: Boolean) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            findViewById<EditText>(ViewIds.et_appbar_search).requestFocus()
            imm.showSoftInput(findViewById<EditText>(ViewIds.et_appbar_search), 0)
        } else {
            imm.hideSoftInputFromWindow(findViewById<EditText>(ViewIds.et_appbar_search).windowToken, 0)
        }
    }
}
