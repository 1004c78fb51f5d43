/*
 * Shows the free channel list and lets the user pick channels while free slots remain, then moves
 * on to the final subscription screen. initViews reads the optimized-subscription flag, wires the
 * filter button, list, app bar, add button and sort menu, and then asks the view model to load
 * channels. From then on the view model's LiveData streams drive the adapter, the remaining-slot
 * count, the proceed decision, the select-all state and the current filter. Search text, sort
 * choice and filter are combined into one viewModel.search call whenever any of them changes, and
 * each such path first checks that currentFilter has arrived.
 */
package com.ixnebex.csap.ui.final_optimized_subscription

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.bouquet.BouquetChannelsAdapter
import com.ixnebex.csap.bouquet.MandatoryChannelListener
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.model.Filter
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.filter.FilterActivity
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import javax.inject.Inject

class FreeChannelsActivity : BaseActivity<FreeChannelsViewModel>() {

    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var channelsAdapter: BouquetChannelsAdapter
    private lateinit var channelListener: MandatoryChannelListener


    /**
     * Re-read from the bottom menu each time the window gains focus; zero means the menu has not
     * been measured yet.
     */
    private var bottomMenuHeight = 0
    /**
     * Taken from the launching intent and passed unchanged both to the initial load and to the
     * next screen.
     */
    private var optimizedSubscription = false
    /**
     * Mirrors remainingSlots == 0; the list listener reads it to warn when a channel is added with
     * no slot left.
     */
    private var noChannelsRemaining = false
    /**
     * Set only by the view model's filter stream or by the filter screen's result, so reading it
     * before either arrives throws; every use outside onSearchVisibilityChanged guards with
     * isInitialized.
     */
    private lateinit var currentFilter: Filter

    override fun getLayoutResId(): Int {
        return R.layout.activity_free_channels
    }

    override fun injectComponent(component: ActivityInjector) {
        component.injectFreeChannelsActivity(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Defaults to false when the extra is absent.
        optimizedSubscription = intent.getBooleanExtra("is_optimized_subscription", false)
        setupFilterClick()
        setupChannelList()
        setupAppBar()
        setupAddChannelClicks()
        setupSortMenu()
        // Runs after the list and listeners are set up, so the adapter and listener exist when
        // channel data starts arriving.
        viewModel.loadFreeChannelList(optimizedSubscription)
    }

    // ==============================
    // OBSERVERS
    // ==============================

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.isLoading.observe(this) {
            findViewById<ProgressBar>(ViewIds.pb_loading)
                .visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.channels.observe(this) {
            channelsAdapter.updateChannels(it)
            // Every new list, whether from a search, sort or filter, starts at its first row.
            findViewById<RecyclerView>(ViewIds.rv_channels).scrollToPosition(0)
        }

        viewModel.remainingSlots.observe(this) { count ->
            Logger.instance.logError(
                "FreeChannelsActivity", "setupObservers() - count remaining : $count"
            )
            // Only an exact zero blocks further selection in the adapter; for example a count of 3
            // leaves selection allowed, and a count of 0 turns it off.
            noChannelsRemaining = (count == 0)
            channelsAdapter.setSelectionAllowed(!noChannelsRemaining)
            // The count is padded with one space on each side, e.g. 3 becomes " 3 ".
            findViewById<TextView>(ViewIds.tv_channel_free_title_2).text = " $count "
        }

        // Answers a tap on the add area: true opens the subscription screen, false shows a toast
        // asking for a selection.
        viewModel.proceedEnabled.observe(this) { enabled ->
            if (enabled) {
                openSubscriptionScreen()
            } else {
                showToast("Please select channel.")
            }
        }
        viewModel.filter.observe(this) {
            currentFilter = it
        }

        viewModel.allSelected.observe(this) { allSelected ->
            findViewById<ImageView>(ViewIds.iv_filter)
                .setImageResource(
                    if (allSelected)
                        R.drawable.filter_white_filled
                    else
                        R.drawable.filter_white
                )
        }
        // The premium eligibility flag directly enables or disables the select-all controls.
        viewModel.premiumEligible.observe(this, Observer(this::setSelectAllEnabled))
    }

    /**
     * Closing search re-runs the search with empty text and the current filter, restoring the
     * unfiltered-by-text list; opening it just closes the sort menu.
     */
    override fun onSearchVisibilityChanged(isVisible: Boolean) {
        if (!isVisible) {
            viewModel.search(currentFilter, "")
        } else {
            toggleSortLayout(false)
        }
    }

    /**
     * When enabled, tapping the label toggles the checkbox, and the checkbox change listener
     * selects or deselects every channel in the adapter; disabling only greys the views out and
     * leaves the listeners attached.
     */
    private fun setSelectAllEnabled(enabled: Boolean) {
        if (enabled) {
            findViewById<MaterialCheckBox>(ViewIds.cb_item_select_all).apply {
                isEnabled = true
            }

            findViewById<TextView>(ViewIds.tv_select_all).apply {
                isEnabled = true
            }
            findViewById<TextView>(ViewIds.tv_select_all).setOnClickListener {
                findViewById<MaterialCheckBox>(ViewIds.cb_item_select_all)
                    .toggle()
            }
            findViewById<MaterialCheckBox>(ViewIds.cb_item_select_all)
                .setOnCheckedChangeListener { _, isChecked ->
                    channelsAdapter.setAllSelected(isChecked)
                }
        } else {
            findViewById<CheckBox>(ViewIds.cb_item_select_all).apply {
                isEnabled = false
            }

            findViewById<TextView>(ViewIds.tv_select_all).apply {
                isEnabled = false
            }
        }
    }

    // ==============================
    // SETUP
    // ==============================

    private fun setupFilterClick() {

        findViewById<ImageView>(ViewIds.iv_filter)
            .setDebouncedClickListener {
                openFilterScreen()
            }

        // The filter itself comes back through the filter observer, which sets currentFilter.
        viewModel.initFilter()
    }

    private fun setupChannelList() {

        channelListener = object : MandatoryChannelListener {

            override fun onChannelAdded(item: Channel) {
                // The dialog only warns; this listener does not undo the addition.
                if (noChannelsRemaining) {
                    showAppDialog(25)
                }
            }

            override fun onChannelRemoved(item: Channel) {
            }

            override fun onPositionSelected(position: Int) {
            }

            override fun onChannelToggled(
                channel: Channel,
                added: Boolean
            ) {
                Logger.instance.logError(
                    "FreeChannelsActivity",
                    "onChannelAddRemove() -" +
                            " channel : ${channel.channelName} - " +
                            "isAdd : $added"
                )
                // The view model adjusts its slot count, which flows back through remainingSlots
                // and updates noChannelsRemaining.
                viewModel.toggleSlot(added)
            }
        }

        // Starts with an empty list; the channels observer fills it.
        channelsAdapter = BouquetChannelsAdapter(
            ArrayList(),
            channelListener,
            1, true

        )

        findViewById<RecyclerView>(ViewIds.rv_channels).apply {
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = linearLayoutManager
            adapter = channelsAdapter
            addItemDecoration(
                ScreenUtils.instance.createDivider(
                    this@FreeChannelsActivity,
                    R.dimen.divider_margin
                )
            )
        }
    }

    private fun setupAppBar() {

        findViewById<TextView>(ViewIds.tv_appbar_title).text = getString(R.string.free_channels_title)

        findViewById<ImageView>(ViewIds.iv_appbar_left)
            .setDebouncedClickListener {
                finish()
                toggleKeyboard(false)
            }
        findViewById<EditText>(ViewIds.et_appbar_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(c: CharSequence?, s: Int, ct: Int, a: Int) {}
            override fun onTextChanged(c: CharSequence?, s: Int, b: Int, ct: Int) {
                // Typing closes the sort menu, and each keystroke searches with the full current
                // text once the filter is known.
                toggleSortLayout(false)
                // The filter arrives asynchronously; skip searching until it is known
                if (this@FreeChannelsActivity::currentFilter.isInitialized) {
                    viewModel.search(currentFilter, c.toString())
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupAddChannelClicks() {

        findViewById<ConstraintLayout>(ViewIds.cl_free_channel_add)
            .setDebouncedClickListener {
                // The view model decides whether the user may proceed; its answer arrives through
                // proceedEnabled.
                viewModel.proceedToFinalOptimizedSubscription2()
            }

        findViewById<ImageView>(ViewIds.iv_free_channel_info)
            .setDebouncedClickListener {
                // Shows an informational message about adding more channels; it is opened through
                // the error dialog helper.
                showErrorDialog(R.string.info_add_more_fta_in_same_ncf)
            }
    }

    private fun openSubscriptionScreen() {
        val intent = Intent(
            this,
            FinalOptimizedSubscriptionActivity2::class.java
        )
        // Forwards the same flag this screen was opened with.
        intent.putExtra("is_optimized_subscription", optimizedSubscription)
        startActivity(intent)
    }

    private fun setupSortMenu() {
        findViewById<ImageView>(ViewIds.iv_sort)
            .setOnClickListener {
                val layout = findViewById<View>(ViewIds.sort_layout)
                // Anything other than VISIBLE counts as closed, so a tap opens the menu when it is
                // hidden and closes it when it is shown.
                toggleSortLayout(layout.visibility != View.VISIBLE)
            }
        findViewById<View>(ViewIds.sort_layout_background)
            .setOnClickListener {
                toggleSortLayout(false)
            }
        findViewById<TextView>(ViewIds.tv_sort_lcn).apply {
            // Highlighted black at start as the default sort, while the alphabetical option keeps
            // its layout colour until chosen.
            setTextColor(
                resources
                    .getColor(R.color.black)
            )
            setOnClickListener {
                applySort(it as TextView, 2) }
        }
        findViewById<TextView>(ViewIds.tv_sort_alpha)
            .setOnClickListener {
                applySort(it as TextView, 3)
            }
        // Price sorting is hidden on this screen; only the two remaining options can be picked.
        findViewById<TextView>(ViewIds.tv_sort_price_low_to_high).visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_sort_price_high_to_low).visibility = View.GONE
    }

    /**
     * Resets both options to grey, highlights the chosen one, closes the menu, stores the sort
     * type in the view model, and then re-runs the search so the new order applies to the current
     * results.
     */
    private fun applySort(view: TextView, sortType: Int) {
        resetSortColors()
        view.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.black
            )
        )
        toggleSortLayout(false)
        viewModel.setLimit(sortType)
        // Text in a hidden search field is ignored, so stale text cannot narrow the sorted list.
        val searchText = if(findViewById<EditText>(ViewIds.et_appbar_search).visibility == View.VISIBLE){
            findViewById<EditText>(ViewIds.et_appbar_search).text.toString()
        }else{
            ""
        }
        if (this::currentFilter.isInitialized) {
            viewModel.search(currentFilter, searchText)
        }
    }
    private fun toggleSortLayout(show: Boolean) {
        // Closing uses INVISIBLE rather than GONE, so the menu keeps its place in the layout while
        // hidden.
        findViewById<View>(ViewIds.sort_layout).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
    private fun resetSortColors() {
        findViewById<TextView>(ViewIds.tv_sort_lcn)
            .setTextColor(
                ContextCompat
                    .getColor(
                        this,
                        R.color.grey
                    )
            )
        findViewById<TextView>(ViewIds.tv_sort_alpha)
            .setTextColor(
                ContextCompat
                    .getColor(
                        this,
                        R.color.grey
                    )
            )
    }

    private fun openFilterScreen() {
        toggleSortLayout(false)
        // A tap before the filter has loaded only closes the sort menu and does nothing else.
        if (!this::currentFilter.isInitialized) return
        val intent = Intent(this, FilterActivity::class.java)
        intent.putExtra(
            "filter_data",
            currentFilter
        )
        // Passes a flag restricting the filter screen to language choices only.
        intent.putExtra(
            "filter_language_only",
            true
        )
        // The request code must match the check in onActivityResult, or the returned filter is
        // ignored.
        startActivityForResult(intent, 2)
    }

    // ==============================
    // FILTER RESULT
    // ==============================

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            intent
        )

        // The result is used only for this request code, result code 202 and a non-null intent;
        // any other outcome leaves the current filter unchanged.
        if (requestCode == 2 &&
            resultCode == 202 &&
            intent != null
        ) {

            val filter = intent
                .getParcelableExtra<Filter>(
                    "filter_data"
                )

            if (filter != null) {
                currentFilter = filter
                // Same rule as applySort: search text counts only while the search field is
                // visible.
                val currentText = if (findViewById<EditText>(ViewIds.et_appbar_search).visibility == View.VISIBLE) findViewById<EditText>(ViewIds.et_appbar_search).getText().toString() else ""
                viewModel.search(currentFilter, currentText)

            }
        }
    }

    /**
     * Pads the list's bottom by the bottom menu's height so its last rows can scroll above the
     * menu; a zero height leaves the padding unchanged.
     */
    private fun updateListBottomPadding() {
        bottomMenuHeight = findViewById<View>(ViewIds.bottom_menu)
            .height
        if (bottomMenuHeight != 0) {
            findViewById<RecyclerView>(ViewIds.rv_channels)
                .setPadding(
                    findViewById<RecyclerView>(ViewIds.rv_channels).paddingLeft,
                    findViewById<RecyclerView>(ViewIds.rv_channels).paddingTop,
                    findViewById<RecyclerView>(ViewIds.rv_channels).paddingRight,
                    bottomMenuHeight
                )
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // By the time the window gains focus the layout has been measured, so the menu height is
        // normally non-zero.
        if (hasFocus) updateListBottomPadding()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the application that this activity has been destroyed, after the base class
        // cleanup.
        CSAPApplication.onActivityDestroyed(this)
    }
}
