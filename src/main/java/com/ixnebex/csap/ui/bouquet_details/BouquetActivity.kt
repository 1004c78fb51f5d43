/*
 * Shows one bouquet's channels in a list that can be filtered by name, and can hand the bouquet
 * back to the calling screen. initViews reads the bouquet and options from intent extras, builds
 * the adapter with a channel listener and wires the views. showBouquet then marks every channel
 * selected and fills the adapter, and the search field swaps in filtered subsets through
 * filterChannels. Tapping the add card goes through finishWithBouquet to putBouquetResult, which
 * sets the result and finishes. The list's bottom padding is set on window focus, once the bottom
 * menu has a measured height.
 */
package com.ixnebex.csap.ui.bouquet_details

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.bouquet.BouquetChannelsAdapter
import com.ixnebex.csap.bouquet.MandatoryChannelListener
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.core.screen.ToastHelper
import com.ixnebex.csap.di.component.ActivityInjector
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.ui.base.BaseActivity
import com.ixnebex.csap.utils.common.SubscriptionDataUtils
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import com.ixnebex.csap.utils.common.setSmallHeading

class BouquetActivity : BaseActivity<BouquetDetailsViewModel>() {

    private lateinit var channelsAdapter: BouquetChannelsAdapter
    private lateinit var channelListener: MandatoryChannelListener
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Read from the intent in initViews; if the extra is absent it stays null, and the list stays
     * empty.
     */
    var bouquet: Bouquet?=null
        private set
    /**
     * -1 when the caller passes no position; it is sent back unchanged in the result.
     */
    private var bouquetPosition = -1
    private var listType = 0

    private var bottomMenuHeight = 0
    /**
     * Pads the bottom of the list by the menu's height so the last rows can scroll clear of the
     * menu; a height of 0, as before layout, leaves the padding unchanged.
     */
    private fun applyBottomMenuPadding() {
        val bottomMenu: View = findViewById(ViewIds.bottom_menu)

        bottomMenuHeight = bottomMenu.height
        if (bottomMenuHeight == 0) return

        val recyclerView: RecyclerView = findViewById(ViewIds.rv_channels)
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            bottomMenuHeight
        )
    }
    /**
     * Runs on every focus gain, when the menu has been measured, so the padding follows the menu's
     * current height.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            applyBottomMenuPadding()
        }
    }


    /**
     * Static entry points that forward to private members, so the listener and Java callers can
     * reach them.
     */
    companion object{
        @JvmStatic
        fun finishWithBouquet(activity: BouquetActivity, bouquet: Bouquet?) {
            activity.putBouquetResult(bouquet)
        }
        @JvmStatic
        fun setSelectedPosition(activity: BouquetActivity, position: Int) {
            activity.selectedPosition = position
        }
    }

    /**
     * Written by the listener's onPositionSelected through setSelectedPosition.
     */
    private var selectedPosition = 0

    override fun injectComponent(activityComponent: ActivityInjector) {
        activityComponent.injectBouquetActivity(this)
    }

    override fun getLayoutResId(): Int = R.layout.activity_bouquet_channels

    /**
     * Closing search restores the full channel list and drops any filter.
     */
    override fun onSearchVisibilityChanged(visible: Boolean) {
        if (!visible) {
            bouquet?.channels?.let { showChannels(it.toMutableList()) }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadingState.observe(this, { show ->
            findViewById<ProgressBar>(ViewIds.pb_loading).visibility = if(show) View.VISIBLE else View.GONE
        })
    }

    override fun initViews(savedInstanceState: Bundle?)  {

        // Any exception during setup is logged, shown as a toast and ends the activity.
        try {
            enableSubtitle(true)
            bouquet = intent.getParcelableExtra("bouquet_data")
            val enable = intent.getBooleanExtra("bouquet_add_enable", false)
            bouquetPosition = intent.getIntExtra("bouquet_position", -1)
            listType = intent.getIntExtra("subscription_list_type", 0)

            channelListener = object : MandatoryChannelListener {
                override fun onChannelAdded(channel: Channel) {}

                override fun onChannelRemoved(channel: Channel) {
                    // Removing a channel only opens an app dialog; the list itself is not changed
                    // here.
                    showAppDialog(39)
                }

                override fun onChannelToggled(channel: Channel, isAdd: Boolean) {
                    Logger.instance.logError("BouquetActivity", "onChannelAddRemove() - channel : ${channel.channelName} - isAdd : $isAdd")
                }

                override fun onPositionSelected(position: Int) {
                    setSelectedPosition(this@BouquetActivity, position)
                }
            }

            // The adapter starts empty and is filled by showBouquet.
            channelsAdapter = BouquetChannelsAdapter(ArrayList(), channelListener, listType, enable)
            bouquet?.apply {
                // Comparing with true also covers a null flag; only VAS bouquets block
                // deselection.
                if(isVas == true) {
                    channelsAdapter.setDeselectionAllowed(false)
                }
            }

            findViewById<RecyclerView>(ViewIds.rv_channels).apply {
                setHasFixedSize(true)
                overScrollMode = View.OVER_SCROLL_NEVER
                layoutManager = this@BouquetActivity.layoutManager
                adapter = channelsAdapter

                val dividerItemDecoration = ScreenUtils.instance.createDivider(this@BouquetActivity, R.dimen.divider_margin)
                addItemDecoration(dividerItemDecoration)
            }

            findViewById<TextView>(ViewIds.tv_appbar_title).apply {
                text = "Bouquet"
                setSmallHeading()
            }

            findViewById<ImageView>(ViewIds.iv_appbar_left).setDebouncedClickListener{
                finish()
                toggleKeyboard(false)
            }

            findViewById<EditText>(ViewIds.et_search).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    filterChannels(s.toString())
                }
                override fun afterTextChanged(s: Editable?) {}
            })

            // With enable false, the add menu, deselect title and info icon are hidden, so the
            // bouquet cannot be returned.
            if (enable) {
                findViewById<ConstraintLayout>(ViewIds.cl_add_card).setDebouncedClickListener{
                    finishWithBouquet(this, bouquet)
                }
            } else {
                findViewById<View>(ViewIds.bottom_menu).visibility = View.GONE
                findViewById<TextView>(ViewIds.tv_channel_deselect_title).visibility = View.GONE
                findViewById<ImageView>(ViewIds.iv_bouquet_info).visibility = View.GONE
            }

            // Runs after the adapter is attached, so the channels reach the visible list.
            bouquet?.apply { showBouquet(this) }

            findViewById<ImageView>(ViewIds.iv_bouquet_info).setDebouncedClickListener{
                showErrorDialog(R.string.info_deselect_channels_from_bouquet)
            }

        } catch (e: Exception) {
            Logger.instance.logError("BouquetActivity", "setupView() - $e")
            e.printStackTrace()
            ToastHelper.showToast(applicationContext, getString(R.string.problem_with_bouquet))
            finish()
        }
    }

    /**
     * A blank or whitespace-only keyword restores every channel; otherwise the match is a
     * case-insensitive substring, so "news" matches "World NEWS". The bouquet's own channel list
     * is left unchanged, and a null bouquet leaves the list as it is.
     */
    fun filterChannels(keyword: String) {
        if (keyword.trim().isEmpty()) {
            bouquet?.channels?.let { showChannels(it.toMutableList()) }
        } else {
            bouquet?.channels?.filter { it.channelName.contains(keyword, true) }
                ?.let { showChannels(it.toMutableList()) }
        }
    }

    /**
     * More than one channel uses the first string, while 0 or 1 uses the second; for example 3
     * gives bouquet_subtitle_1 and 1 gives bouquet_subtitle_2.
     */
    private fun buildSubtitle(bouquet: Bouquet): String {
        return if(bouquet.channels.size > 1) {
            getString(R.string.bouquet_subtitle_1, bouquet.channels.size)
        } else {
            getString(R.string.bouquet_subtitle_2, bouquet.channels.size)
        }
    }

    /**
     * A result with code 302 is set only for a non-null bouquet that is not already added;
     * otherwise the activity finishes without setting one, so the caller gets the default
     * cancelled result.
     */
    private fun putBouquetResult(bouquet: Bouquet?) {
        val intent = Intent()
        bouquet?.apply {
            if(!isAdded) {
                intent.putExtra("bouquet_data", bouquet as android.os.Parcelable)
                intent.putExtra("bouquet_position", bouquetPosition)
                setResult(302, intent)
            }
        }
        finish()
    }

    private fun showBouquet(bouquet: Bouquet) {
        // Sets the flag on the channel objects themselves, so later filtered lists also show them
        // selected.
        bouquet.channels.forEach {
            it.isSelected = true
        }
        // Only this first fill is sorted; filterChannels and onSearchVisibilityChanged pass
        // bouquet.channels directly.
        channelsAdapter.updateChannels(SubscriptionDataUtils.sortChannels(2, bouquet.channels))

        findViewById<TextView>(ViewIds.tv_appbar_subtitle).apply {
            text = buildSubtitle(bouquet)
            visibility = View.VISIBLE
        }
        // Replaces the "Bouquet" placeholder title set in initViews.
        findViewById<TextView>(ViewIds.tv_appbar_title).text = bouquet.bouquetName
    }

    private fun showChannels(list: MutableList<Channel>) {
        channelsAdapter.updateChannels(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the application after the base class has finished its own teardown.
        CSAPApplication.onActivityDestroyed(this)
    }
}
