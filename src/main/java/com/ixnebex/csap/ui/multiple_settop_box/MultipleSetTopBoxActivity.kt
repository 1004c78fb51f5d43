/*
 * Shows one expandable card per subscriber from the view model and lets the user pick one to
 * continue. initViews reads the intent extras, sets up the sidebar and asks the view model to load
 * subscribers; the list arrives through observeViewModel, and addCards inflates one card per entry
 * into cardLayouts. Each card's head and arrow carry their position as a tag, so a tap finds its
 * card through cardHeadClick and toggleCard. Expanding one card collapses all the others with
 * height, colour and icon-rotation animations, and the isExpanding and isCollapsing flags ignore
 * taps until the animations finish. The continue button passes the chosen subscription id to the
 * view model, and a true value on activeSubscriptionLiveData clears the task and opens
 * SummaryActivity.
 */
package com.ixnebex.csap.ui.multiple_settop_box

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.ixnebex.csap.R
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.model.Subscriber
import com.ixnebex.csap.sidebar.AppSidebar
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.summary.SummaryActivity
import com.ixnebex.csap.utils.common.DateUtils
import com.ixnebex.csap.utils.common.formatTwoDecimals
import com.ixnebex.csap.utils.common.setDebouncedClickListener

import kotlinx.android.synthetic.main.activity_multiple_settopbox.*
import kotlinx.android.synthetic.main.activity_multiple_settopbox.view.*
import kotlinx.android.synthetic.main.card_set_top_box_wrapper.view.*

import java.util.ArrayList

class MultipleSetTopBoxActivity : BaseActivity<MultipleSetTopBoxViewModel>() {

    private lateinit var appSidebar: AppSidebar

    // Card height before expanding, used as the target height when collapsing
    private var savedCardHeight = 0
    // Block card taps while an expand or collapse animation is running
    private var isExpanding = false
    private var isCollapsing = false
    /**
     * Wrappers in the order they were added, so a card's position here matches the index stored
     * under set_top_box_index on its head, arrow and continue button.
     */
    private var cardLayouts: MutableList<ConstraintLayout> = ArrayList()

    /**
     * One LayoutParams object with 8dp top and bottom margins is shared by every card in this
     * call.
     */
    private fun addCards(subscribers: List<Subscriber>) {
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(
            0,
            ScreenUtils.instance.dpToPx(8),
            0,
            ScreenUtils.instance.dpToPx(8)
        )


        subscribers.forEachIndexed { index, subscriber ->
            val cardLayout = createCardView(
                subscriber,
                index
            )
            cardLayouts.add(cardLayout)
            ll_set_top_box_container.addView(cardLayout, layoutParams)
        }
    }

    /**
     * Inflating without a parent means the wrapper root's own layout params are not applied, so
     * addCards supplies them when adding the view.
     */
    private fun inflateCardWrapper(): ConstraintLayout =
        LayoutInflater.from(this)
            .inflate(R.layout.card_set_top_box_wrapper, null) as ConstraintLayout

    /**
     * With the menu shown, the app bar gets a drawer toggle, search and the in-page title are
     * hidden, and a sidebar summary load is requested; the result arrives through
     * sidebarSummaryLiveData. Otherwise the app bar is hidden and the drawer is locked.
     */
    private fun setupSidebar(showMenu: Boolean, summaryStatus: Int) {
        appSidebar = AppSidebar(drawer_layout as DrawerLayout, this, 3)
        appSidebar.setSubscriptionSummaryStatus(summaryStatus)

        if (showMenu) {
            appbar.visibility = View.VISIBLE
            appbar.iv_appbar_left.setImageResource(R.drawable.menu)
            iv_appbar_left.setDebouncedClickListener { appSidebar.toggleDrawer() }
            appbar.tv_appbar_title.text = getString(R.string.multiple_settop_box_title)
            appbar.iv_appbar_search.visibility = View.GONE
            tv_multiple_settop_box_title.visibility = View.GONE

            viewModel.loadSidebarSummary()
        } else {
            appbar.visibility = View.GONE
            appSidebar.lockDrawer()
        }
    }

    private fun navigateToSummary() {
        // Finishing the whole task first means Back from the summary screen does not return to
        // this list.
        finishAffinity()
        startActivity(Intent(applicationContext, SummaryActivity::class.java))
    }

    /**
     * Animates the height from the current measured value down to savedCardHeight, which is the
     * height recorded by the most recent expand. At the end it clears isCollapsing so taps are
     * accepted again.
     */
    private fun animateCollapse(cardView: CardView) {
        val animationCollapse = ValueAnimator.ofInt(
            cardView.measuredHeightAndState,
            savedCardHeight
        )
        animationCollapse.interpolator = AccelerateInterpolator()
        animationCollapse.duration = resources.getInteger(R.integer.anim_duration_mid).toLong()
        animationCollapse.addUpdateListener { animation ->
            cardView.layoutParams.height = animation.animatedValue as Int
            cardView.requestLayout()
        }

        animationCollapse.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isCollapsing = false
            }
        })

        animationCollapse.start()
    }

    /**
     * Expanding fades from the unselected colour to orange and collapsing fades back, over the mid
     * duration. collapseCard calls it for every non-selected card, including cards that are
     * already collapsed.
     */
    private fun animateCardColor(cardView: CardView, isExpand: Boolean) {
        val colorFrom =
            ContextCompat.getColor(this, if (isExpand) R.color.settop_box_unselected else R.color.orange)
        val colorTo =
            ContextCompat.getColor(this, if (isExpand) R.color.orange else R.color.settop_box_unselected)

        val colorAnimation =
            ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).apply {
                duration = resources.getInteger(R.integer.anim_duration_mid).toLong()
                addUpdateListener { animator ->
                    cardView.setCardBackgroundColor(animator.animatedValue as Int)
                }
            }

        colorAnimation.start()
    }

    private fun rotateExpandIcon(imageView: ImageView, isExpand: Boolean) {
        // fillAfter keeps the icon at its end angle, because a view animation otherwise snaps back
        // to its start.
        val animSet = AnimationSet(true).apply {
            interpolator = DecelerateInterpolator()
            fillAfter = true
            isFillEnabled = true
        }

        // Rotates about the icon's centre from 0 to 45 degrees when expanding and from 45 back to
        // 0 when collapsing.
        val rotate =
            RotateAnimation(
                if (isExpand) 0F else 45F,
                if (isExpand) 45F else 0F,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = resources.getInteger(R.integer.anim_duration_mid).toLong()
                fillAfter = true
            }

        animSet.addAnimation(rotate)
        imageView.startAnimation(animSet)
    }

    /**
     * Records the current (collapsed) height for later collapses and then re-measures the card to
     * get its full height. expandCard has already made the details group visible, so that
     * measurement includes it. For example, it animates from 120px to 300px, then sets the height
     * to WRAP_CONTENT so the card resizes normally afterwards.
     */
    private fun animateExpand(cardView: CardView) {
        savedCardHeight = cardView.measuredHeightAndState
        cardView.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val animationExpand = ValueAnimator.ofInt(savedCardHeight, cardView.measuredHeight)
        animationExpand.interpolator = AccelerateInterpolator()
        animationExpand.duration = resources.getInteger(R.integer.anim_duration_mid).toLong()
        animationExpand.addUpdateListener { animation ->
            cardView.layoutParams.height = animation.animatedValue as Int
            cardView.requestLayout()
        }

        animationExpand.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                cardView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                isExpanding = false
            }
        })

        animationExpand.start()
    }

    /**
     * Sets the matching flag before starting the animations. Expanding also collapses every other
     * index; for example, with three cards, expanding 1 collapses 0 and 2.
     */
    private fun toggleCard(index: Int, toExpand: Boolean) {
        if (!toExpand) {
            isCollapsing = true
            collapseCard(index)
        } else {
            isExpanding = true
            expandCard(index)
            cardLayouts.indices.forEach {
                if (index != it) collapseCard(it)
            }
        }
    }

    private fun collapseCard(index: Int) {
        // Details are hidden before the height animation starts, so the collapse shrinks toward
        // the saved header height.
        cardLayouts[index].card_set_top_box.group_set_top_box_details.visibility = View.GONE
        rotateExpandIcon(cardLayouts[index].card_set_top_box.iv_set_top_box_expand, false)
        animateCardColor(cardLayouts[index].card_set_top_box as CardView, false)
        animateCollapse(cardLayouts[index].card_set_top_box as CardView)
    }

    private fun expandCard(index: Int) {
        // Details must become visible before animateExpand measures the card, or the measured
        // target height would exclude them.
        cardLayouts[index].card_set_top_box.group_set_top_box_details.visibility = View.VISIBLE
        rotateExpandIcon(cardLayouts[index].card_set_top_box.iv_set_top_box_expand, true)
        animateCardColor(cardLayouts[index].card_set_top_box as CardView, true)
        animateExpand(cardLayouts[index].card_set_top_box as CardView)
    }

    /**
     * Taps are ignored while either flag is set. A card whose details are GONE is expanded;
     * otherwise it is collapsed.
     */
    private fun cardHeadClick(view: View) {
        if (!isExpanding && !isCollapsing) {
            val position =
                view.getTag(R.id.set_top_box_index) as Int
            toggleCard(
                position,
                cardLayouts[position].card_set_top_box.group_set_top_box_details.visibility == View.GONE
            )
        }
    }

    private fun createCardView(
        subscriber: Subscriber,
        index: Int
    ): ConstraintLayout {
        val cardLayout = inflateCardWrapper()
        val setTopBoxCardView = cardLayout.card_set_top_box
        // Every card starts collapsed, matching the GONE check in cardHeadClick.
        setTopBoxCardView.group_set_top_box_details.visibility = View.GONE

        setTopBoxCardView.tv_set_top_box_subscriber_no_title.text = "${getString(R.string.subscriber_id)} - ${subscriber.subscriberId}"
        setTopBoxCardView.tv_set_top_box_subscriber_value.text = subscriber.subscriptionId
        setTopBoxCardView.tv_set_top_box_price_value.text = getString(R.string.rupee_symbol_with_amount, subscriber.amount.formatTwoDecimals())
        setTopBoxCardView.tv_set_top_box_balance_value.text = getString(R.string.rupee_symbol_with_amount, subscriber.balance.formatTwoDecimals())
        setTopBoxCardView.tv_set_top_box_status_value.text = subscriber.status
        val type = subscriber.type
        // A blank or whitespace-only type is shown as "Monthly".
        setTopBoxCardView.tv_set_top_box_type_value.text = if (type.trim().isEmpty()) "Monthly" else type
        setTopBoxCardView.tv_set_top_box_activation_date_value.text = DateUtils.instance.formatTimestamp(subscriber.activationDate)

        setTopBoxCardView.btn_set_top_box_continue.apply {
            // The index tag is set on the continue button too, but only the subscription id tag is
            // read in its listener.
            setTag(R.id.set_top_box_index, index)
            setTag(R.id.set_top_box_subscription_id, subscriber.subscriptionId)
            setOnClickListener {
                // The id is read back from the view's tag rather than captured from subscriber.
                val subscriptionId = it.getTag(
                    R.id.set_top_box_subscription_id
                ) as String

                viewModel.continueWithSelectedSubscriber(subscriptionId)
            }
        }

        // The head area and the arrow share cardHeadClick, so both toggle the same card through
        // the same index tag.
        setTopBoxCardView.view_set_top_box_head.apply {
            setTag(R.id.set_top_box_index, index)
            setOnClickListener(::cardHeadClick)
        }

        cardLayout.iv_set_top_box_arrow.apply {
            setTag(R.id.set_top_box_index, index)
            setOnClickListener(::cardHeadClick)
        }

        return cardLayout
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_multiple_settopbox
    }

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectMultipleSetTopBoxActivity(this)
    }

    override fun onSearchVisibilityChanged(isVisible: Boolean) { }

    override fun initViews(savedInstanceState: Bundle?) {
        // Any exception during setup is logged and swallowed, which leaves the screen partly
        // initialised rather than crashing.
        try {
            // Without extras, the sidebar stays hidden and the summary status defaults to 200.
            val showAppsidebar = intent.getBooleanExtra("show_app_sidebar", false)
            val summaryStatus =
                intent.getIntExtra(
                    "subscription_summary_status",
                    200
                )

            setupSidebar(
                showAppsidebar,
                summaryStatus
            )

            // Logout is offered only when the sidebar menu is hidden.
            btn_set_top_box_logout.visibility = if (showAppsidebar) View.GONE else View.VISIBLE
            btn_set_top_box_logout.setDebouncedClickListener { restartToDthOperator() }

            viewModel.updateSubTitleTextAsPerUserIdType()
            viewModel.loadSubscribers()
        } catch (e: Exception) {
            Logger.instance.logError("MultipleSetTopBoxActivity", "setupView() - $e")
            e.printStackTrace()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadingLiveData.observe(this) {
            pb_loading.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.subscribersLiveData.observe(this) {
            // Each emission appends cards to the container and to cardLayouts; existing cards are
            // not removed.
            addCards(it)
        }
        viewModel.activeSubscriptionLiveData.observe(this) {
            // Only a true value navigates; false is ignored.
            if (it) navigateToSummary()
        }
        viewModel.messageCodeLiveData.observe(this) {
            showAppDialog(it)
        }
        viewModel.sidebarSummaryLiveData.observe(this) {
            appSidebar.updateSummary(it)
        }
        viewModel.subtitleLiveData.observe(this) {
            val str = getString(R.string.multiple_settop_box_description)
            // Replaces the literal text "Mobile Number" in the description resource with the
            // emitted subtitle.
            tv_multiple_settop_box_description.text = str.replace("Mobile Number", it)
        }
    }
}
