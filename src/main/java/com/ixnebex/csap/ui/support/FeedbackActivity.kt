/*
 * Runs a screen for reporting an issue or sending general feedback. initViews reads intent extras,
 * stores prefilled phone, STB and subscriber values as view tags, sets up the app bar, mode
 * buttons and issue spinner, then asks the view model for prefill data. When that data arrives,
 * fillPreFeedbackInformation copies it into the fields, and applyFieldState then locks, clears or
 * refills each field. On submit, validateInput gates buildFeedback, which fills in the held
 * Feedback before it is sent. A successful send shows a toast, starts SummaryActivity if this is
 * the task root, and finishes.
 */
package com.ixnebex.csap.ui.support

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ToastHelper
import com.ixnebex.csap.model.Feedback
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.sidebar.AppSidebar
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.summary.SummaryActivity
import com.ixnebex.csap.utils.common.AuthUtils
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {
    private lateinit var appSidebar: AppSidebar
    private var showAppSidebar = false
    private var freezeInput = false
    private lateinit var issueArray: Array<String>
    // Replaced by the prefill data and then filled in by buildFeedback, so loaded fields such as
    // dpoName and phoneModel stay on the submitted object.
    private var feedback = Feedback()
    // Holds the text of the selected spinner entry; validateInput treats "List of Issues" as the
    // unselected placeholder.
    private var issueType = ""
    // Checks run in order and stop at the first failure, showing one toast or dialog. At least one
    // of the three identifier fields must be filled, but the phone length and prefix checks always
    // run on et_rmn's text.
    private fun validateInput(): Boolean {
        if (et_rmn.text.toString().isBlank() &&
            et_subscriber_id.text.toString().isBlank() &&
            et_stb.text.toString().isBlank()
        ) {
            ToastHelper.showToast(this, getString(R.string.please_enter_feedback_details))
            return false
        }

        if (AuthUtils.instance.isMobileLengthInvalid(et_rmn.text.toString())) {
            ToastHelper.showToast(this, getString(R.string.login_enter_10_digit_mobile_no))
            return false
        }

        if (AuthUtils.instance.hasInvalidMobilePrefix(et_rmn.text.toString())) {
            showAppDialog(32)
            return false
        }

        // if issue is selected and user not selected any issue
        if (rb_issue.isChecked && issueType == "List of Issues") {
            ToastHelper.showToast(this, getString(R.string.please_select_issue))
            return false
        }

        // Only "Other" requires details; any other listed issue can be sent with an empty detail
        // box.
        if (rb_issue.isChecked && issueType == "Other" && et_details.text.isBlank()) {
            ToastHelper.showToast(this, getString(R.string.please_enter_issue_details))
            return false
        }

        if (rb_feedback.isChecked && et_details.text.isBlank()) {
            ToastHelper.showToast(this, getString(R.string.please_enter_feedback))
            return false
        }
        return true
    }

    // Keeps the two radio buttons mutually exclusive by hand. Feedback mode hides the spinner;
    // issueType keeps its last value, but buildFeedback ignores it in that mode.
    private fun setFeedbackMode(isFeedback: Boolean) {
        rb_issue.isChecked = !isFeedback
        rb_feedback.isChecked = isFeedback
        spinner_issue.isVisible = !isFeedback
        et_details.setHint(if (isFeedback) R.string.enter_feedback else R.string.enter_issue_in_detail)
    }

    private fun openSummary() {
        startActivity(Intent(this, SummaryActivity::class.java))
    }

    private fun buildFeedback(): Feedback {
        return feedback.apply {
            issue = if (rb_issue.isChecked) issueType else "feedback"
            // A blank or whitespace-only entry becomes "NA", while non-blank text is kept
            // untrimmed, e.g. "  " gives "NA" but " 98 " stays " 98 ".
            phone = if (et_rmn.text.toString().trim().isBlank()) "NA" else et_rmn.text.toString()
            stb = if (et_stb.text.toString().trim().isBlank()) "NA" else et_stb.text.toString()
            subscriber_id = if (et_subscriber_id.text.toString().trim().isBlank()) "NA" else et_subscriber_id.text.toString()
            detailMsg = et_details.text.toString()
            time = System.currentTimeMillis()
        }
    }

    // The branch order matters. For example, text "NA" with tag "12345" reaches the last branch,
    // so the field shows "12345" and is editable unless freezeInput is set. Real text from the
    // loaded data disables the field whatever freezeInput holds.
    private fun applyFieldState(field: EditText) {
        when {
            // Field already holds a real value
            field.text.isNotBlank() && field.text.trim().toString() != "NA" -> {
                field.isEnabled = false
            }

            // A blank or "NA" tag leaves the field empty, so a loaded "NA" is not shown, and its
            // enabled state is left unchanged.
            field.tag.toString().isBlank() -> {
                field.setText("")
            }

            field.tag.toString().trim() == "NA" -> {
                field.setText("")
            }

            else -> {
                field.setText(field.tag.toString())
                field.isEnabled = freezeInput.not()
            }
        }
    }

    private fun fillPreFeedbackInformation(data: Feedback) {

        // Keeps the loaded object so its other fields are submitted with the user's entries.
        feedback = data
        // Common fields — always set regardless of freeze flag
        tv_dpo_name.text = data.dpoName
        // The text is set before applyFieldState runs below, because that method decides from the
        // text it finds.
        et_rmn.setText(data.phone)
        et_subscriber_id.setText(data.subscriber_id)
        et_stb.setText(data.stb)

        tv_phone_model.text = data.phoneModel
        tv_phone_make.text = data.phoneMake
        tv_android_version.text = data.osVersion

        // All fields follow same pattern
        applyFieldState(et_rmn)
        applyFieldState(et_subscriber_id)
        applyFieldState(et_stb)
    }

    private fun setupIssueSpinner() {
        // Depends on showAppSidebar, so initViews must read that extra before calling this.
        issueArray = resources.getStringArray(if (showAppSidebar) R.array.issue_list_main else R.array.issue_list_login)

        val adapter =
            IssueAdapter(this, issueArray)

        spinner_issue.adapter = adapter

        spinner_issue.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: android.view.View?,
                position: Int,
                id: Long
            ) {
                // Indexes the same array given to the adapter, so spinner positions map directly
                // to entries.
                issueType = issueArray[position]
                Logger.instance.logError(
                    "FeedbackActivity",
                    "spinner_issue.setOnItemClickListener() - $issueType"
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    // Passes 0 as the layout resource because both view methods are overridden and inflate their
    // own layouts. The font is loaded once per adapter.
    class IssueAdapter(
        context: android.content.Context,
        issues: Array<String>
    ) : ArrayAdapter<String>(context, 0, issues) {

        private val typeface: Typeface? =
            ResourcesCompat.getFont(context, R.font.font_family_muli)

        override fun getDropDownView(
            position: Int,
            convertView: android.view.View?,
            parent: android.view.ViewGroup
        ): android.view.View {
            return bindItemView(position, convertView, parent, isDropDown = true)
        }

        override fun getView(
            position: Int,
            convertView: android.view.View?,
            parent: android.view.ViewGroup
        ): android.view.View {
            return bindItemView(position, convertView, parent, isDropDown = false)
        }

        private fun bindItemView(
            position: Int,
            convertView: android.view.View?,
            parent: android.view.ViewGroup,
            isDropDown: Boolean
        ): android.view.View {
            val item = getItem(position)

            // Reuses convertView when given; otherwise it inflates the dropdown or the
            // selected-item layout according to isDropDown.
            val view = convertView ?: android.view.LayoutInflater.from(context)
                .inflate(
                    if (isDropDown) R.layout.feedback_issue_drop_down_item else R.layout.feedback_issue_selected_item,
                    parent,
                    false
                )

            view.findViewById<android.widget.TextView>(R.id.issueName).text = item

            // Only the placeholder row in the open dropdown is bold. Every branch sets the style
            // explicitly so a reused view does not keep bold from an earlier row.
            if (isDropDown) {
                if (item == "List of Issues") {
                    view.findViewById<android.widget.TextView>(R.id.issueName).setTypeface(
                        typeface,
                        Typeface.BOLD
                    )
                } else {
                    view.findViewById<android.widget.TextView>(R.id.issueName).setTypeface(
                        typeface,
                        Typeface.NORMAL
                    )
                }
            } else {
                view.findViewById<android.widget.TextView>(R.id.issueName).setTypeface(
                    typeface,
                    Typeface.NORMAL
                )
            }
            return view
        }
    }

    private fun setupModeButtons() {
        rb_issue.setOnClickListener {
            setFeedbackMode(false)
        }

        rb_feedback.setOnClickListener {
            setFeedbackMode(true)
        }
    }

    private fun setupAppBar() {
        // Intent sidebar status and updating UI
        val subscriptionSummaryStatus =
            intent.getIntExtra("subscription_summary_status", 200)

        // The sidebar object is built in both modes; without the sidebar its drawer is locked and
        // the menu icon becomes a back button.
        appSidebar = AppSidebar(
            drawer_layout as DrawerLayout,
            this@FeedbackActivity,
            13
        )
        tv_appbar_title.text = getString(R.string.issue_feedback_submission)
        appSidebar.setSubscriptionSummaryStatus(subscriptionSummaryStatus)

        iv_appbar_search.visibility = View.GONE

        when (showAppSidebar) {
            true -> {
                // Sidebar to open
                iv_appbar_menu.setImageResource(R.drawable.ic_menu_white)
                iv_appbar_menu.setOnClickListener {
                    appSidebar.toggleDrawer()
                    toggleKeyboard(false)
                }
                // The summary is loaded only in sidebar mode and reaches the sidebar through
                // sidebarSummaryLiveData.
                viewModel.loadSidebarSummary()
            }

            false -> {
                // No sidebar keep it locked
                iv_appbar_menu.setImageResource(R.drawable.back_arrow_white)
                iv_appbar_menu.setOnClickListener {
                    finish()
                }
                appSidebar.lockDrawer()
            }
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_feedback
    }

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectFeedbackActivity(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        showAppSidebar = intent.getBooleanExtra("show_app_sidebar", false)
        freezeInput = intent.getBooleanExtra("FREEZE_INPUT", false)
        // Tags hold the intent values that applyFieldState falls back to, so they must be set
        // before loadPreFeedbackInformation is called below.
        et_rmn.tag = intent.getStringExtra("rmn") ?: ""
        et_stb.tag = intent.getStringExtra("srb") ?: ""
        et_subscriber_id.tag = intent.getStringExtra("subscriber_id") ?: ""
        // Applies the mode that matches the layout's initial checked state, so the spinner
        // visibility and hint agree with it.
        setFeedbackMode(rb_feedback.isChecked)
        setupAppBar()
        setupModeButtons()
        setupIssueSpinner()
        btn_submit.setOnClickListener {
            if (validateInput()) {
                // While sending, the submit button is disabled by the sendingLiveData observer,
                // which blocks repeated submissions.
                viewModel.sendFeedback(buildFeedback())
            }
        }
        viewModel.loadPreFeedbackInformation()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.sendingLiveData.observe(this) {
            pb_loading.isVisible = it
            btn_submit.isEnabled = !it
        }
        viewModel.sidebarSummaryLiveData.observe(this) { summary ->
            appSidebar.updateSummary(summary)
        }
        viewModel.preFeedbackInfo.observe(this) { data ->
            fillPreFeedbackInformation(data)
        }
        viewModel.successLiveData.observe(this) {
            if (it) {
                showToastRes(R.string.feedback_submit_success)
                // When this activity is the task's root, SummaryActivity is started before
                // finishing; otherwise the activity only finishes.
                when (isTaskRoot) {
                    true -> openSummary()
                    else -> {
                    }
                }
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CSAPApplication.onActivityDestroyed(this)
    }

    override fun onSearchVisibilityChanged(isVisible: Boolean) {
        // Leave empty
    }
}
