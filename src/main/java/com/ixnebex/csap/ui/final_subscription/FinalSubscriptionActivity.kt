/*
 * Shows the summary of an edited subscription in three expandable cards: current, removed and
 * newly added bouquets. Each card has its own FinalSubscriptionAdapter and RecyclerView, built in
 * initViews, and observeViewModel feeds those adapters, the card header counts, the card totals
 * and the bottom totals from the view model's LiveData. The loading bar's visibility also works as
 * a busy flag: while it is shown, taps on the card headers, the optimize button and item removal
 * only show a "please wait" message. Expanding one card collapses the other two, so at most one
 * list is open at a time. View-model events and activity results lead to dialogs, the optimizer
 * screen or finish().
 */
package com.ixnebex.csap.ui.final_subscription

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.core.screen.ToastHelper
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.bouquet_details.BouquetActivity
import com.ixnebex.csap.ui.optimization.OptimizedActivity
import com.ixnebex.csap.utils.common.collapse
import com.ixnebex.csap.utils.common.expand
import com.ixnebex.csap.utils.common.formatTwoDecimals
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import javax.inject.Inject

class FinalSubscriptionActivity : BaseActivity<FinalSubscriptionViewModel>() {
    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Latest value from totalPriceLiveData. It starts at 0.0, and setupBottomSection shows that
     * starting value until the first emission arrives.
     */
    private var totalCharges: Double = 0.0
    /**
     * Written only by the priceLiveData observer.
     */
    private var baseCharges: Double = 0.0
    /**
     * The three adapters are lateinit and assigned in the init*Subscription methods. The list
     * observers call updateItems on them, so those methods must have run before the first list
     * value arrives.
     */
    private lateinit var currentSubscriptionAdapter: FinalSubscriptionAdapter
    private lateinit var removedSubscriptionAdapter: FinalSubscriptionAdapter
    private lateinit var addedSubscriptionAdapter: FinalSubscriptionAdapter

    override fun getLayoutResId(): Int = R.layout.activity_final_subscription
    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectFinalSubscriptionActivity(this@FinalSubscriptionActivity)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // INVISIBLE rather than GONE keeps the bar's layout space. Other handlers read this bar's
        // isVisible to decide whether the screen is busy.
        viewModel.loadingLiveData.observe(this) { isLoading ->
            findViewById<ProgressBar>(ViewIds.pb_loading).visibility =
                if (isLoading) View.VISIBLE else View.INVISIBLE
        }

        // The header is clickable only while the list has items. View.setOnClickListener in
        // setupExpandToggle makes a view clickable again, so the order of these two steps decides
        // the final state.
        viewModel.newSubscriptionListLiveData.observe(this) {
            addedSubscriptionAdapter.updateItems(it)
            findViewById<CardView>(ViewIds.card_added_subscription).findViewById<View>(ViewIds.final_subscription_item_head).isClickable =
                it.isNotEmpty()
        }

        viewModel.newSubscriptionCount.observe(this) { count ->
            findViewById<CardView>(ViewIds.card_added_subscription).findViewById<TextView>(ViewIds.tv_item_head_total_channel).text =
                getString(R.string.total_channels, count)
        }

        // The leading space is prepended to the formatted amount, e.g. 12.5 becomes " " plus the
        // rupee string for "12.50".
        viewModel.newSubscriptionTotal.observe(this) { amount ->
            findViewById<CardView>(ViewIds.card_added_subscription).findViewById<TextView>(ViewIds.tv_item_head_total_price).text =
                " " + getString(R.string.rupee_symbol_with_amount, amount.formatTwoDecimals())
        }

        viewModel.originalSubscriptionListLiveData.observe(this) {
            removedSubscriptionAdapter.updateItems(it)
            findViewById<CardView>(ViewIds.card_removed_subscription).findViewById<View>(ViewIds.final_subscription_item_head).isClickable =
                it.isNotEmpty()
        }

        viewModel.originalSubscriptionCount.observe(this) { count ->
            findViewById<CardView>(ViewIds.card_removed_subscription).findViewById<TextView>(ViewIds.tv_item_head_total_channel).text =
                getString(R.string.total_channels, count)
        }

        viewModel.originalSubscriptionTotal.observe(this) { amount ->
            findViewById<CardView>(ViewIds.card_removed_subscription).findViewById<TextView>(ViewIds.tv_item_head_total_price).text =
                " " + getString(R.string.rupee_symbol_with_amount, amount.formatTwoDecimals())
        }

        viewModel.currentSubscriptionListLiveData.observe(this) {
            currentSubscriptionAdapter.updateItems(it)
            findViewById<CardView>(ViewIds.card_current_subscription).findViewById<View>(ViewIds.final_subscription_item_head).isClickable =
                it.isNotEmpty()
        }

        viewModel.currentSubscriptionCount.observe(this) { count ->
            findViewById<CardView>(ViewIds.card_current_subscription).findViewById<TextView>(ViewIds.tv_item_head_total_channel).text =
                getString(R.string.total_channels, count)
        }

        viewModel.currentSubscriptionTotal.observe(this) { amount ->
            findViewById<CardView>(ViewIds.card_current_subscription).findViewById<TextView>(ViewIds.tv_item_head_total_price).text =
                " " + getString(R.string.rupee_symbol_with_amount, amount.formatTwoDecimals())
        }

        // Caches the total as well as showing it, so totalCharges follows the view model rather
        // than the initial 0.0.
        viewModel.totalPriceLiveData.observe(this) { amount ->
            totalCharges = amount
            findViewById<TextView>(ViewIds.tv_total_subscription_charges).text =
                getString(R.string.rupee_symbol_with_amount, amount.formatTwoDecimals())
        }

        viewModel.grandTotalLiveData.observe(this) { amount ->
            findViewById<TextView>(ViewIds.tv_final_subscription_charges_value).text =
                getString(R.string.rupee_symbol_with_amount, amount.formatTwoDecimals())
        }

        viewModel.subscriptionNameLiveData.observe(this) { name ->
            findViewById<TextView>(ViewIds.tv_final_subscription_period_value).text = name
        }

        viewModel.priceLiveData.observe(this) { amount ->
            baseCharges = amount
        }

        // The dialog is shown only when getContentIfNotHandled yields a non-null value, which is
        // then passed as the dialog extra.
        viewModel.subscriptionResultLiveData.observe(this) { event ->
            event.getContentIfNotHandled()
                ?.let {
                    showAppDialog(14, extra = it)
                }
        }
        // Only a true value shows dialog 17; false does nothing.
        viewModel.isEnabledLiveData.observe(this) { isEnabled ->
            if (isEnabled) showAppDialog(17)
        }

        // Type 1 opens the optimizer screen directly. Any other value is used as the dialog id, so
        // the view model must send only ids that showAppDialog knows.
        viewModel.navigationEventLiveData.observe(this) { type ->
            if (type == 1)
                openOptimizer()
            else showAppDialog(type)
        }
        // Any emission simulates a tap on the added-subscription header. This runs the toggle set
        // in setupExpandToggle, so it expands or collapses that card depending on its current
        // state, or shows "please wait" while loading.
        viewModel.emptySubscriptionFlag.observe(this@FinalSubscriptionActivity) {
            findViewById<CardView>(ViewIds.card_added_subscription).findViewById<View>(ViewIds.final_subscription_item_head).performClick()
        }
    }

    /**
     * Each card's setup looks up the other two cards by id only for the expand toggle, so the
     * three init calls do not depend on each other's order.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setupToolbar()
        initCurrentSubscription()
        initRemovedSubscription()
        initNewSubscription()
        setupBottomSection()
        setupInfoClickListeners()
    }

    /**
     * Re-enables the total section on every result. Request 41 continues to the optimizer, request
     * 23 keeps this screen open, and any other request code closes it.
     */
    override fun onResult(requestCode: Int, resultCode: Int) {
        super.onResult(requestCode, resultCode)
        findViewById<ConstraintLayout>(ViewIds.cl_final_subscription_total).isEnabled = true
        when (requestCode) {
            41 -> {
                openOptimizer()
            }

            23 -> {
                // no op
            }

            else -> finish()
        }
    }

    private fun setupInfoClickListeners() {
        // Both the info icon and the price title in a card header open the same info dialog, so
        // either tap target works.
        fun setup(card: CardView) {
            card.findViewById<ImageView>(ViewIds.iv_item_head_total_info)
                .setDebouncedClickListener { showInfoDialog() }
            card.findViewById<TextView>(ViewIds.tv_item_head_total_price_title)
                .setDebouncedClickListener { showInfoDialog() }
        }

        setup(findViewById(ViewIds.card_current_subscription))
        setup(findViewById(ViewIds.card_removed_subscription))
        setup(findViewById(ViewIds.card_added_subscription))

    }

    private fun setupToolbar() {
        findViewById<TextView>(ViewIds.tv_appbar_title).text = getString(R.string.summary_of_edit_subscription)
        findViewById<ImageView>(ViewIds.iv_appbar_search).visibility = View.GONE
        // The back arrow reuses onBackPressed, so the toolbar and the system back button follow
        // the same path.
        findViewById<ImageView>(ViewIds.iv_appbar_left).setDebouncedClickListener { onBackPressed() }
    }

    /**
     * The count 10 and the price "100" set here are placeholders until the current-subscription
     * observers replace them.
     */
    private fun initCurrentSubscription() {
        try {
            val cardView = findViewById<CardView>(ViewIds.card_current_subscription)
            cardView.setCardBackgroundColor(resources.getColor(R.color.final_subscription_current_bg))
            cardView.findViewById<CardView>(ViewIds.final_subscription_item_head)
                .setCardBackgroundColor(resources.getColor(R.color.subscription_current_bg))
            cardView.findViewById<TextView>(ViewIds.tv_item_head_name)
                .text = getString(R.string.bouquet_channel_from_current_subscription)
            cardView.findViewById<TextView>(ViewIds.tv_item_head_total_channel).text = getString(
                R.string.total_channels,
                10
            )
            cardView.findViewById<TextView>(ViewIds.tv_item_head_total_price).text =
                " " + getString(R.string.rupee_symbol_with_amount, "100")

            // The first argument differs per card: 2 here, 3 for removed and 1 for added. Item
            // taps in this card only open details; onProductLoaded is ignored.
            currentSubscriptionAdapter = FinalSubscriptionAdapter(
                2,
                ArrayList<BouquetModel>(),
                listener = object : SubscriptionCallbacks {
                    override fun onProductLoaded(subscriptionItem: BouquetModel) {
                        //no-op
                    }

                    override fun onResultReceived(bouquet: Bouquet) {
                        openBouquetDetails(bouquet)
                    }
                }
            )
            val recyclerView = cardView.findViewById<RecyclerView>(ViewIds.rv_final_subscription_item)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            // Each RecyclerView gets a new LinearLayoutManager because one layout manager cannot
            // be attached to two RecyclerViews at once.
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = currentSubscriptionAdapter
            recyclerView.addItemDecoration(
                ScreenUtils.instance.createDivider(
                    this,
                    R.dimen.divider_margin
                )
            )
            // The two other cards are passed so that opening this card closes them.
            setupExpandToggle(
                cardExpand = cardView,
                otherCard1 = findViewById(ViewIds.card_removed_subscription),
                otherCard2 = findViewById(ViewIds.card_added_subscription)
            )
        } catch (e: Exception) {
            // A failure here is only logged. The card may then be half configured, and
            // currentSubscriptionAdapter stays unassigned if the failure came before it.
            Logger.instance.logError(
                TAG,
                "initCurrentSubscription() - $e"
            )
            e.printStackTrace()
        }
    }

    private fun initRemovedSubscription() {
        try {
            val cardView = findViewById<CardView>(ViewIds.card_removed_subscription)
            cardView.setCardBackgroundColor(resources.getColor(R.color.final_subscription_removed_bg))
            cardView.findViewById<CardView>(ViewIds.final_subscription_item_head)
                .setCardBackgroundColor(resources.getColor(R.color.subscription_remove_bg))
            cardView.findViewById<TextView>(ViewIds.tv_item_head_name)
                .text = getString(R.string.removed_bouquet_channels)
            cardView.findViewById<TextView>(ViewIds.tv_item_head_total_channel).text = getString(
                R.string.total_channels,
                0
            )
            cardView.findViewById<TextView>(ViewIds.tv_item_head_total_price).text =
                " " + getString(R.string.rupee_symbol_with_amount, "0")


            // The removed card starts at 0 channels and a price of "0" until its observers report.
            removedSubscriptionAdapter = FinalSubscriptionAdapter(
                3,
                ArrayList<BouquetModel>(),
                listener = object : SubscriptionCallbacks {
                    override fun onProductLoaded(subscriptionItem: BouquetModel) {
                        //no-op
                    }

                    override fun onResultReceived(bouquet: Bouquet) {
                        openBouquetDetails(bouquet)
                    }
                }
            )
            val recyclerView = cardView.findViewById<RecyclerView>(ViewIds.rv_final_subscription_item)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = removedSubscriptionAdapter
            recyclerView.addItemDecoration(
                ScreenUtils.instance.createDivider(
                    this,
                    R.dimen.divider_margin
                )
            )
            setupExpandToggle(
                cardExpand = cardView,
                otherCard1 = findViewById(ViewIds.card_added_subscription),
                otherCard2 = findViewById(ViewIds.card_current_subscription)
            )
        } catch (e: Exception) {
            Logger.instance.logError(
                TAG,
                "initCurrentSubscription() - $e"
            )
            e.printStackTrace()
        }
    }

    private fun initNewSubscription() {
        try {
            val cardView = findViewById<CardView>(ViewIds.card_added_subscription)
            cardView.setCardBackgroundColor(resources.getColor(R.color.final_subscription_added_bg))
            cardView.findViewById<CardView>(ViewIds.final_subscription_item_head)
                .setCardBackgroundColor(resources.getColor(R.color.subscription_added_bg))
            cardView.findViewById<TextView>(ViewIds.tv_item_head_name)
                .text = getString(R.string.newly_added_bouquet_channels)
            cardView.findViewById<TextView>(ViewIds.tv_item_head_total_channel).text = getString(
                R.string.total_channels,
                0
            )
            cardView.findViewById<TextView>(ViewIds.tv_item_head_total_price).text =
                " " + getString(R.string.rupee_symbol_with_amount, "0")


            // This card alone acts on onProductLoaded, which removes that bouquet from the new
            // subscription through the view model.
            addedSubscriptionAdapter = FinalSubscriptionAdapter(
                1,
                ArrayList<BouquetModel>(),
                listener = object : SubscriptionCallbacks {
                    override fun onProductLoaded(subscriptionItem: BouquetModel) {
                        // The removal is refused with a toast while a load is in progress, so the
                        // list cannot be changed during a pending update.
                        if (findViewById<ProgressBar>(ViewIds.pb_loading).isVisible) showToast(
                            getString(R.string.please_wait)
                        )
                        else viewModel.removeItemFromNewSubscription2(subscriptionItem)
                    }

                    override fun onResultReceived(bouquet: Bouquet) {
                        openBouquetDetails(bouquet)
                    }
                }
            )
            val recyclerView = cardView.findViewById<RecyclerView>(ViewIds.rv_final_subscription_item)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = addedSubscriptionAdapter
            recyclerView.addItemDecoration(
                ScreenUtils.instance.createDivider(
                    this,
                    R.dimen.divider_margin
                )
            )

            setupExpandToggle(
                cardExpand = cardView,
                otherCard1 = findViewById(ViewIds.card_removed_subscription),
                otherCard2 = findViewById(ViewIds.card_current_subscription)
            )
        } catch (e: Exception) {
            Logger.instance.logError(
                TAG,
                "initCurrentSubscription() - $e"
            )
            e.printStackTrace()
        }
    }

    /**
     * Attaches the tap handler to the card's header. The open or closed state is not stored in a
     * field; it is read from the RecyclerView's visibility on each tap.
     */
    private fun setupExpandToggle(
        cardExpand: CardView, otherCard1: CardView, otherCard2: CardView
    ) {
        cardExpand.findViewById<View>(ViewIds.final_subscription_item_head).setOnClickListener {
            // While loading, a tap shows only the toast and leaves every card as it is.
            if (findViewById<ProgressBar>(ViewIds.pb_loading).isVisible) ToastHelper.showToast(this, getString(R.string.please_wait)) else {
                val recyclerView = cardExpand.findViewById<RecyclerView>(ViewIds.rv_final_subscription_item)
                if (recyclerView.isVisible) {
                    // Collapsing hides the list, points the arrow down and shrinks the card, in
                    // that order.
                    recyclerView.visibility = View.GONE
                    cardExpand.findViewById<ImageView>(ViewIds.iv_item_head_arrow)
                        .setImageResource(R.drawable.arrow_expand_down)
                    cardExpand.collapse()
                } else {
                    // The other cards are closed before this one opens. For example, with the
                    // current card open, a tap on the added card collapses the current card and
                    // then expands the added one.
                    collapseOtherCards(otherCard1, otherCard2)
                    recyclerView.visibility = View.VISIBLE
                    cardExpand.findViewById<ImageView>(ViewIds.iv_item_head_arrow)
                        .setImageResource(R.drawable.arrow_collapse_up)
                    cardExpand.expand()
                }
            }
        }
    }

    /**
     * Both cards are forced closed whatever their state, so calling this on cards that are already
     * collapsed just repeats the same settings.
     */
    private fun collapseOtherCards(card1: CardView, card2: CardView) {

        card1.findViewById<RecyclerView>(ViewIds.rv_final_subscription_item).visibility = View.GONE
        card1.findViewById<ImageView>(ViewIds.iv_item_head_arrow).setImageResource(R.drawable.arrow_expand_down)
        card1.collapse()

        card2.findViewById<RecyclerView>(ViewIds.rv_final_subscription_item).visibility = View.GONE
        card2.findViewById<ImageView>(ViewIds.iv_item_head_arrow).setImageResource(R.drawable.arrow_expand_down)
        card2.collapse()
    }


    private fun setupBottomSection() {
        // The starting text uses totalCharges.toString(), so 0.0 shows as "0.0". After that, the
        // totalPriceLiveData observer writes the two-decimal form.
        findViewById<TextView>(ViewIds.tv_total_subscription_charges).text =
            getString(R.string.rupee_symbol_with_amount, totalCharges.toString())

        findViewById<ImageView>(ViewIds.iv_payment_details)
            .setDebouncedClickListener { showErrorDialog(R.string.price_inclusive_of_tax) }

        // Taps are ignored while the activity is finishing, and only a "please wait" message is
        // shown while loading. Otherwise the view model saves the edits and proceeds toward
        // optimization.
        findViewById<ConstraintLayout>(ViewIds.cl_final_subscription_optimize).setDebouncedClickListener {
            if (!isFinishing) {
                if (findViewById<ProgressBar>(ViewIds.pb_loading).isVisible) showToast(
                    getString(R.string.please_wait)
                )
                else viewModel.saveSubscriptionDetailsAndProceedWithOptimization()
            }
        }

        // The listener makes the total section clickable, so taps on it are consumed without any
        // action. onResult sets its enabled state back to true.
        findViewById<ConstraintLayout>(ViewIds.cl_final_subscription_total).setOnClickListener(NoOpClickListener)
    }

    /**
     * Stateless, so a single object instance serves every use.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            //no-op
        }
    }

    /**
     * The details screen opens in read-only mode: adding is disabled and list type 4 is passed.
     * The cast means Bouquet must implement Parcelable, or it fails at runtime.
     */
    private fun openBouquetDetails(bouquet: Bouquet) {
        val intent = Intent(this, BouquetActivity::class.java)
        intent.putExtra("bouquet_data", bouquet as Parcelable)
        intent.putExtra("bouquet_add_enable", false)
        intent.putExtra("subscription_list_type", 4)
        startActivity(intent)
    }

    override fun onSearchVisibilityChanged(isVisible: Boolean) {
        // no op
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so the application hears about this activity only after the
        // base class has finished its own teardown.
        CSAPApplication.onActivityDestroyed(this)
    }

    private fun openOptimizer() {
        // Starts the optimizer without finishing this activity, so back returns to this summary.
        startActivity(Intent(this, OptimizedActivity::class.java))
    }

    companion object {
        /**
         * Tag passed to Logger by the init methods' error handlers.
         */
        private const val TAG = "FinalSubscriptionActivity"
    }
}
