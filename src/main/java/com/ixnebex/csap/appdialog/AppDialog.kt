/*
 * Shows one full-screen dialog fragment whose layout and content depend on the integer dialogType.
 * onCreateView inflates one of several layouts, onViewCreated wires the OK, Yes and Cancel buttons
 * and the back key, and loadData asks the view model for the operator. When resultLiveData
 * delivers that operator, setupContent fills the views, either through bindDialogViews or through
 * one of the layout-specific setup methods. Every button press goes through handleButtonClick,
 * which stores a result code and plays the close animation. When the slide-down ends, the fragment
 * is dismissed and dialogType and the code go to the hosting activity, if it implements
 * ResultListener.
 */
package com.ixnebex.csap.appdialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.ixnebex.csap.R
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ToastHelper
import com.ixnebex.csap.model.DthOperator
import com.ixnebex.csap.model.NonAlaCarteChannelDetails
import com.ixnebex.csap.model.PaymentDetails
import com.ixnebex.csap.di.component.FeatureInjector
import com.ixnebex.csap.ui.base.BaseFragment
import com.ixnebex.csap.utils.common.formatTwoDecimals
import com.ixnebex.csap.utils.common.setDebouncedClickListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * data is cast differently per type: PaymentDetails for 14, NonAlaCarteChannelDetails for 38,
 * DthOperator for 55, a Long for 50 and a String for 57. A mismatched value throws
 * ClassCastException when that branch runs. titleText and descriptionText, when non-null, replace
 * each branch's default strings. onPositiveClick and onNegativeClick are only invoked for type 46.
 */
class AppDialog(
    private val dialogType: Int,
    private val titleText: CharSequence? = null,
    private val descriptionText: CharSequence? = null,
    additionalMessage: CharSequence? = null, // accepted but not used by the dialog
    private val data: Any? = null,
    private val onPositiveClick: (() -> Unit)? = null,
    private val onNegativeClick: (() -> Unit)? = null,
) : BaseFragment<AppDialogViewModel>(), CoroutineScope {

    /**
     * Created in onCreate and read by coroutineContext, so no coroutine may be launched before
     * onCreate has run.
     */
    private lateinit var job: Job
    /**
     * Starts at 1 and is overwritten by setResultAndAnimateClose with the pressed button's code;
     * it is read only after the slide-down animation ends.
     */
    private var result: Int = 1
    /**
     * Built in setupSlideDownAnimation; its end callback is what triggers the dismissal.
     */
    private lateinit var slideDownAnimation: Animation
    /**
     * Built in setupSlideUpAnimation and started by animateOpen when the dialog is shown.
     */
    private lateinit var slideUpAnimation: Animation
    /**
     * Set by selectPrimaryButton during onViewCreated; the back-key handler clicks it, and it is
     * null until then.
     */
    private var primaryButton: Button? = null
    /**
     * Assigned only by the resultLiveData observer. formatWithOperatorName and the contact line in
     * bindDialogViews read it, so they must run after that observer fires, which holds because
     * setupContent is called only from there.
     */
    private lateinit var dthOperator: DthOperator
    /**
     * Set once by the first accepted button action and never reset, so later clicks, back presses
     * and feedback successes cannot start a second close.
     */
    private var actionTaken = false

    /**
     * Coroutines launched here run on the main thread under the fragment's SupervisorJob, so
     * cancelling job in onDestroy cancels any pending dismissal.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Hands this fragment to the injector passed in.
     */
    override fun injectComponent(fragmentDialogComponent: FeatureInjector) {
        fragmentDialogComponent.injectFeature(this)
    }

    /**
     * All three observers use the fragment itself as lifecycle owner, so they stay registered
     * until the fragment is destroyed.
     */
    override fun onFragmentCreated() {
        super.onFragmentCreated()

        // Each delivered operator is stored first, then content is built only while an activity is
        // attached and not finishing. This keeps setupContent from touching views and resources of
        // a detached fragment.
        viewModel.resultLiveData.observe(this
        ) { result ->
            dthOperator = result
            if (activity != null && !requireActivity().isFinishing) {
                setupContent()
            }
        }

        // Toggles pb_loading, which must exist in whichever layout was inflated; requireView needs
        // the fragment's view to exist when a value arrives.
        viewModel.loadingLiveData.observe(this
        ) { isLoading ->
            requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }

        // On success the dialog closes with code 4, the same code the Yes button carries. On
        // failure only a toast is shown and actionTaken stays false, so the user can edit and
        // submit again.
        viewModel.successLiveData.observe(this
        ) { success ->
            if (success) {
                ToastHelper.showToast(activity, getString(R.string.feedback_submit_success))
                handleButtonClick(4)
            } else {
                ToastHelper.showToast(activity, getString(R.string.feedback_submit_failed))
            }
        }
    }

    /**
     * The job must exist before anything can launch, and both animations need a context, which is
     * available here because the fragment is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = SupervisorJob()

        // The fullscreen theme lets the layout's own background cover the whole screen;
        // onCreateView then makes the window background transparent so that layout background is
        // what shows.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        setupSlideUpAnimation() // initialize slideUpAnimation
        setupSlideDownAnimation() // initialize slideDownAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the window's default background so only the inflated layout's background,
        // animated by animateOpen and animateClose, is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The choice must agree with setupContent. Type 14 gets the payment layout that
        // setupPaymentDialog fills, 38 the layout setupOptimizeChannels fills, and the eight draft
        // types the layout setupDraft fills. Types 46, 47, 48 and 58 have their own layouts but no
        // setupContent branch, so they show the layout as inflated. Every other type uses the
        // generic layout that bindDialogViews fills.
        val layout = when (dialogType) {
            46 -> R.layout.dialog_ask_for_feedback

            58 -> R.layout.dialog_feedback

            50,
            51,
            52,
            53,
            54,
            56,
            59,
            60 -> R.layout.dialog_draft

            14 -> R.layout.dialog_payment_details

            38 -> R.layout.dialog_unable_to_optimize_channels

            47 -> R.layout.dialog_subscription_reset

            48 -> R.layout.dialog_subscription_restore

            else -> R.layout.dialog
        }

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // btn_dialog_ok is looked up without a safe call, so every layout must contain it, while
        // Yes and Cancel are optional. The code is read from the tag at click time rather than
        // captured, so the back-key handler can change it before the click.
        with(requireView().findViewById<MaterialButton>(R.id.btn_dialog_ok)) {
            tag = 1
            setDebouncedClickListener {
                handleButtonClick(requireView().findViewById<MaterialButton>(R.id.btn_dialog_ok).tag as Int)
            }
        }

        // The Yes button carries code 4; for type 58 it submits the feedback instead, and the
        // close then comes from the successLiveData observer.
        requireView().findViewById<MaterialButton>(R.id.btn_dialog_yes)?.apply {
            tag = 4
            setDebouncedClickListener {
                if (dialogType == 58) { // feedback form: submit the entered comments
                    submitFeedback()
                } else { // any other dialog type
                    handleButtonClick(requireView().findViewById<MaterialButton>(R.id.btn_dialog_yes).tag as Int)
                }
            }
        }

        // The Cancel button carries code 2 and, for draft types, is also the button the back key
        // presses.
        requireView().findViewById<MaterialButton>(R.id.btn_dialog_cancel)?.apply {
            tag = 2
            setDebouncedClickListener {
                handleButtonClick(requireView().findViewById<MaterialButton>(R.id.btn_dialog_cancel).tag as Int)
            }
        }

        // Runs after the tags are set, so the chosen button already carries its code when the back
        // key clicks it.
        selectPrimaryButton()

        // start the open animation once the dialog is shown
        dialog?.setOnShowListener {
            animateOpen()
        }

        // A dialog key listener sees both the down and the up event of one back press, so
        // performClick may run twice. Returning true keeps the back key from closing the dialog
        // directly, and actionTaken in handleButtonClick lets only the first click through. Other
        // keys return false and are handled normally.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // For type 57 the primary button is OK, so its tag changes from 1 to 5; a later
                // tap on OK would also report 5.
                if (dialogType == 57) { // back key on this dialog reports result 5 instead of the button's own
                    primaryButton?.tag = 5
                }
                primaryButton?.performClick() // mimic a primary button click on back key press
                true
            } else {
                false
            }
        }

        // Content appears only after the view model posts an operator to resultLiveData; until
        // then the views show what the layout holds.
        loadData()
    }

    /**
     * Cancelling the job stops a dismissal that is still waiting for the slide-down to end.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onFragmentResumed() {
    }

    /**
     * Implemented by the hosting activity to learn which dialog closed and with which button code
     * (1 for OK, 2 for Cancel, 4 for Yes or feedback success, 5 for a back press on type 57).
     */
    interface ResultListener {
        fun onResult(dialogType: Int, result: Int)
    }

    /**
     * A null activity makes the safe call skip the callback. An activity that does not implement
     * ResultListener makes the cast throw ClassCastException, which is caught and ignored, so such
     * a host receives nothing.
     */
    private fun notifyResult(result: Int) {
        try {
            (activity as ResultListener?)?.onResult(dialogType, result)
        } catch (e: Exception) {
        }
    }

    /**
     * The first accepted action wins. For example, Cancel sets result 2, and a later OK tap is
     * ignored even though Cancel itself is never disabled. Disabling OK and Yes also gives visual
     * feedback while the close animation runs.
     */
    private fun handleButtonClick(code: Int) {
        if (!actionTaken) {
            requireView().findViewById<MaterialButton>(R.id.btn_dialog_ok).isEnabled = false
            requireView().findViewById<MaterialButton>(R.id.btn_dialog_yes)?.isEnabled = false
            actionTaken = true
            setResultAndAnimateClose(code)
        }
    }

    /**
     * Called from the slide-down animation's end callback. The dialog is dismissed before the
     * listener and the callbacks run, so those observe a closed dialog.
     */
    private fun dismissWhenAnimationEnd() {
        launch { // coroutine to wait out for animation to end and then dismiss
            // Waits until the animation reports that it has ended before dismissing.
            while (!slideDownAnimation.hasEnded()) {

            }
            // If the activity is already gone, nothing runs: no dismissal, no result and no
            // callback.
            activity?.runOnUiThread {
                dismiss()
                notifyResult(result)
                // Only type 46 maps codes to the constructor callbacks. Code 4 calls
                // onPositiveClick and code 1 calls onNegativeClick; code 2 or 5 calls neither.
                if (dialogType == 46) {
                    when (result) {
                        4 -> onPositiveClick?.invoke()
                        1 -> onNegativeClick?.invoke()
                    }
                }
            }
        }
    }

    /**
     * The result must be stored before the animation starts, because the slide-down's end path
     * reads it.
     */
    private fun setResultAndAnimateClose(result: Int) {
        this.result = result
        animateClose()
    }

    /**
     * Reverses the background fade and slides the content down; the actual dismissal happens later
     * through slideDownAnimation's listener. If the background is not a TransitionDrawable, the
     * ClassCastException is logged and the slide still runs. Without a context the dialog is
     * dismissed at once, and notifyResult is not called on that path.
     */
    private fun animateClose() {
        if (context != null) {
            try {
                (requireView().findViewById<ConstraintLayout>(R.id.cl_dialog_background).background as TransitionDrawable)
                    .reverseTransition(requireContext().resources.getInteger(R.integer.anim_duration_small))
            } catch (e: Exception) {
                Logger.instance.logError(
                    "AppDialog",
                    "doDialogCloseAnimation() - $e"
                )
                e.printStackTrace()
            }
            requireView().findViewById<ConstraintLayout>(R.id.dialogConstraintLayout)
                .startAnimation(slideDownAnimation)
        } else { // no context to animate with, dismiss right away
            dismiss()
        }
    }

    /**
     * Runs the background fade forward and slides the content up. If the background is not a
     * TransitionDrawable, it falls back to a plain dialog_transparent color, and a second failure
     * is only logged. With no context nothing happens.
     */
    private fun animateOpen() {
        context?.let {
            try {
                (requireView().findViewById<ConstraintLayout>(R.id.cl_dialog_background).background as TransitionDrawable)
                    .startTransition(it.resources.getInteger(R.integer.anim_duration_small))
            } catch (e: Exception) {
                Logger.instance.logError(
                    "AppDialog",
                    "doDialogOpenAnimation(error 1) - $e"
                )
                try {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_dialog_background)
                        .setBackgroundColor(
                            ContextCompat.getColor(
                                it,
                                R.color.dialog_transparent
                            )
                        )
                    e.printStackTrace()
                } catch (e2: Exception) {
                    Logger.instance.logError(
                        "AppDialog",
                        "doDialogOpenAnimation(error 2) - $e2"
                    )
                    e2.printStackTrace()
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.dialogConstraintLayout)
                .startAnimation(slideUpAnimation)
        }
    }

    /**
     * Starts the operator request whose answer arrives through resultLiveData and triggers
     * setupContent.
     */
    private fun loadData() {
        viewModel.getDthOperator()
    }

    /**
     * Bolds text from the first "increase" up to, but not including, the character just before the
     * first "Network". For example, with "increase" at index 10 and "Network" at 40, the span
     * covers indices 10 to 38 and index 39 stays plain. Both words must be present with "increase"
     * first, or setSpan throws IndexOutOfBoundsException.
     */
    private fun buildCapacityFeeDescription(): SpannableString {
        val description = SpannableString(context?.getString(R.string.network_capacity_fee_description))
        description.setSpan(
            StyleSpan(Typeface.BOLD),
            description.indexOf("increase"),
            description.indexOf("Network") - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return description
    }

    // the button that the back key clicks
    private fun selectPrimaryButton() {
        // Draft types map the back key to Cancel, so their back press reports 2. Every other type
        // maps it to OK, reporting 1, or 5 for type 57.
        primaryButton = when (dialogType) {
            50,
            51,
            52,
            53,
            54,
            56,
            59,
            60 -> requireView().findViewById<MaterialButton>(R.id.btn_dialog_cancel)

            else -> requireView().findViewById<MaterialButton>(R.id.btn_dialog_ok)
        }
    }

    /**
     * The duration from anim_duration_small replaces the one in the animation resource, keeping it
     * equal to the background transition's length. The !! requires the fragment to be attached,
     * which holds when called from onCreate.
     */
    private fun setupSlideDownAnimation() {
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down).apply {
            duration = context!!.resources.getInteger(R.integer.anim_duration_small).toLong()
        }
        slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            // This is the only path that leads to dismissal after a button action.
            override fun onAnimationEnd(p0: Animation?) {
                dismissWhenAnimationEnd()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }
        })
    }

    /**
     * Uses the same duration as the close animation; its listener does nothing on any callback.
     */
    private fun setupSlideUpAnimation() {
        slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up).apply {
            duration = context!!.resources.getInteger(R.integer.anim_duration_small).toLong()
        }
        slideUpAnimation.setAnimationListener(SlideUpAnimationListener())
    }

    /**
     * Replaces every DTH_OPERATOR_NAME placeholder with the loaded operator's name, or with the
     * generic phrase when the name is blank. The pattern has no special regex characters, so it
     * matches literally. dthOperator must already be assigned.
     */
    private fun formatWithOperatorName(message: String): String {
        val operatorName = if (dthOperator.name.isNotBlank()) dthOperator.name else "your DTH/Cable Operator"
        return message.replace(Regex("DTH_OPERATOR_NAME"), operatorName)
    }

    /**
     * Same substitution, but it takes the operator as an argument instead of the loaded one, and
     * its fallback phrase has no "your".
     */
    private fun formatWithGivenOperator(message: String, operator: DthOperator): String {
        val operatorName = if (operator.name.isNotBlank()) operator.name else "DTH/Cable Operator"
        return message.replace(Regex("DTH_OPERATOR_NAME"), operatorName)
    }

    /**
     * Text that is empty or only whitespace shows a toast and leaves the dialog open. Otherwise
     * the text goes to the view model, and the outcome comes back through successLiveData.
     */
    private fun submitFeedback() {
        val etFeedback = requireView().findViewById<EditText>(R.id.et_details)
        val feedback = etFeedback.text.toString()
        if (feedback.isNotBlank()) {
            viewModel.sendFeedback(feedback)
        } else {
            ToastHelper.showToast(activity, getString(R.string.please_enter_additional_comments))
        }
    }

    /**
     * iconRes -1 is the no-icon marker. The icon is made INVISIBLE rather than GONE, so its space
     * in the layout is kept.
     */
    private fun bindDialogViews(
        iconRes: Int = -1,
        title: CharSequence,
        description: CharSequence,
        extraMessage: CharSequence = "",
        okText: String = "OK",
        showContact: Boolean = false,
    ) {
        if (iconRes == -1) {
            requireView().findViewById<ImageView>(R.id.iv_dialog_icon).apply {
                visibility = View.INVISIBLE
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_dialog_icon).setImageResource(iconRes)
        }

        // Types 3 and 20 get a 16sp title, overriding the layout's size.
        if (dialogType == 3 || dialogType == 20) {
            requireView().findViewById<TextView>(R.id.tv_dialog_title).textSize = 16f
        }

        // dialog type 55 carries its own operator in data
        val formattedDescription = if (dialogType == 55) {
            // For type 55 data must be a DthOperator, otherwise the cast throws
            // ClassCastException.
            formatWithGivenOperator(description.toString(), data as DthOperator)
        } else {
            formatWithOperatorName(description.toString())
        }

        requireView().findViewById<TextView>(R.id.tv_dialog_title).text = title
        requireView().findViewById<TextView>(R.id.tv_dialog_msg_1).text = formattedDescription
        requireView().findViewById<TextView>(R.id.tv_dialog_msg_2).text = extraMessage
        requireView().findViewById<MaterialButton>(R.id.btn_dialog_ok).text = okText

        // The contact line shows the loaded operator's customerCare value, so it also depends on
        // dthOperator being assigned.
        if (showContact) {
            with(requireView().findViewById<TextView>(R.id.tv_dialog_contact_here)) {
                text = "Contact Here : ${dthOperator.customerCare}"
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_dialog_contact_here).visibility = View.GONE
        }

        // Every setupContent branch passes an empty extra message, so the second message view is
        // hidden on every path that reaches here.
        if (extraMessage.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_dialog_msg_2).visibility =
                View.GONE
        }
    }

    // dialogType is the raw dialog code passed in by the caller
    private fun setupContent() {
        // Kotlin's definite-assignment check forces every branch that does not return to set all
        // six values before bindDialogViews. Branches that return (14, 38, the draft types and
        // unknown types) fill their layouts themselves or leave them as inflated. Each default
        // string applies only when the matching constructor text is null; for example, type 2 with
        // a null descriptionText gets invalid_otp_description.
        val iconRes: Int
        val title: CharSequence
        val description: CharSequence
        val extraMessage: CharSequence
        val okText: String
        val showContact: Boolean

        when (dialogType) {
            1 -> {
                iconRes = R.drawable.dialog_ic_invalid_creadentials
                title = titleText ?: getString(R.string.incorrect_details)
                description =
                    descriptionText ?: getString(R.string.incorrect_details_description)
                extraMessage = ""
                okText = "OK"
                showContact = true
            }

            2 -> {
                iconRes = R.drawable.dialog_ic_invalid_otp
                title = titleText ?: getString(R.string.invalid_otp)
                description = descriptionText ?: getString(R.string.invalid_otp_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            3 -> {
                iconRes = R.drawable.dialog_ic_dth_not_registered
                title =
                    titleText ?: getString(R.string.dth_is_not_registered_title)
                description = descriptionText
                    ?: getString(R.string.dth_is_not_registered_msg1)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            4 -> {
                iconRes = R.drawable.dialog_ic_no_internet
                title = titleText ?: getString(R.string.no_internet_connection)
                description =
                    descriptionText ?: getString(R.string.no_internet_connection_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            6 -> {
                iconRes = R.drawable.dialog_ic_dth_not_registered
                title = titleText ?: ""
                description =
                    descriptionText ?: getString(R.string.operator_unavailable_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            7 -> {
                iconRes = R.drawable.dialog_ic_token_expired
                title = titleText ?: getString(R.string.token_expired)
                description = descriptionText ?: getString(R.string.token_expired_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            8 -> {
                // The -1 icon hides the image, and the empty description leaves only the title.
                iconRes = -1
                title = titleText ?: getString(R.string.coming_soon)
                description = ""
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            9 -> {
                iconRes = R.drawable.dialog_ic_invalid_creadentials
                title = titleText ?: getString(R.string.login_required)
                description = descriptionText ?: getString(R.string.login_required_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            10 -> {
                iconRes = R.drawable.dialog_ic_ncp
                title = titleText ?: getString(R.string.network_capacity_fee)
                // The bolded description is built only when no descriptionText was given.
                description = descriptionText ?: buildCapacityFeeDescription()
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            11 -> {
                iconRes = R.drawable.dialog_ic_invalid_subscription
                title = titleText ?: getString(R.string.invalid_subscription)
                description = descriptionText ?: getString(R.string.invalid_subscription_description)
                extraMessage = ""
                okText = "OK"
                showContact = true
            }

            13 -> {
                iconRes = R.drawable.dialog_ic_dth_not_registered
                title = titleText ?: getString(R.string.system_under_maintenance)
                description =
                    descriptionText ?: getString(R.string.system_under_maintenance_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            14 -> {
                setupPaymentDialog()
                return
            }

            15 -> {
                iconRes = R.drawable.dialog_ic_insufficient_balance
                title = titleText ?: getString(R.string.not_enough_balance)
                description =
                    descriptionText ?: getString(R.string.not_enough_balance_description)
                extraMessage = ""
                okText = "OK"
                showContact = true
            }

            16 -> {
                iconRes = R.drawable.dialog_ic_incorrect_credentials
                title = titleText ?: getString(R.string.long_term_plan)
                description = descriptionText ?: getString(R.string.long_term_plan_description)
                extraMessage = ""
                okText = "OK"
                showContact = true
            }

            17 -> {
                iconRes = R.drawable.dialog_ic_previous_open_request
                title = titleText
                    ?: getString(R.string.set_subscription_request_already_pending)
                description = descriptionText
                    ?: getString(R.string.set_subscription_request_already_pending_description)
                extraMessage = ""
                okText = "OK"
                showContact = true
            }

            18 -> {
                iconRes = R.drawable.dialog_ic_no_active_plan
                title = titleText ?: getString(R.string.no_active_plan)
                description = descriptionText ?: getString(R.string.no_active_plan_description)
                extraMessage = ""
                okText = "OK"
                showContact = true
            }

            19 -> {
                iconRes = R.drawable.dialog_ic_incorrect_credentials
                title = titleText ?: getString(R.string.netpayable_amount_mismatch)
                description =
                    descriptionText ?: getString(R.string.netpayable_amount_mismatch_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            20 -> {
                iconRes = R.drawable.dialog_ic_item_vas_lock_in
                title = titleText ?: getString(R.string.channel_bouquet_is_in_lock_in)
                description =
                    descriptionText ?: getString(R.string.channel_bouquet_is_in_lock_in_description)
                extraMessage = ""
                okText = "OK"
                showContact = true
            }

            21 -> {
                iconRes = R.drawable.dialog_ic_incorrect_credentials
                title = titleText ?: getString(R.string.one_base_pack_only_title)
                description = descriptionText ?: getString(R.string.one_base_pack_only_msg)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            // Types 22, 31 and 37 share one appearance.
            22, 31, 37 -> {
                iconRes = R.drawable.ic_subscription_submit_success
                title = titleText ?: ""
                description = descriptionText ?: getString(R.string.already_optimized_msg)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            23 -> {
                iconRes = R.drawable.info_orange
                title = titleText ?: getString(R.string.info)
                description = descriptionText ?: ""
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            24 -> {
                iconRes = R.drawable.dialog_ic_otp_on_tv
                title = titleText ?: getString(R.string.authentication_code_title)
                description = descriptionText ?: getString(R.string.authentication_code_msg)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            25 -> {
                iconRes = R.drawable.dialog_ic_incorrect_credentials
                title = titleText ?: getString(R.string.max_free_channel_limit_reached_title)
                description =
                    descriptionText ?: getString(R.string.max_free_channel_limit_reached_msg)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            26 -> {
                iconRes = R.drawable.dialog_ic_incorrect_credentials
                title = titleText ?: getString(R.string.free_channel_already_added_title)
                description =
                    descriptionText ?: getString(R.string.free_channel_already_added_msg)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            27 -> {
                iconRes = R.drawable.dialog_ic_internal_server_error
                title = titleText ?: getString(R.string.internal_server_error)
                description =
                    descriptionText ?: getString(R.string.internal_server_error_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            28 -> {
                iconRes = R.drawable.dialog_ic_invalid_channel
                title = titleText ?: getString(R.string.invalid_channel)
                description = descriptionText ?: getString(R.string.invalid_channel_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            29 -> {
                iconRes = R.drawable.dialog_ic_invalid_bouquet
                title = titleText ?: getString(R.string.invalid_bouquet)
                description = descriptionText ?: getString(R.string.invalid_bouquet_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            30 -> {
                iconRes = R.drawable.ic_subscription_submit_success
                title = titleText ?: ""
                description = descriptionText ?: ""
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            32 -> {
                iconRes = R.drawable.dialog_ic_incorrect_credentials
                title = titleText ?: getString(R.string.invalid_mobile_no)
                description = descriptionText ?: getString(R.string.invalid_mobile_no_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            33 -> {
                iconRes = R.drawable.dialog_ic_dth_not_registered
                title = titleText ?: getString(R.string.operator_unavailable)
                description = descriptionText ?: getString(R.string.invalid_url_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            34 -> {
                iconRes = R.drawable.dialog_ic_dth_not_registered
                title = titleText ?: getString(R.string.operator_unavailable)
                description = descriptionText ?: getString(R.string.parameter_mismatch_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            35 -> {
                iconRes = R.drawable.dialog_ic_dth_not_registered
                title = titleText ?: getString(R.string.operator_unavailable)
                description = descriptionText ?: getString(R.string.invalid_token_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            36 -> {
                iconRes = R.drawable.dialog_ic_dth_not_registered
                title = titleText ?: getString(R.string.operator_unavailable)
                description = descriptionText ?: getString(R.string.invalid_response_description)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            38 -> {
                setupOptimizeChannels()
                return
            }

            39 -> {
                iconRes = R.drawable.dialog_ic_invalid_channel
                title = titleText ?: ""
                description =
                    descriptionText ?: getString(R.string.unable_to_select_vas_channels)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            40 -> {
                iconRes = R.drawable.dialog_ic_incorrect_credentials
                title = titleText ?: ""
                description =
                    descriptionText ?: getString(R.string.no_change_in_subscription)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            41 -> {
                iconRes = R.drawable.info_orange
                title = titleText ?: ""
                description = descriptionText ?: getString(R.string.what_is_optimization)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            42 -> {
                iconRes = R.drawable.dialog_ic_dth_not_registered
                title = titleText ?: ""
                description =
                    descriptionText ?: getString(R.string.server_connection_issue)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            43 -> {
                iconRes = R.drawable.info_orange
                title = titleText ?: ""
                description =
                    descriptionText
                        ?: getString(R.string.subscription_may_have_duplicate_channels)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            44 -> {
                iconRes = R.drawable.info_orange
                title = titleText ?: ""
                description =
                    descriptionText ?: getString(R.string.unknown_bouquet_channel)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            45 -> {
                iconRes = R.drawable.info_orange
                title = titleText ?: ""
                description =
                    descriptionText ?: getString(R.string.dth_is_missing)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            49 -> {
                iconRes = R.drawable.info_orange
                title = titleText ?: ""
                description = descriptionText ?: getString(R.string.no_set_subscription_request)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            50,
            51,
            52,
            53,
            54,
            56,
            59,
            60 -> {
                setupDraft()
                return
            }

            55 -> {
                iconRes = R.drawable.dialog_ic_dth_not_registered
                title = titleText ?: ""
                description =
                    descriptionText ?: getString(R.string.dth_in_maintenance)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            57 -> {
                iconRes = R.drawable.info_orange
                title = titleText ?: ""
                description =
                    descriptionText ?: getString(R.string.app_update_available, data as String)
                extraMessage = ""
                okText = "OK"
                showContact = false
            }

            else -> {
                // Types with no branch, such as 46, 47, 48 and 58, keep their inflated layout
                // content, and nothing here writes to it.
                return
            }
        }

        // All six values are passed explicitly, so bindDialogViews' own defaults are never used
        // from here.
        bindDialogViews(
            iconRes,
            title,
            description,
            extraMessage,
            okText,
            showContact
        )
    }

    private fun setupPaymentDialog() {
        // A null data value is allowed: the count fields then show "null", because Kotlin's
        // toString on a null receiver returns that text.
        val paymentDetails = data as PaymentDetails?

        requireView().findViewById<TextView>(R.id.dialog_payment_details_paid_channels_value).text =
            paymentDetails?.totalPaidChannels.toString()
        requireView().findViewById<TextView>(R.id.dialog_payment_details_free_channels_value).text =
            paymentDetails?.totalFreeChannels.toString()
        requireView().findViewById<TextView>(R.id.dialog_payment_details_hd_channels_value).text =
            paymentDetails?.totalHDChannels.toString()
        requireView().findViewById<TextView>(R.id.dialog_payment_details_sd_channels_value).text =
            paymentDetails?.totalSDChannels.toString()
        requireView().findViewById<TextView>(R.id.dialog_payment_details_total_channels_value).text =
            paymentDetails?.totalChannels.toString()

        // totalPrice only reaches the log; the displayed total is totalPayable. For example,
        // netPayableAmount 354.0, totalNCF 130.0, gstAmount 54.0 and entertainmentTaxAmount 0.0
        // give 354 − 130 − 54 − 0 = 170.0.
        val totalPrice = (paymentDetails?.amount ?: 0.0) - (paymentDetails?.totalNCF ?: 0.0) // total price = amount without taxes - total ncf
        val totalPayable = (paymentDetails?.netPayableAmount ?: 0.0) - (paymentDetails?.totalNCF
            ?: 0.0) - (paymentDetails?.gstAmount ?: 0.0) - (paymentDetails?.entertainmentTaxAmount
            ?: 0.0)
        Logger.instance.logError(
            "AppDialog",
            "setupPaymentDialog() - total price (amount - total NCF) - $totalPrice"
        )
        Logger.instance.logError(
            "AppDialog",
            "setupPaymentDialog() - total price (netPayableAmount - total NCF - tax) - $totalPayable"
        )

        // a value that rounds to zero is shown without its sign
        val correctedTotalPayable = if (totalPayable.formatTwoDecimals()
                .toDouble() == 0.0
        ) abs(totalPayable) else totalPayable

        // Shows the sign-corrected totalPayable, formatted to two decimals inside the rupee
        // string.
        requireView().findViewById<TextView>(R.id.dialog_payment_details_total_price_value).text =
            getString(
                R.string.rupee_symbol_with_amount,
                correctedTotalPayable.formatTwoDecimals()
            )
        requireView().findViewById<TextView>(R.id.dialog_payment_details_total_ncf_value).text =
            getString(
                R.string.rupee_symbol_with_amount,
                paymentDetails?.totalNCF?.formatTwoDecimals()
            )
        // The GST label is built from the formatted percentage followed by a percent sign.
        requireView().findViewById<TextView>(R.id.dialog_payment_details_gst_title).text =
            getString(
                R.string.gst,
                "${paymentDetails?.gstPercentage?.formatTwoDecimals()}%"
            )
        requireView().findViewById<TextView>(R.id.dialog_payment_details_gst_value).text =
            getString(
                R.string.rupee_symbol_with_amount,
                paymentDetails?.gstAmount?.formatTwoDecimals()
            )
        requireView().findViewById<TextView>(R.id.dialog_payment_details_entertainment_tax_title).text =
            getString(
                R.string.entertainment_tax,
                "${paymentDetails?.entertainmentTaxPercentage?.formatTwoDecimals()}%"
            )
        requireView().findViewById<TextView>(R.id.dialog_payment_details_entertainment_tax_value).text =
            getString(
                R.string.rupee_symbol_with_amount,
                paymentDetails?.entertainmentTaxAmount?.formatTwoDecimals()
            )
        requireView().findViewById<TextView>(R.id.dialog_payment_details_net_payable_amount_value).text =
            getString(
                R.string.rupee_symbol_with_amount,
                paymentDetails?.netPayableAmount?.formatTwoDecimals()
            )
    }

    /**
     * dialog_draft has no separate hint view, so the message goes into tv_dialog_title. Types 52,
     * 53, 56, 59 and 60 hide Cancel and leave OK as the only button.
     */
    private fun setupDraft() {
        val draftHintTextView = requireView().findViewById<TextView>(R.id.tv_dialog_title)

        when (dialogType) {
            // restore draft confirmation, showing when the draft was saved
            50 -> {
                // The pattern gives a two-digit day, month and year, then a 12-hour time with an
                // AM/PM marker, in the device's default locale.
                val dateFormat = SimpleDateFormat("dd-MM-yy hh:mm a", Locale.getDefault())
                var savedTime = ""
                // With null data the placeholder is filled with an empty string; non-null data
                // must be a Long of epoch milliseconds.
                if (data != null) {
                    savedTime = dateFormat.format(Date(data as Long))
                }
                draftHintTextView.text = getString(
                    R.string.restore_draft_confirm,
                    savedTime
                )
            }

            // save draft confirmation 1
            51 -> {
                draftHintTextView.text = getString(R.string.save_draft_confirm_1)
            }

            // draft cannot be restored as the offering changed
            52 -> {
                draftHintTextView.text =
                    formatWithOperatorName(getString(R.string.cannot_restore_draft_offering_changed))
                requireView().findViewById<MaterialButton>(R.id.btn_dialog_cancel).visibility =
                    View.GONE
            }

            // no draft to restore
            53 -> {
                draftHintTextView.text =
                    getString(R.string.no_draft_to_restore)
                requireView().findViewById<MaterialButton>(R.id.btn_dialog_cancel).visibility =
                    View.GONE
            }

            // save draft confirmation 2
            54 -> {
                draftHintTextView.text =
                    getString(R.string.save_draft_confirm_2)
            }

            // draft cannot be restored as the current subscription changed
            56 -> {
                draftHintTextView.text =
                    formatWithOperatorName(getString(R.string.cannot_restore_draft_current_subscription_changed))
                requireView().findViewById<MaterialButton>(R.id.btn_dialog_cancel).visibility =
                    View.GONE
            }

            // saving an empty draft
            59 -> {
                draftHintTextView.text =
                    getString(R.string.saving_empty_draft)
                requireView().findViewById<MaterialButton>(R.id.btn_dialog_cancel).visibility =
                    View.GONE
            }

            // restoring an identical draft
            60 -> {
                draftHintTextView.text =
                    getString(R.string.restoring_identical_draft)
                requireView().findViewById<MaterialButton>(R.id.btn_dialog_cancel).visibility =
                    View.GONE
                // Type 60 also relabels the OK button; its code stays 1.
                requireView().findViewById<MaterialButton>(R.id.btn_dialog_ok).text =
                    getString(R.string.continue_str) // Continue
            }

            else -> {
                draftHintTextView.text = ""
            }
        }
    }

    /**
     * Channel names are joined with joinToString's default ", " separator, so ["A", "B"] becomes
     * "A, B". A null data value or null fields insert empty strings into the message.
     */
    private fun setupOptimizeChannels() {
        val nonAlaCarteChannels = data as NonAlaCarteChannelDetails?

        requireView().findViewById<TextView>(R.id.tv_dialog_msg_1).text = getString(
            R.string.unable_to_optimize_channel,
            nonAlaCarteChannels?.channelNames?.joinToString() ?: "",
            nonAlaCarteChannels?.dthOperatorName ?: ""
        )
    }

    /**
     * A nested, not inner, class, so it holds no reference to the fragment; every callback is
     * empty.
     */
    class SlideUpAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {

        }

        override fun onAnimationEnd(p0: Animation?) {

        }

        override fun onAnimationRepeat(p0: Animation?) {
        }
    }
}
