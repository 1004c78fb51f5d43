/*
 * Builds the screen for editing a subscription from two lists: the current subscription and the
 * offerings the user can add from. Each list has its own SubscriptionAdapter and
 * ChannelSelectionListener. Ticks in the offerings list become new items through
 * addNewSubscriptionItem and removeNewSubscriptionItem, and ticks in the current list go to
 * reselectItem and deselectItem. The view model sends items, counts, totals, the filter and draft
 * status back through LiveData that observeViewModel binds to views, and dialog answers come back
 * through onResult. The filter and bouquet screens are started for a result with request codes 2
 * and 3. Leaving the screen or acting from the drawer stores a deferred task that runs only after
 * the view model finishes its draft check.
 */
package com.ixnebex.csap.ui.subscription

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.core.screen.ToastHelper
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.model.Filter
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.bouquet.ChannelSelectionListener
import com.ixnebex.csap.bouquet.SubscriptionAdapter
import com.ixnebex.csap.sidebar.AppSidebar
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.bouquet_details.BouquetActivity
import com.ixnebex.csap.ui.filter.FilterActivity
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionActivity
import com.ixnebex.csap.utils.common.formatTwoDecimals
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.absoluteValue

/**
 * linearLayoutManager is not assigned in this class; it must be set before initOfferingsList reads
 * it, or the lateinit access throws.
 */
class SubscriptionActivity : BaseActivity<SubscriptionViewModel>() {

    /**
     * Adapter for the offerings list, built with list type 1 in initOfferingsList; the current
     * subscription adapter below uses list type 2.
     */
    private lateinit var offeringsAdapter: SubscriptionAdapter
    private lateinit var currentSubscriptionAdapter: SubscriptionAdapter
    private lateinit var searchTextWatcher: TextWatcher
    /**
     * Set from the view model's filter LiveData or from the filter screen's result, so readers
     * such as openFilterScreen and onSortSelected first check isInitialized.
     */
    private lateinit var currentFilter: Filter
    /**
     * Cached by updateRecyclerPadding and read by applyConstraintSpacing; it stays 0 until the
     * bottom menu has been measured.
     */
    private var bottomMenuHeight = 0
    /**
     * Position reported by the offerings listener's onPositionChanged; a non-zero value changes
     * how applyConstraintSpacing computes the list's bottom margin.
     */
    private var extraPadding = 0

    private lateinit var appSidebar: AppSidebar
    /**
     * Flipped only by the current subscription header's click listener, so triggerExpandCurrent
     * and triggerCloseCurrentIfOpen go through performClick to keep this flag in step with the
     * views.
     */
    private var isCurrentSubscriptionExpanded = false

    /**
     * Both base-pack flags are fed by LiveData observers and read by the offerings listener's
     * onChannelMoved to decide whether a VAS item may be added.
     */
    private var hasBasePackInCurrent = false
    private var hasBasePackInNew = false

    lateinit var currentSubscriptionListener: ChannelSelectionListener
    lateinit var offeringListener: ChannelSelectionListener
    lateinit var linearLayoutManager: LinearLayoutManager

    // UI Coroutine Scope for UI-related tasks
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Action to run once the draft check ends; assigning a new one replaces any pending action,
     * and it is cleared after it runs.
     */
    private var postSaveDraftTask: (() -> Unit)? = null
    /**
     * Callback passed through a listener's onConfirm; it runs when dialog 50 returns status 2.
     */
    private var postRestoreDraftTask: (() -> Unit)? = null


    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectSubscriptionActivity(this)
    }

    /**
     * Hiding search reruns the search with empty text under the current filter. Showing it closes
     * the sort panel and collapses the current subscription card.
     */
    override fun onSearchVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) {
            viewModel.search(currentFilter, "")
        } else {
            setSortLayoutVisible(false)
            triggerCloseCurrentIfOpen()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_subscriptions
    }

    /**
     * Binds every view model stream to the screen; several observers use the adapters and the
     * sidebar, which initViews creates.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // While loading, the spinner shows and setControlsInteractive disables sort, filter,
        // search, submit, the header and the drawer.
        viewModel.getLoadingLive().observe(this) { isLoading ->
            findViewById<ProgressBar>(R.id.pb_loading).visibility =
                if (isLoading) View.VISIBLE else View.GONE
            setControlsInteractive(!isLoading)
        }

        // A separate label shows while only the offerings are loading.
        viewModel.getOfferingsLoadingLive().observe(this) { isLoading ->
            findViewById<TextView>(R.id.tv_loading).visibility =
                if (isLoading) View.VISIBLE else View.GONE
        }

        // These three counters describe the new selections shown in the bottom menu.
        viewModel.getBouquetAddCountLive().observe(this) {
            findViewById<TextView>(R.id.tv_bouquet_count).text = it.toString()
        }

        viewModel.getPaidChannelCountLive().observe(this) {
            findViewById<TextView>(R.id.tv_al_carte_count).text = it.toString()
        }

        viewModel.getFreeChannelCountLive().observe(this) {
            findViewById<TextView>(R.id.tv_free_channel_count).text = it.toString()
        }

        viewModel.getFilteredItemsLive().observe(this) {
            // An empty result makes submit unclickable; the next end of loading calls
            // setControlsInteractive(true), which makes it clickable again.
            if (it.isEmpty()) {
                findViewById<ConstraintLayout>(R.id.cl_submit).isClickable = false
            }
            offeringsAdapter.replaceItems(it)
            // Scrolls to the top so a new search or filter result starts at its first item.
            findViewById<RecyclerView>(R.id.rv_subscription_item).scrollToPosition(0)
        }

        viewModel.getCurrentItemsLive().observe(this) {
            currentSubscriptionAdapter.replaceItems(it)
            findViewById<View>(R.id.card_current_subscription)
                .findViewById<RecyclerView>(R.id.rv_current_subscription_item)
                .scrollToPosition(0)
            // Every time the current items arrive and the launching intent asks for it, the card
            // is expanded; triggerExpandCurrent does nothing if it is already open.
            if (intent.getBooleanExtra("expand_current_subscription", false)) {
                triggerExpandCurrent()
            }
        }

        // A base pack in the current subscription enables bouquet adding in both lists.
        // onItemDismissed writes this LiveData directly, so removing the last base pack from the
        // current list also ends up here.
        viewModel.getHasSelectedBouquetLive().observe(this) { hasBasePack ->
            Logger.instance.logError("SubscriptionActivity", "BasePack in Current - $hasBasePack")
            currentSubscriptionAdapter.setBouquetAddEnabled(hasBasePack)
            offeringsAdapter.setBouquetAddEnabled(hasBasePack)
            setHasBasePackInCurrent(hasBasePack)
        }

        // A newly selected bouquet with a base pack enables channel adding in both lists and is
        // kept for onChannelMoved.
        viewModel.getNewBouquetSelectedLive().observe(this) { hasBasePack ->
            Logger.instance.logError("SubscriptionActivity", "BasePack in New - $hasBasePack")
            currentSubscriptionAdapter.setChannelAddEnabled(hasBasePack)
            offeringsAdapter.setChannelAddEnabled(hasBasePack)
            setHasBasePackInNew(hasBasePack)
        }

        // These three counters fill the current subscription card's header.
        viewModel.getCurrentBouquetCountLive().observe(this) {
            findViewById<TextView>(R.id.tv_item_head_bouquet_count_value).text = it.toString()
        }

        viewModel.getCurrentPaidChannelCountLive().observe(this) {
            findViewById<TextView>(R.id.tv_item_head_paid_channel_count_value).text = it.toString()
        }


        viewModel.getCurrentFreeChannelCountLive().observe(this) {
            findViewById<TextView>(R.id.tv_item_head_free_channel_count_value).text = it.toString()
        }

        // The sign is dropped before formatting, so totals of -120.5 and 120.5 display the same.
        viewModel.getTotalAmountLive().observe(this) { amount ->
            findViewById<TextView>(R.id.tv_item_head_price).text =
                getString(R.string.rupee_symbol_with_amount, amount.absoluteValue.formatTwoDecimals())
        }

        viewModel.getErrorEventLive().observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                ToastHelper.showToast(
                    applicationContext, getString(R.string.problem_with_bouquet_channels)
                )
            }
        }

        // The filter icon is filled while a filter is applied.
        viewModel.getFilterAppliedLive().observe(this) {
            findViewById<ImageView>(R.id.iv_filter).setImageResource(
                if (it) R.drawable.filter_white_filled else R.drawable.filter_white
            )
        }

        // A cleared filter resets the search text and the sort highlight through
        // triggerResetSearch.
        viewModel.getFilterClearedLive().observe(this) {
            if (it) {
                triggerResetSearch()
            }
        }

        viewModel.sidebarSummaryLiveData.observe(this) { summary ->
            appSidebar.updateSummary(summary)
        }


        // Answer to goToFinalSubscriptionIfLoggedIn from the submit button: true opens the final
        // screen, false shows dialog 9.
        viewModel.getSubscriptionSelectedLive().observe(this) {
            if (it) {
                openFinalSubscription()
            } else {
                showAppDialog(9)
            }
        }

        viewModel.getFilterLive().observe(this) {
            setCurrentFilter(it)
        }

        // Draft status codes: 5 and 6 run the deferred post-save task (6 also toasts), and 1, 3,
        // 4, 8, 9 and 10 each show their own dialog. Any other code is ignored and leaves the task
        // pending. Answers to dialog 54 come back through onResult.
        viewModel.getDraftStatusLive().observe(this) {
            when (it) {
                1 -> {
                    showAppDialog(53)
                }

                3 -> {
                    showAppDialog(52)
                }

                8 -> {
                    showAppDialog(56)
                }

                4 -> {
                    showAppDialog(54)
                }

                5 -> {
                    executePostSaveDraftTask()
                }

                9 -> {
                    showAppDialog(59)
                }

                10 -> {
                    showAppDialog(60)
                }

                6 -> {
                    showToastRes(R.string.draft_saved_successfully)
                    executePostSaveDraftTask()
                }

                else -> {

                }
            }
        }

        // Dialog 50 carries the draft id; in onResult, status 1 restores the draft and status 2
        // runs the pending restore callback.
        viewModel.getDraftIdLive().observe(this) {
            showAppDialog(50, extra = it)
        }

        // A restored draft updates the reset button and the current list, and re-toggles the card
        // so it lays out again.
        viewModel.getDraftRestoredLive().observe(this) {
            updateCurrentSubscriptionView(it, true)
        }

        // This flag switches multi-select mode in both adapters together.
        viewModel.getShowRestoreDraftDialogLive().observe(this) {
            currentSubscriptionAdapter.setMultiSelectMode(it)
            offeringsAdapter.setMultiSelectMode(it)
        }

        // Any pending action forces the whole offerings list to rebind.
        viewModel.getPendingActionLive().observe(this) {
            offeringsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The view model is asked to fetch offerings only after both adapters, the sidebar and the
     * search watcher exist, since the observers use them.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setupFilterButton()
        initOfferingsList()
        resetCountLabels()
        setupAppBar()
        initSearch()
        initCurrentSubscription()
        setupSortAndClickListeners()
        setupSubmitButton()
        viewModel.fetchOfferings()
        viewModel.initUserBehaviorLog(true)

    }

    /**
     * Routes dialog answers by request and status: 47 or 48 with status 4 sets the reset choice,
     * and 51 or 54 with status 1 saves the draft. Dialog 50 with status 1 restores the draft and
     * with status 2 runs the restore callback; dialog 54 with status 2 runs the post-save task.
     * Other pairs are ignored.
     */
    override fun onResult(request: Int, status: Int) {
        super.onResult(request, status)
        when {
            request == 47 && status == 4 -> {
                applyResetChoice(true)
            }

            request == 48 && status == 4 -> {
                applyResetChoice(false)
            }

            request == 51 && status == 1 -> {
                handleResetModeChange()
            }

            request == 50 && status == 1 -> {
                refreshSubscriptionData()
            }

            request == 50 && status == 2 -> {
                executePostRestoreDraftTask()
            }

            request == 54 && status == 1 -> {
                handleResetModeChange()
            }

            request == 54 && status == 2 -> {
                executePostSaveDraftTask()
            }

        }

    }


    fun getHasBasePackInCurrent(): Boolean {
        return hasBasePackInCurrent
    }

    fun getHasBasePackInNew(): Boolean {
        return hasBasePackInNew
    }

    /**
     * Request 2 is the filter screen, accepted only with result 202. Request 3 is the bouquet
     * screen, accepted only with result 302. Missing data or a missing parcel does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            if (resultCode == 202 && data != null) {
                data.getParcelableExtra<Filter>("filter_data")?.let {
                    // The returned filter replaces the current one. Typed text is kept only while
                    // the search box is visible.
                    currentFilter = it
                    val searchText = if (findViewById<EditText>(R.id.et_appbar_search).visibility == View.VISIBLE) {
                        findViewById<EditText>(R.id.et_appbar_search).text.toString()
                    } else ""
                    viewModel.search(it, searchText)
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == 302 && data != null) {
                data.getParcelableExtra<Bouquet>("bouquet_data")?.let { bouquetData ->
                    val bouquetPosition = data.getIntExtra("bouquet_position", -1)
                    // Not every channel came back ticked, so the bouquet is applied channel by
                    // channel. A priced channel goes through onFlagChanged and a free one through
                    // onAlaCarteChanged. Both record the channel's own ticked (selected) state.
                    if (hasFlaggedChannels(bouquetData)) {
                        Logger.instance.logError(
                            "SubscriptionActivity",
                            "onActivityResult() - add separate bouquet channels..."
                        )
                        // Each channel is also marked selected in the view model. The search then
                        // reruns with empty text, dropping any typed query, and the behaviour log
                        // is flagged.
                        bouquetData.channels.forEach { channel ->
                            if (channel.price.toDouble() > 0) {
                                offeringListener.onFlagChanged(
                                    channel, channel.isSelected()
                                )
                            } else {
                                offeringListener.onAlaCarteChanged(
                                    channel, channel.isSelected()
                                )
                            }
                            viewModel.setChannelSelected(channel)
                        }
                        viewModel.search(currentFilter, "")

                        viewModel.updateBehaviorLogFlag(true)
                    } else {
                        // With every channel ticked, the bouquet is added whole through the
                        // listener and selected in the view model, then marked added and put back
                        // into the list at its old position.
                        offeringListener.onToggleSelected(
                            bouquetData, true
                        )
                        viewModel.selectBouquet(bouquetData)
                        bouquetData.setAdded(true)
                        offeringsAdapter.insertItem(bouquetPosition, bouquetData)
                    }
                }
            }
        }
    }

    /**
     * Back first closes an open sort panel. Otherwise the exit is deferred until the view model's
     * draft check ends, through a status of 5 or 6 or a status 2 answer to dialog 54.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.sort_layout).visibility == View.VISIBLE) {
            setSortLayoutVisible(false)
        } else {
            assignPostSaveDraftTask { triggerExitScreen() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The application is told about the destruction after the base class has cleaned up.
        CSAPApplication.onActivityDestroyed(this)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Window focus is the point where the bottom menu has a measured height, so padding and
     * margins are worked out here; they are worked out again on every regain of focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            updateRecyclerPadding()
            applyConstraintSpacing()
            findViewById<RecyclerView>(R.id.rv_current_subscription_item).height
        }
    }

    /** ---- Supportive Functions ---- */

    fun showNetworkCapacityFeeDialog(v: View) {
        showInfoDialog()
    }

    fun setHasBasePackInCurrent(hasBasePack: Boolean) {
        hasBasePackInCurrent = hasBasePack
    }

    fun setHasBasePackInNew(hasBasePack: Boolean) {
        hasBasePackInNew = hasBasePack
    }

    /**
     * Reads the bottom menu's height, e.g. 56px, and makes it the offerings list's bottom padding
     * so the last row can scroll clear of the menu. A height of 0 still overwrites the cached
     * value, but leaves the padding as it was.
     */
    private fun updateRecyclerPadding() {
        // Get the height of the bottom menu
        val bottomMenuHeight = findViewById<View>(R.id.bottom_menu).height
        this.bottomMenuHeight = bottomMenuHeight
        if (bottomMenuHeight == 0) {
            return
        } else {
            // Apply padding to the RecyclerView
            val recyclerView = findViewById<RecyclerView>(R.id.rv_subscription_item)
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                bottomMenuHeight // Set bottom padding
            )
        }
    }

    /**
     * The filter arrives later through getFilterLive after initFilter; until then openFilterScreen
     * returns early.
     */
    private fun setupFilterButton() {
        findViewById<ConstraintLayout>(R.id.cl_filter).setDebouncedClickListener { openFilterScreen() }

        viewModel.initFilter()
    }

    private fun initOfferingsList() {
        // The listener is built first because the adapter takes it in its constructor.
        offeringListener = createOfferingsListener()
        offeringsAdapter = SubscriptionAdapter(ArrayList(), offeringListener, 1)

        val offeringsRecyclerView = findViewById<RecyclerView>(R.id.rv_subscription_item)
        offeringsRecyclerView.setHasFixedSize(true)
        offeringsRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        offeringsRecyclerView.layoutManager = linearLayoutManager
        offeringsRecyclerView.adapter = offeringsAdapter
        offeringsRecyclerView.addItemDecoration(
            ScreenUtils.instance.createDivider(
                this,
                R.dimen.divider_margin
            )
        )
    }

    /**
     * Listener for the offerings list: its selection changes add or remove new subscription items,
     * and its item opens the bouquet screen for editing.
     */
    private fun createOfferingsListener(): ChannelSelectionListener {
        return object : ChannelSelectionListener {
            override fun onPositionChanged(position: Int) {
                // Stores the reported position and recomputes the list's bottom margin at once.
                extraPadding = position
                applyConstraintSpacing()
            }

            override fun onConfirm(onConfirm: () -> Unit) {
                // Keeps the callback until dialog 50 answers with status 2, then asks the view
                // model for the draft status.
                postRestoreDraftTask = onConfirm
                viewModel.checkDraftStatus()
            }

            override fun onToggleSelected(offeringItem: Bouquet, isSelected: Boolean) {
                updateChannelSelection(offeringItem, isSelected)
            }

            override fun onOptionSelected(offeringItem: Bouquet, operation: Int) {
                // The operation is ignored; this list always answers with dialog 21.
                showAppDialog(21)
            }

            override fun onChannelMoved(position: Int, offeringItem: Bouquet) {

                // The item is addable when it is not already subscribed and is either not VAS or
                // no base pack is held in either list. isVas() may be null, which counts as not
                // VAS; a VAS item with a base pack in the current list gives false.
                val isChannelAddable = !offeringItem.isAlreadySubscribed() &&
                        (offeringItem.isVas() != true || (!getHasBasePackInCurrent() && !getHasBasePackInNew()))

                startBouquetActivity(
                    position, offeringItem, isChannelAddable, 1
                )
            }

            override fun onChannelDismissed(channel: Channel) {
                // NOT REQUIRED
            }

            override fun onItemDismissed(baePackLeft: Int) {
                // NOT REQUIRED
            }

            /**
             * Priced (flagged) and free (a-la-carte) channels go through the same add or remove
             * path.
             */
            override fun onFlagChanged(channel: Channel, isFlagged: Boolean) {
                updateChannelSelection(channel, isFlagged)
            }

            override fun onAlaCarteChanged(channel: Channel, isAlaCarte: Boolean) {
                updateChannelSelection(channel, isAlaCarte)
            }
        }
    }

    /**
     * True when at least one channel is not ticked. An empty channel list gives false, so the
     * bouquet is taken whole.
     */
    private fun hasFlaggedChannels(bouquet: Bouquet): Boolean {
        // Example: 10 channels with 7 selected gives 10 != 7, so true.
        val totalChannels = bouquet.channels.size
        val addedChannelCount = bouquet.channels.filter { it.isSelected() }.size
        return (totalChannels != addedChannelCount)
    }

    /**
     * Current-list changes reselect or deselect existing items, not new ones.
     */
    private fun updateBouquetSelection(bouquet: BouquetModel, isSelected: Boolean) {
        if (isSelected) {
            viewModel.reselectItem(bouquet)
        } else {
            viewModel.deselectItem(bouquet)
        }
    }

    /**
     * Offerings-list changes add or remove new subscription items.
     */
    private fun updateChannelSelection(channel: BouquetModel, isSelected: Boolean) {
        if (isSelected) {
            viewModel.addNewSubscriptionItem(channel)
        } else {
            viewModel.removeNewSubscriptionItem(channel)
        }
    }


    /**
     * The card starts collapsed, with the expand icon hidden and the edit label shown. Each header
     * click swaps the list, the reset button, the icon and the edit label between shown and
     * hidden, then records the new state.
     */
    private fun setupCurrentSubscriptionHeader() {
        val currentSubscriptionView = findViewById<CardView>(R.id.card_current_subscription)
        val expandCollapseImageView =
            currentSubscriptionView.findViewById<ImageView>(R.id.iv_item_head_expand)
        expandCollapseImageView.visibility = View.INVISIBLE
        val editLabel = currentSubscriptionView.findViewById<TextView>(R.id.tv_item_head_edit)
        editLabel.visibility = View.VISIBLE

        currentSubscriptionView.findViewById<View>(R.id.current_subscription_item_head).setOnClickListener {
            if (isCurrentSubscriptionExpanded) {
                currentSubscriptionView.findViewById<RecyclerView>(R.id.rv_current_subscription_item).visibility = View.GONE
                currentSubscriptionView.findViewById<MaterialButton>(R.id.btn_reset_current_subscription).visibility =
                    View.GONE
                currentSubscriptionView.findViewById<ImageView>(R.id.iv_item_head_expand).visibility = View.INVISIBLE

                currentSubscriptionView.findViewById<TextView>(R.id.tv_item_head_edit).visibility =
                    View.VISIBLE
                setCurrentSubscriptionExpanded(false)
            } else {
                currentSubscriptionView.findViewById<RecyclerView>(R.id.rv_current_subscription_item).visibility = View.VISIBLE
                currentSubscriptionView.findViewById<MaterialButton>(R.id.btn_reset_current_subscription).visibility =
                    View.VISIBLE
                currentSubscriptionView.findViewById<ImageView>(R.id.iv_item_head_expand).visibility = View.VISIBLE

                currentSubscriptionView.findViewById<TextView>(R.id.tv_item_head_edit).visibility =
                    View.INVISIBLE
                setCurrentSubscriptionExpanded(true)
            }
        }
    }

    /**
     * Which dialog opens depends on the button's current label. The label build_from_scratch opens
     * dialog 47, and onResult turns its status 4 into applyResetChoice(true); any other label
     * opens 48, which leads to applyResetChoice(false).
     */
    private fun setupResetButton() {
        findViewById<MaterialButton>(R.id.btn_reset_current_subscription).setDebouncedClickListener {
            if (findViewById<MaterialButton>(R.id.btn_reset_current_subscription).text == getString(R.string.build_from_scratch)) {
                showAppDialog(47)
            } else {
                showAppDialog(48)
            }
        }
    }

    /**
     * The view model decides whether to proceed; its answer arrives through
     * getSubscriptionSelectedLive.
     */
    private fun setupSubmitButton() {
        findViewById<ConstraintLayout>(R.id.cl_submit).setDebouncedClickListener {
            viewModel.goToFinalSubscriptionIfLoggedIn()
        }
    }

    private fun resetCountLabels() {
        findViewById<TextView>(R.id.tv_bouquet_count).text = "0"
        findViewById<TextView>(R.id.tv_al_carte_count).text = "0"
        findViewById<TextView>(R.id.tv_free_channel_count).text = "0"
    }

    /**
     * The header values start at zero until the view model sends counts. Any exception during
     * setup is logged and stops the rest of this setup.
     */
    private fun initCurrentSubscription() {
        try {
            currentSubscriptionListener = createCurrentSubscriptionListener()

            findViewById<View>(R.id.card_current_subscription)
                .findViewById<TextView>(R.id.tv_item_head_bouquet_count_value).text = "0"
            findViewById<View>(R.id.card_current_subscription)
                .findViewById<TextView>(R.id.tv_item_head_paid_channel_count_value).text = "0"
            findViewById<View>(R.id.card_current_subscription)
                .findViewById<TextView>(R.id.tv_item_head_free_channel_count_value).text = "0"
            findViewById<View>(R.id.card_current_subscription)
                .findViewById<TextView>(R.id.tv_item_head_price).text =
                getString(R.string.rupee_symbol_with_amount, "0")

            currentSubscriptionAdapter =
                SubscriptionAdapter(ArrayList(), currentSubscriptionListener, 2)
            findViewById<View>(R.id.card_current_subscription)
                .findViewById<RecyclerView>(R.id.rv_current_subscription_item)
                .apply {
                    setOverScrollMode(View.OVER_SCROLL_NEVER)
                    // This list gets its own LinearLayoutManager because one layout manager can be
                    // attached to only one RecyclerView.
                    layoutManager = LinearLayoutManager(this@SubscriptionActivity)
                    adapter = currentSubscriptionAdapter
                    addItemDecoration(
                        ScreenUtils.instance.createDivider(
                            this@SubscriptionActivity, R.dimen.divider_margin
                        )
                    )
                }

            setupCurrentSubscriptionHeader()
            setupResetButton()
        } catch (e: Exception) {
            Logger.instance.logError("SubscriptionActivity", "initCurrentSubscription() - $e")
            e.printStackTrace()
        }
    }

    /**
     * With bottomMenuHeight 100 and extraPadding 0, the margin is 2*100 = 200. With extraPadding
     * 30, it is 100 + 2*30 = 160.
     */
    private fun applyConstraintSpacing() {
        val margin = if (extraPadding != 0) (bottomMenuHeight + (2 * extraPadding)) else (2 * bottomMenuHeight)

        val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
        // Cloning the live constraints before applying keeps every other constraint and changes
        // only the list's bottom margin.
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.constraintLayout))
        constraintSet.setMargin(R.id.rv_subscription_item, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, margin)
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.constraintLayout))
    }

    /**
     * Listener for the current subscription list: changes reselect or deselect existing items, and
     * positions are not tracked.
     */
    private fun createCurrentSubscriptionListener(): ChannelSelectionListener {
        return object : ChannelSelectionListener {
            override fun onPositionChanged(position: Int) {
            }

            override fun onConfirm(onConfirm: () -> Unit) {
                postRestoreDraftTask = onConfirm
                viewModel.checkDraftStatus()
            }

            override fun onToggleSelected(offeringItem: Bouquet, isSelected: Boolean) {
                updateBouquetSelection(offeringItem, isSelected)
            }

            override fun onOptionSelected(offeringItem: Bouquet, operation: Int) {
                // Operation 20 shows the locked-item dialog and 21 shows dialog 21 with a log
                // entry; other operations do nothing.
                if (operation == 20) {
                    showLockedItemDialog(offeringItem)
                } else if (operation == 21) {
                    showAppDialog(21)
                    viewModel.sendInformativeLog("allowed_only_one_basepack")
                    return
                }
            }

            override fun onChannelMoved(position: Int, offeringItem: Bouquet) {
                // Current items always open the bouquet screen with adding disabled and list type
                // 2.
                startBouquetActivity(
                    position, offeringItem, false, 2
                )
            }

            override fun onChannelDismissed(channel: Channel) {
                showLockedItemDialog(channel)
            }

            override fun onItemDismissed(basePackLeft: Int) {
                Logger.instance.logError(
                    "SubscriptionActivity",
                    "onBasePackCountChange - base pack count : $basePackLeft"
                )
                // Writes the LiveData value directly, which must happen on the main thread. It
                // makes the base-pack observer rerun with whether any base pack remains.
                viewModel.getHasSelectedBouquetLive().value = basePackLeft > 0
            }

            override fun onFlagChanged(channel: Channel, isFlagged: Boolean) {
                updateBouquetSelection(channel, isFlagged)
            }

            override fun onAlaCarteChanged(channel: Channel, isAlaCarte: Boolean) {
                updateBouquetSelection(channel, isAlaCarte)
            }
        }
    }

    private fun initSearch() {
        searchTextForCurrentSubscription()
    }

    /**
     * The watcher is kept in a field so triggerResetSearch can detach it while it clears the text.
     */
    private fun searchTextForCurrentSubscription() {
        searchTextWatcher = createSearchTextWatcher()
        findViewById<EditText>(R.id.et_appbar_search).addTextChangedListener(
            searchTextWatcher
        )
    }

    private fun createSearchTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The filter arrives from the view model; ignore typing until it is known
                if (this@SubscriptionActivity::currentFilter.isInitialized) {
                    viewModel.search(currentFilter, s.toString())
                    // Typing also collapses the current subscription card.
                    triggerCloseCurrentIfOpen()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
    }

    /**
     * The sort button toggles the sort panel, and a tap on the overlay closes it. Sort options
     * pass mode codes to setFilterMode: A-Z 2, Z-A 3, high-to-low 1, low-to-high 0.
     */
    private fun setupSortAndClickListeners() {
        findViewById<ConstraintLayout>(R.id.cl_sort).setOnClickListener {
            setSortLayoutVisible(
                findViewById<View>(R.id.sort_layout).visibility != View.VISIBLE
            )
        }

        findViewById<View>(R.id.sort_overlay).setOnClickListener {
            setSortLayoutVisible(false)
        }


        // A-Z starts highlighted as the default option.
        findViewById<TextView>(R.id.tv_sort_a_to_z).setTextColor(
            resources.getColor(R.color.black)
        )

        findViewById<TextView>(R.id.tv_ordering_1).setOnClickListener {
            // The label forwards its taps to the checkbox so the whole row is tappable.
            findViewById<CheckBox>(R.id.chk_filter_selection).performClick()
        }

        findViewById<TextView>(R.id.tv_sort_a_to_z).setOnClickListener {
            onSortSelected(it as TextView, 2)
        }

        findViewById<TextView>(R.id.tv_sort_z_to_a).setOnClickListener {
            onSortSelected(it as TextView, 3)
        }

        findViewById<TextView>(R.id.tv_sort_high_to_low).setOnClickListener {
            onSortSelected(it as TextView, 1)
        }

        findViewById<TextView>(R.id.tv_sort_low_to_high).setOnClickListener {
            onSortSelected(it as TextView, 0)
        }

        findViewById<TextView>(R.id.tv_feeInformation).setOnClickListener {
            // The fee label opens dialog 8, while the price and the info button open the info
            // dialog.
            showAppDialog(8)
        }

        findViewById<TextView>(R.id.tv_item_head_price).setOnClickListener {
            showInfoDialog()
        }

        findViewById<ImageView>(R.id.i_button).setOnClickListener {
            showInfoDialog()
        }
    }

    /**
     * Sidebar sub-action 1 shows dialog 51, whose status 1 answer saves the draft; action 2 checks
     * the draft status. Both then select menu 2, and any other state returns without selecting.
     * Tasks queued for drawer close are deferred until the draft check ends.
     */
    private fun setupAppBar() {
        appSidebar = AppSidebar(
            findViewById<DrawerLayout>(R.id.drawerLayout),
            this,
            2,
            object : AppSidebar.SubActionListener {
                override fun onSubActionClick(state: Int) {
                    when (state) {
                        1 -> {
                            showAppDialog(51)
                        }

                        2 -> {
                            viewModel.checkDraftStatus()
                        }

                        else -> return
                    }
                    appSidebar.selectMenu(2)
                }
            },
            object : AppSidebar.DrawerCloseCallback {
                override fun runOnDrawerClosed(task: () -> Unit) {
                    assignPostSaveDraftTask(task)
                }
            })
        // The summary comes back through sidebarSummaryLiveData.
        viewModel.loadSidebarSummary()
        findViewById<TextView>(R.id.tv_appbar_title).text = getString(R.string.edit_subscription)

        findViewById<ImageView>(R.id.iv_appbar_left).setImageResource(R.drawable.menu)
        findViewById<ImageView>(R.id.iv_appbar_left).setDebouncedClickListener {
            // Opening the drawer also hides search, which reruns the search with empty text.
            appSidebar.toggleDrawer()
            onSearchVisibilityChanged(false)
        }
    }

    private fun expandAndCollapseCurrentSubscription() {
        // Toggle the current subscription header twice so the card re-lays out
        coroutineScope.launch {
            val currentSubscriptionView = findViewById<View>(R.id.card_current_subscription)
            // Each click flips isCurrentSubscriptionExpanded, so two clicks 20 ms apart leave the
            // expanded state where it was.
            currentSubscriptionView.findViewById<View>(R.id.current_subscription_item_head).performClick()
            delay(20)
            val currentSubscriptionViewAfterDelay = findViewById<View>(R.id.card_current_subscription)
            currentSubscriptionViewAfterDelay.findViewById<View>(R.id.current_subscription_item_head).performClick()
        }
    }

    private fun refreshSubscriptionData() {
        // The result comes back through getDraftRestoredLive.
        viewModel.restoreDraft()
    }

    private fun executePostRestoreDraftTask() {
        if (postRestoreDraftTask != null) {
            // Waits 100 ms off the main thread, then returns to it. The field is read again after
            // the wait, so the task runs at most once and a task assigned during the wait runs in
            // its place.
            coroutineScope.launch {
                withContext(Dispatchers.IO) {
                    delay(100)
                }
                postRestoreDraftTask?.invoke()
                postRestoreDraftTask = null
            }
        }
    }

    private fun executePostSaveDraftTask() {
        if (postSaveDraftTask != null) {
            // Same wait as the restore task. The log runs before clearing, so it reports true
            // whenever a task was present.
            coroutineScope.launch {
                withContext(Dispatchers.IO) {
                    delay(100)
                }
                postSaveDraftTask?.invoke()
                Logger.instance.logError(
                    "SubscriptionActivity",
                    "executePostSaveDraftDialogTask() - ${postSaveDraftTask != null}"
                )
                postSaveDraftTask = null
            }
        }
    }

    private fun handleResetModeChange() {
        // True when the label reads restore_subscription, the state that applyResetChoice(true)
        // sets; this mirrors the choice made earlier.
        val isStartFromScratch: Boolean =
            findViewById<MaterialButton>(R.id.btn_reset_current_subscription).text != getString(R.string.build_from_scratch)
        viewModel.saveDraft(isStartFromScratch)
    }

    /**
     * Besides making the controls clickable or not, it locks the drawer so it cannot be swiped
     * open during loading.
     */
    private fun setControlsInteractive(enabled: Boolean) {
        findViewById<ConstraintLayout>(R.id.cl_sort).isClickable = enabled
        findViewById<ConstraintLayout>(R.id.cl_filter).isClickable = enabled
        findViewById<ImageView>(R.id.iv_appbar_search).isClickable = enabled
        findViewById<ConstraintLayout>(R.id.cl_submit).isClickable = enabled
        findViewById<View>(R.id.current_subscription_item_head).isClickable = enabled
        findViewById<ImageView>(R.id.iv_appbar_left).isEnabled = enabled
        if (enabled) {
            appSidebar.unlockDrawer()
        } else {
            appSidebar.lockDrawer()
        }
    }

    /**
     * Opens the bouquet screen with request code 3; onActivityResult handles the result only for
     * result code 302.
     */
    private fun startBouquetActivity(
        position: Int,
        offeringItem: Bouquet?,
        isValid: Boolean,
        listType: Int
    ) {
        try {
            // A null item fails the Parcelable cast. The exception is logged and no screen opens,
            // and no channels are marked as subscribed.
            val intent = Intent(this, BouquetActivity::class.java).apply {
                // Subscribed channels are marked on the item before it is added to the intent.
                offeringItem?.let { viewModel.markSubscribedChannels(it) }
                putExtra("bouquet_data", offeringItem as Parcelable)
                putExtra("bouquet_add_enable", isValid)
                putExtra("bouquet_position", position)
                putExtra("subscription_list_type", listType)
            }
            startActivityForResult(intent, 3)

        } catch (e: Exception) {
            Logger.instance.logError("SubscriptionActivity", "startBouquetActivity() - $e")
            e.printStackTrace()
        }
    }

    private fun openFilterScreen() {
        // The sort panel closes even when the filter is not yet known and the screen does not
        // open.
        setSortLayoutVisible(false)
        if (!this::currentFilter.isInitialized) return
        val intent = Intent(this, FilterActivity::class.java).apply {
            putExtra("filter_data", currentFilter)
        }
        startActivityForResult(intent, 2)
    }

    private fun openFinalSubscription() {
        // The behaviour log is saved before leaving for the final screen.
        viewModel.saveUserBehaviorLog()
        setSortLayoutVisible(false)
        startActivity(Intent(this, FinalSubscriptionActivity::class.java))
    }

    /**
     * showList true sets the label restore_subscription and hides the list. False sets
     * build_from_scratch and shows the list. When animate is set, the header is toggled twice.
     */
    private fun updateCurrentSubscriptionView(showList: Boolean, animate: Boolean = false) {
        findViewById<MaterialButton>(R.id.btn_reset_current_subscription).text =
            getString(if (showList) R.string.restore_subscription else R.string.build_from_scratch)
        findViewById<RecyclerView>(R.id.rv_current_subscription_item).visibility = if (showList) View.GONE else View.VISIBLE

        if (animate) {
            expandAndCollapseCurrentSubscription()
        }
    }

    /**
     * Stores the task and asks the view model whether changes need a draft; the answer arrives as
     * a draft status in observeViewModel.
     */
    private fun assignPostSaveDraftTask(task: () -> Unit) {
        postSaveDraftTask = task
        Logger.instance.logError(
            "SubscriptionActivity",
            "assignPostSaveDraftDialogTaskAndCheckDraftStatus() ${postSaveDraftTask != null}"
        )
        viewModel.isSubscriptionChangedToSaveInDraft()
    }

    private fun resetSortOptionColors() {
        findViewById<TextView>(R.id.tv_sort_a_to_z).setTextColor(
            resources.getColor(R.color.grey)
        )
        findViewById<TextView>(R.id.tv_sort_z_to_a).setTextColor(
            resources.getColor(R.color.grey)
        )
        findViewById<TextView>(R.id.tv_sort_high_to_low).setTextColor(
            resources.getColor(R.color.grey)
        )
        findViewById<TextView>(R.id.tv_sort_low_to_high).setTextColor(
            resources.getColor(R.color.grey)
        )
    }

    private fun showLockedItemDialog(item: BouquetModel) {
        // Both kinds of item get dialog 20; only the log tag differs between bouquet and channel.
        if (item is Bouquet) {
            showAppDialog(20)
            viewModel.sendInformativeLog("lock_in_bouquet")
        } else {
            showAppDialog(20)
            viewModel.sendInformativeLog("lock_in_channel")
        }
    }

    private fun triggerExitScreen() {
        // At the task root, restartToDthOperator runs instead of finish.
        if (isTaskRoot) {
            restartToDthOperator()
        } else {
            finish()
        }
    }

    private fun triggerResetSearch() {
        resetSortOptionColors()
        findViewById<TextView>(R.id.tv_sort_a_to_z).setTextColor(
            resources.getColor(R.color.black)
        )

        // The watcher is detached while the text is cleared so the clearing fires no search and no
        // card collapse.
        findViewById<EditText>(R.id.et_appbar_search).removeTextChangedListener(searchTextWatcher)
        findViewById<EditText>(R.id.et_appbar_search).text.clear()
        findViewById<EditText>(R.id.et_appbar_search).addTextChangedListener(searchTextWatcher)
    }

    private fun setCurrentFilter(filter: Filter) {
        currentFilter = filter
    }

    /**
     * Sets the reset choice in the view model and on screen without the re-toggle animation.
     */
    private fun applyResetChoice(isStartFromScratch: Boolean) {
        viewModel.updateDraftState(isStartFromScratch)
        updateCurrentSubscriptionView(isStartFromScratch)
    }

    /**
     * The sort panel and the current card swap visibility; INVISIBLE keeps their layout space so
     * nothing shifts.
     */
    private fun setSortLayoutVisible(isVisible: Boolean) {
        findViewById<View>(R.id.sort_layout).visibility =
            if (isVisible) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.card_current_subscription).visibility =
            if (isVisible) View.INVISIBLE else View.VISIBLE
    }

    private fun onSortSelected(textView: TextView, option: Int) {
        resetSortOptionColors()
        textView.setTextColor(
            resources.getColor(R.color.black)
        )
        setSortLayoutVisible(false)
        // The sort mode is set even when no filter is known yet; the search reruns only once it is
        // known.
        viewModel.setFilterMode(option)
        if (!this::currentFilter.isInitialized) return
        val filter = currentFilter
        // Typed text counts only while the search box is visible.
        val searchText = if (findViewById<EditText>(R.id.et_appbar_search).visibility == View.VISIBLE) {
            findViewById<EditText>(R.id.et_appbar_search).text.toString()
        } else ""
        viewModel.search(filter, searchText)
    }

    private fun triggerExpandCurrent() {
        if (!isCurrentSubscriptionExpanded) {
            findViewById<View>(R.id.current_subscription_item_head).performClick()
        }
    }

    private fun triggerCloseCurrentIfOpen() {
        if (isCurrentSubscriptionExpanded) {
            findViewById<View>(R.id.current_subscription_item_head).performClick()
        }
    }

    private fun setCurrentSubscriptionExpanded(expanded: Boolean) {
        isCurrentSubscriptionExpanded = expanded
    }
}
