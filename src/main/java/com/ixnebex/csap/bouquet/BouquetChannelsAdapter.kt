/*
 * Shows a list of channels in a RecyclerView, each row with name, lock-in validity, price, SD/HD
 * badge, an optional checkbox and an icon, and reports checkbox changes through
 * MandatoryChannelListener. onCreateViewHolder attaches one click listener per row, which looks up
 * the row's channel when the click happens. The click then either reverts the tick, when the
 * selectionAllowed or deselectionAllowed flag forbids it, or updates the channel's isSelected and
 * row highlight. onBindViewHolder copies Channel fields into the row through bindChannel. The list
 * passed in is kept and changed in place by updateChannels and setAllSelected.
 */
package com.ixnebex.csap.bouquet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.checkbox.MaterialCheckBox
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.utils.common.DateUtils
import com.ixnebex.csap.utils.common.GlideUrlFactory
import com.ixnebex.csap.utils.common.toPriceFormat
import java.util.Locale

class BouquetChannelsAdapter(listChannels: MutableList<Channel>,
    private val channelListener: MandatoryChannelListener,
    private val viewMode: Int,
    private val checkboxesVisible: Boolean): RecyclerView.Adapter<BouquetChannelsAdapter.ViewHolder>() {
    /**
     * Holds the caller's MutableList itself, not a copy, so updateChannels clearing and refilling
     * it also changes the caller's list.
     */
    private var channels = listChannels

    /**
     * Set from the parent in onCreateViewHolder; bindChannel reads strings and drawables through
     * it, which works because a holder is always created before it is bound.
     */
    lateinit var context: Context
    /**
     * Shared by every icon load: a placeholder while loading, and the image sized to 40 dp
     * converted to pixels.
     */
    private val requestOptions =
        RequestOptions().placeholder(R.drawable.ic_placeholder).override(ScreenUtils.instance.dpToPx(
            40
        ))
    /**
     * Checkbox click gates: when false, a tick (this flag) or an untick (the next one) is undone,
     * and the listener hears onChannelAdded or onChannelRemoved instead of onChannelToggled.
     */
    private var selectionAllowed = true
    private var deselectionAllowed = true
    /**
     * Row height in pixels, -1 until the first row is measured; the value is reported once through
     * onPositionSelected.
     */
    private var itemHeight = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_channel_item, parent, false)
        val customViewHolder = ViewHolder(view)
        // Set once per holder rather than per bind, because the same view is reused for other
        // channels.
        customViewHolder.itemView.findViewById<TextView>(ViewIds.tv_item_name).isSelected =
            true // For ticker effect
        customViewHolder.itemView.findViewById<MaterialCheckBox>(ViewIds.cb_item_selection)
            .setOnClickListener {
                // The position is read when the click happens so a recycled holder resolves the
                // channel it shows now; NO_POSITION (-1) or an index past the end gives null and
                // the click is ignored.
                val channel: Channel = channels.getOrNull(customViewHolder.adapterPosition) ?: return@setOnClickListener
                val checkBox: CheckBox = it as CheckBox
                val isChecked: Boolean = checkBox.isChecked
                Logger.instance.logError(
                    "BouquetChannelsAdapter",
                    "On channel checked - ${channel.channelName} - $isChecked"
                )
                Logger.instance.logError(
                    "BouquetChannelsAdapter",
                    "On channel checked - channel selection allowed - $selectionAllowed"
                )
                // The checkbox has already toggled itself when this runs, so isChecked is the new
                // state; a forbidden change is set back here and channel.isSelected is left as it
                // was.
                if (!selectionAllowed && isChecked) {
                    checkBox.isChecked = false
                    channelListener.onChannelAdded(channel)
                } else if (!deselectionAllowed && !isChecked) {
                    checkBox.isChecked = true
                    channelListener.onChannelRemoved(channel)
                } else {
                    handleChannelSelection(customViewHolder, channel, isChecked)
                }
            }

        // UNSPECIFIED specs give the row's natural height before the parent lays it out.
        if (itemHeight == -1) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            itemHeight = view.measuredHeight
            this.channelListener.onPositionSelected(itemHeight)
        }
        return customViewHolder
    }

    private fun handleChannelSelection(
        customViewHolder: ViewHolder,
        channel: Channel,
        isChecked: Boolean
    ) {
        // The model flag is set before the listener runs, so the listener sees the channel already
        // in its new state; an exception is logged and swallowed.
        try {
            channel.isSelected = isChecked
            this.channelListener.onChannelToggled(channel, isChecked)
            this.highlightItem(customViewHolder, isChecked)
        } catch (e: Exception) {
            Logger.instance.logError("BouquetChannelsAdapter", "channelSelectionClick() - $e")
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // An out-of-range position throws here and is caught, so the holder keeps what it
            // showed before.
            val channelItem = channels[position]
            bindChannel(holder, channelItem)
        } catch (e: Exception) {
            Logger.instance.logError("BouquetChannelsAdapter", "onBindViewHolder() - $e")
            e.printStackTrace()
        }
    }

    private fun bindChannel(
        customViewHolder: ViewHolder,
        channelItem: Channel
    ) {
        try {
            bindChannelName(customViewHolder, channelItem)
            customViewHolder.itemView.findViewById<TextView>(ViewIds.tv_item_validity).text =
                DateUtils.instance.getLockInPeriodText(context, channelItem.lockInPeriod)
            customViewHolder.itemView.findViewById<TextView>(ViewIds.tv_item_price).text =
                context.getString(R.string.rupee_symbol_with_amount, channelItem.price.toPriceFormat())
            customViewHolder.itemView.findViewById<TextView>(ViewIds.tv_item_sd_hd).run {
                visibility = View.VISIBLE
                text = channelItem.sdhd
                // sdhd is asserted non-null; a null throws inside the try and skips the remaining
                // fields of that row. Any value other than SD, ignoring case, gets the HD badge.
                background = if (channelItem.sdhd!!.uppercase(Locale.getDefault()) == "SD")
                    context.getDrawable(R.drawable.item_sd)
                else context.getDrawable(R.drawable.item_hd)
            }

            // checkboxesVisible is fixed at construction, so either every row shows a checkbox and
            // highlight matching isSelected, or no row does and the background is never set.
            if (checkboxesVisible) {
                customViewHolder.itemView.findViewById<MaterialCheckBox>(ViewIds.cb_item_selection).run {
                    isChecked = channelItem.isSelected
                    visibility = View.VISIBLE
                }

                highlightItem(customViewHolder, channelItem.isSelected)
            } else {
                customViewHolder.itemView.findViewById<MaterialCheckBox>(ViewIds.cb_item_selection).run {
                    visibility = View.GONE
                }
            }

            customViewHolder.itemView.findViewById<TextView>(ViewIds.tv_item_already_subscribed).run {
                // The already-subscribed label appears only when viewMode is 1.
                visibility =
                    if (channelItem.isAlreadySubscribed && viewMode == 1) View.VISIBLE else View.GONE
            }
            // A null or empty URL starts no image load.
            channelItem.imageUrl?.let {
                if (it.isNotEmpty()) {
                    loadIcon(customViewHolder, it)
                }
            }
        } catch (e: Exception) {
            Logger.instance.logError("BouquetChannelsAdapter", "setChannel() - $e")
            e.printStackTrace()
        }
    }

    private fun bindChannelName(
        customViewHolder: ViewHolder,
        channelItem: Channel
    ) {
        customViewHolder.itemView.findViewById<TextView>(ViewIds.tv_item_name).run {
            visibility = View.VISIBLE
            text = channelItem.channelName
        }
    }

    private fun highlightItem(customViewHolder: ViewHolder, isHighlight: Boolean) {
        customViewHolder.itemView.setBackgroundResource(if (isHighlight) R.color.item_added_bg else R.color.white)
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    /**
     * Ids are plain positions, so the same channel gets a new id when the list shifts.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position and
     * each new position goes through onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    private fun loadIcon(customViewHolder: ViewHolder, iconUrl: String) {
        try {
            // into() on the same ImageView replaces any earlier request for that view; an empty
            // header map is passed to the URL builder.
            Glide.with(customViewHolder.itemView.findViewById<ImageView>(ViewIds.iv_item_icon))
                .load(
                    GlideUrlFactory.instance.buildGlideUrl(
                        iconUrl,
                        mapOf()
                    )
                )
                .apply(
                    requestOptions
                )
                .into(customViewHolder.itemView.findViewById<ImageView>(ViewIds.iv_item_icon))
            Logger.instance.logError("BouquetChannelsAdapter", "loadIcon() - $iconUrl")
        } catch (e: Exception) {
            Logger.instance.logError("BouquetChannelsAdapter", "loadIcon() - $e")
            e.printStackTrace()
        }
    }

    /**
     * Takes effect on the next click; rows already ticked stay as they are.
     */
    fun setSelectionAllowed(allowed: Boolean) {
        this.selectionAllowed = allowed
    }

    fun setDeselectionAllowed(allowed: Boolean) {
        this.deselectionAllowed = allowed
    }

    /**
     * No finer change notice is sent, so every visible row is bound again.
     */
    fun updateChannels(list: List<Channel>) {
        channels.clear()
        channels.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The listener gets one onChannelToggled per channel, in list order, even for channels already
     * in that state; an empty list calls nothing but still redraws.
     */
    fun setAllSelected(allSelected: Boolean) {
        channels.forEach { channel ->
            channel.isSelected = allSelected
            this.channelListener.onChannelToggled(channel, allSelected)
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
