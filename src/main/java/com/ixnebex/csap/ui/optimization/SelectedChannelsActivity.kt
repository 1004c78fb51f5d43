/*
 * Shows a searchable list of the user's selected or optimized channels, with the title chosen by
 * the is_optimized_subscription intent extra. initViews hides the summary and proceed controls,
 * builds the RecyclerView adapter, wires the app bar and search field, and then asks the view
 * model to load the list. Observers swap the adapter's items and toggle the progress bar, search
 * text is handed to the view model's search, and tapping a moved channel's bouquet opens
 * BouquetActivity with adding disabled.
 */
package com.ixnebex.csap.ui.optimization

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.bouquet.ChannelSelectionListener
import com.ixnebex.csap.bouquet.SubscriptionAdapter
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.ui.bouquet_details.BouquetActivity
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import javax.inject.Inject

class SelectedChannelsActivity : BaseActivity<SelectedChannelsViewModel>() {

    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var subscriptionAdapter: SubscriptionAdapter

    override fun getLayoutResId() = R.layout.activity_final_optimized_subscription

    override fun observeViewModel() {
        super.observeViewModel()
        // A null value counts as not loading, so the bar stays hidden until the view model reports
        // true.
        viewModel.loading.observe(this, Observer { loading ->
            findViewById<ProgressBar>(ViewIds.pb_loading).visibility =
                if (loading == true) View.VISIBLE else View.GONE
        })
        // Uses the lateinit adapter, so setupRecyclerView must have run before a list arrives;
        // each new list, such as a search result, replaces all items and jumps back to the top.
        viewModel.channels.observe(this, Observer { channels ->
            subscriptionAdapter.replaceItems(channels)
            findViewById<RecyclerView>(ViewIds.rv_channels).scrollToPosition(0)
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val isOptimizedSubscription = intent.getBooleanExtra("is_optimized_subscription", false)
        // The summary card and both proceed menus are hidden here, and nothing in this screen
        // shows them again.
        findViewById<View>(ViewIds.card_final_subscription_summary).visibility = View.GONE
        findViewById<View>(ViewIds.bottom_menu_free_channels_and_proceed).visibility = View.GONE
        findViewById<View>(ViewIds.bottom_menu_proceed).visibility = View.GONE
        setupRecyclerView()
        setupAppBar(isOptimizedSubscription)
        // Loading starts last, after the adapter and app bar exist, so the first list has an
        // adapter to fill.
        viewModel.loadSelectedChannelList(isOptimizedSubscription)
    }

    private fun setupRecyclerView() {
        val selectedChannels = ArrayList<BouquetModel>()
        // Starts empty and is filled later by replaceItems; the list type 4 matches the
        // subscription_list_type sent to BouquetActivity.
        subscriptionAdapter = SubscriptionAdapter(
            selectedChannels, createAdapterListener(),
            4
        )
        this.findViewById<RecyclerView>(ViewIds.rv_channels).apply {
            setHasFixedSize(true)
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            layoutManager = linearLayoutManager
            adapter = subscriptionAdapter
            addItemDecoration(
                ScreenUtils.instance.createDivider(this@SelectedChannelsActivity, R.dimen.divider_margin)
            )
        }
    }

    private fun setupAppBar(isOptimizedList: Boolean) {
        findViewById<View>(ViewIds.appbar)
            .findViewById<ImageView>(ViewIds.iv_appbar_search).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tv_appbar_title).text = getString(
            if (isOptimizedList) R.string.optimized_channels else R.string.your_selected_channels
        )
        findViewById<ImageView>(ViewIds.iv_appbar_left).setDebouncedClickListener {
            finish()
            toggleKeyboard(false)
        }
        findViewById<EditText>(ViewIds.et_search).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int,
            ) {
            }

            // Runs on every keystroke, deletions included, passing the whole current text, so
            // clearing the field sends an empty query.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.search(s.toString())
            }
        })
    }

    private fun createAdapterListener() = object : ChannelSelectionListener {

        // Only this callback does anything; every other listener method in this object is empty.
        override fun onChannelMoved(position: Int, bouquet: Bouquet) {
            this@SelectedChannelsActivity.startBouquetActivity(position, bouquet)
        }

        override fun onAlaCarteChanged(channel: Channel, isAlaCarte: Boolean) {}

        override fun onChannelDismissed(channel: Channel) {}

        override fun onFlagChanged(channel: Channel, isFlagged: Boolean) {}

        override fun onOptionSelected(bouquet: Bouquet, position: Int) {}

        override fun onPositionChanged(newPosition: Int) {}

        override fun onConfirm(onComplete: () -> Unit) {}

        override fun onToggleSelected(bouquet: Bouquet, isToggled: Boolean) {}

        override fun onItemDismissed(position: Int) {}
    }

    private fun startBouquetActivity(position: Int, bouquet: Bouquet?) {
        try {
            val intent = Intent(this, BouquetActivity::class.java)
            // The cast throws if bouquet is null or not Parcelable; the catch below logs that, and
            // the screen stays open instead of crashing.
            intent.putExtra("bouquet_data", bouquet as Parcelable)
            intent.putExtra("bouquet_add_enable", false)
            intent.putExtra("bouquet_position", position)
            intent.putExtra("subscription_list_type", 4)
            startActivity(intent)
        } catch (e: Exception) {
            Logger.instance.logError("SelectedChannelsActivity", "startBouquetActivity() - $e")
            e.printStackTrace()
        }
    }

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectSelectedChannelsActivity(this)
    }

    // Clears the search filter once the search is closed.
    override fun onSearchVisibilityChanged(isSearchOpen: Boolean) {
        if (!isSearchOpen) {
            viewModel.search("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the destruction to the application only after the base class has finished its
        // own teardown.
        CSAPApplication.onActivityDestroyed(this)
    }
}
