/*
 * A RecyclerView adapter that shows a mixed list of bouquets and channels as subscription rows.
 * For each row it binds the name, validity text, price, SD/HD badge, add/cancel icon and
 * background, all depending on viewMode. A tap on a whole row only reaches the listener for
 * bouquets. A tap on the add/delete icon flips isAdded on the model object itself, redraws that
 * row in place and reports the change to the listener. The adapter's state is shared across calls:
 * the caller's item list, the context captured when the first holder is created, and the
 * multi-select and add-enabled flags that the public setters write.
 */
package com.ixnebex.csap.bouquet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnebex.csap.R
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.utils.common.DateUtils
import com.ixnebex.csap.utils.common.GlideUrlFactory
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import com.ixnebex.csap.utils.common.toPriceFormat

class SubscriptionAdapter(
    listSubscriptionItem: MutableList<BouquetModel>,
    private val listener: ChannelSelectionListener?, private val viewMode: Int
) :
    RecyclerView.Adapter<SubscriptionAdapter.ViewHolder>() {

    /**
     * This is the caller's list object itself, not a copy, so replaceItems clears and refills the
     * list the caller passed in, and the caller's edits show up here.
     */
    private val items = listSubscriptionItem
    /**
     * This is assigned in onCreateViewHolder and read by both bind methods, so it holds a value
     * before any row is bound.
     */
    lateinit var context: Context
    /**
     * This is read by RowClickListener and cleared by the first icon tap made while it is on.
     */
    private var multiSelectMode = false
    /**
     * This and channelAddEnabled are only read in toggleBouquet; either one being true sends taps
     * on a not-yet-added base pack to the listener with code 21.
     */
    private var bouquetAddEnabled = false // default off
    private var channelAddEnabled = false

    /**
     * These options are shared by every logo load: they show the placeholder while loading and
     * request a 40dp image from ScreenUtils.
     */
    private val requestOptions = RequestOptions()
        .placeholder(R.drawable.ic_placeholder)
        .override(ScreenUtils.instance.dpToPx(40))
    /**
     * The value -1 means no row has been measured yet; the first created row replaces it, so the
     * height is reported only once per adapter.
     */
    private var measuredHeight: Int = -1

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The id equals the position, so an item's id changes whenever items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position gets its own view type, and RecyclerView reuses a holder only for the same
     * type, so a holder is never rebound to a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val rowView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_subscription_item, parent, false)
        val holder = ViewHolder(rowView)
        holder.itemView.findViewById<TextView>(R.id.tv_item_name).isSelected = true

        holder.itemView.setDebouncedClickListener {
            // The position is NO_POSITION while the holder is being removed or a layout is
            // pending; the tap is dropped instead of indexing items with -1.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setDebouncedClickListener
            val item = items[holder.adapterPosition]
            // Row taps on channels do nothing; only bouquets go to bouquetClick.
            if (item is Bouquet) {
                bouquetClick(holder.adapterPosition, item)
            }
        }

        // The listener keeps the holder rather than a position, so the position is read at click
        // time and stays correct after items move.
        holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete).setOnClickListener(RowClickListener(holder))

        // Measure the row once and report its height
        if (measuredHeight == -1) {
            // Measuring with UNSPECIFIED specs gives the row's natural height, which is reported
            // to the listener before any row is laid out.
            rowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            measuredHeight = rowView.measuredHeight
            listener?.onPositionChanged(measuredHeight)
        }

        return holder
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Any failure, including the cast when an item is neither Bouquet nor Channel, is logged,
        // and the row keeps whatever it showed before.
        try {
            when (val item = items[position]) {
                is Bouquet -> bindBouquet(holder, item)
                else -> bindChannel(holder, item as Channel)
            }
        } catch (e: Exception) {
            Logger.instance.logError("SubscriptionAdapter", "onBindViewHolder() - $e")
            e.printStackTrace()
        }
    }

    private inner class RowClickListener(private val holder: ViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            // In multi-select mode the first icon tap switches the mode off and lets the listener
            // decide; the toggle runs only if the listener calls the callback it is given. With no
            // listener the mode is still cleared, but nothing toggles.
            if (isMultiSelect) {
                setMultiSelectMode(false)
                listener?.onConfirm { dispatchItemClick(holder) }
            } else {
                dispatchItemClick(holder)
            }
        }
    }

    /**
     * This leaves items unchanged and only asks RecyclerView to rebind the row at position with
     * payload. Only the two-argument onBindViewHolder is overridden, so the row is rebound in full
     * from items.
     */
    fun insertItem(position: Int, payload: BouquetModel) {
        notifyItemChanged(position, payload)
    }

    private fun bouquetClick(position: Int, bouquet: Bouquet) {
        try {
            listener?.onChannelMoved(position, bouquet)
        } catch (e: Exception) {
            Logger.instance.logError("SubscriptionAdapter", "bouquetClick() - $e")
            e.printStackTrace()
        }
    }

    private fun bindBouquet(holder: ViewHolder, bouquet: Bouquet) {
        try {
            holder.bindBouquetName(bouquet)

            // viewMode 1 shows the lock-in period, 2 shows the formatted lock-in expiry date, and
            // every other mode shows the not-applicable text.
            val expiryText = when (viewMode) {
                1 -> DateUtils.instance.getLockInPeriodText(context, bouquet.lockInPeriod)
                2 -> context.getString(R.string.validity_with_date, DateUtils.instance.formatTimestamp(bouquet.lockInExpire))
                else -> context.getString(R.string.validity_not_applicable)
            }

            holder.itemView.findViewById<TextView>(R.id.tv_item_validity).text = expiryText

            // Price
            holder.itemView.findViewById<TextView>(R.id.tv_item_price).text = context.getString(R.string.rupee_symbol_with_amount, bouquet.bouquetPrice.toPriceFormat())

            // SD/HD Badge
            val tv = holder.itemView.findViewById<TextView>(R.id.tv_item_quality)

            // The badge comes from the first channel only. A bouquet with no channels hides the
            // badge with INVISIBLE, so the row layout keeps its width.
            if (bouquet.channels.isNotEmpty()) {
                tv.text = bouquet.channels[0].sdhd
                tv.visibility = View.VISIBLE
                // Any value that is not "SD", ignoring case, gets the HD drawable, so "sd" shows
                // the SD style and "4K" shows the HD style.
                tv.background = if ((bouquet.channels[0].sdhd).equals("SD", ignoreCase = true))
                    tv.context.getDrawable(R.drawable.item_sd)
                else
                    tv.context.getDrawable(R.drawable.item_hd)
            } else {
                tv.text = "SD"
                tv.visibility = View.INVISIBLE
            }
            // Expandable arrow
            val expandIcon = holder.itemView.findViewById<ImageView>(R.id.iv_item_expand)
            // Bouquet rows show the expand arrow; channel rows hide it in bindChannel.
            expandIcon.visibility = View.VISIBLE

            // Add / Cancel icon
            val addDeleteIcon = holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete)
            addDeleteIcon.setImageResource(
                if (bouquet.isAdded) R.drawable.cancel else R.drawable.add
            )

            val img = holder.itemView.findViewById<ImageView>(R.id.iv_item_logo)
            img.setImageResource(R.drawable.bouquet_img)

            // isBasePack is compared with true, so a null flag counts as not a base pack.
            holder.updateRowBackground(bouquet.isAdded, bouquet.isBasePack == true, bouquet.bouquetName.contains("DD Pack", ignoreCase = true))

            val alreadySubs = holder.itemView.findViewById<TextView>(R.id.tv_item_already_subscribed)
            alreadySubs.visibility = if (bouquet.isAlreadySubscribed) View.VISIBLE else View.GONE

            val addDeleteIconn = holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete)
            // The already-subscribed label and the add/delete icon are exclusive: an
            // already-subscribed bouquet shows the label and hides the icon.
            addDeleteIconn.visibility = if (!bouquet.isAlreadySubscribed) View.VISIBLE else View.GONE

            // Modes 3 and 4 hide both controls with INVISIBLE, whatever was set above. Mode 4 also
            // makes the row transparent, overriding updateRowBackground.
            when (viewMode) {
                3, 4 -> {
                    holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete).visibility = View.INVISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_item_already_subscribed).visibility = View.INVISIBLE

                    if (viewMode == 4) {
                        holder.itemView.setBackgroundResource(R.color.full_transparent)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.instance.logError("SubscriptionAdapter", "setBouquet() - $e")
            e.printStackTrace()
        }
    }

    private fun bindChannel(holder: ViewHolder, channel: Channel) {
        try {
            holder.bindChannelName(channel)

            val expiryText = when (viewMode) {
                1 -> DateUtils.instance.getLockInPeriodText(context, channel.lockInPeriod)
                2 -> context.getString(R.string.validity_with_date, DateUtils.instance.formatTimestamp(channel.lockInExpire))
                else -> context.getString(R.string.validity_not_applicable)
            }
            holder.itemView.findViewById<TextView>(R.id.tv_item_validity).text = expiryText

            // Price
            holder.itemView.findViewById<TextView>(R.id.tv_item_price).text = context.getString(R.string.rupee_symbol_with_amount, channel.price.toPriceFormat())

            // SD/HD Badge
            val tv = holder.itemView.findViewById<TextView>(R.id.tv_item_quality)
            tv.visibility = View.VISIBLE

            tv.text = channel.sdhd
            tv.background = if (channel.sdhd.equals("SD", ignoreCase = true))
                tv.context.getDrawable(R.drawable.item_sd)
            else
                tv.context.getDrawable(R.drawable.item_hd)

            // Expandable arrow
            val expandIcon = holder.itemView.findViewById<ImageView>(R.id.iv_item_expand)
            expandIcon.visibility = View.INVISIBLE

            // Add / Cancel icon
            val addDeleteIcon = holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete)
            addDeleteIcon.setImageResource(
                if (channel.isAdded) R.drawable.cancel else R.drawable.add
            )

            val img = holder.itemView.findViewById<ImageView>(R.id.iv_item_logo)
            // The placeholder is set first so a channel without a URL never shows another
            // channel's logo; Glide replaces it once its load finishes.
            img.setImageResource(R.drawable.ic_placeholder)

            holder.updateRowBackground(channel.isAdded)

            channel.imageUrl?.let { url ->
                if (url.isNotEmpty()) holder.loadIcon(url)
            }
            val alreadySubs = holder.itemView.findViewById<TextView>(R.id.tv_item_already_subscribed)
            // In mode 2 the label is never shown for channels, yet the icon below is still hidden
            // for subscribed ones. For example, a subscribed channel in mode 2 shows neither the
            // label nor the icon.
            alreadySubs.visibility = if (channel.isAlreadySubscribed && viewMode != 2) View.VISIBLE else View.GONE

            val addDeleteIconn = holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete)
            addDeleteIconn.visibility = if (!channel.isAlreadySubscribed) View.VISIBLE else View.GONE

            when (viewMode) {
                3, 4 -> {
                    holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete).visibility = View.INVISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_item_already_subscribed).visibility = View.INVISIBLE

                    if (viewMode == 4) {
                        holder.itemView.setBackgroundResource(R.color.full_transparent)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.instance.logError("SubscriptionAdapter", "setChannel() - $e")
            e.printStackTrace()
        }
    }

    /**
     * Both the list and the caller's reference to it are replaced in content, and every row is
     * rebound.
     */
    fun replaceItems(newItems: List<BouquetModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    private fun ViewHolder.bindBouquetName(bouquet: Bouquet) {
        val tv = itemView.findViewById<TextView>(R.id.tv_item_name)
        tv.visibility = View.VISIBLE
        tv.text = bouquet.bouquetName
    }

    private fun ViewHolder.bindChannelName(channel: Channel) {
        val tv = itemView.findViewById<TextView>(R.id.tv_item_name)
        tv.visibility = View.VISIBLE
        tv.text = channel.channelName
    }

    fun setMultiSelectMode(value: Boolean) {
        multiSelectMode = value
    }

    /**
     * This writes the same flag as setMultiSelectMode.
     */
    fun setMultiSelect(h: Boolean) {
        multiSelectMode = h
    }

    val isMultiSelect: Boolean
        get() = multiSelectMode

    private fun dispatchItemClick(holder: ViewHolder) {
        // getOrNull returns null for NO_POSITION (-1) or for a stale index past the end, so such a
        // tap is ignored.
        val item = items.getOrNull(holder.adapterPosition) ?: return
        when (item) {
            is Bouquet -> toggleBouquet(holder, item)
            else -> toggleChannel(holder, item as Channel)
        }
    }

    fun setBouquetAddEnabled(value: Boolean) {
        bouquetAddEnabled = value
    }

    fun setChannelAddEnabled(value: Boolean) {
        channelAddEnabled = value
    }

    private fun toggleBouquet(holder: ViewHolder, item: Bouquet) {
        try {

            // The checks run in order: an unadded base pack while either add flag is on goes to
            // the listener as code 20's sibling, 21, and nothing changes locally. This check runs
            // before the VAS check, so it wins when both apply.
            if (item.isBasePack == true && !item.isAdded && (bouquetAddEnabled || channelAddEnabled)) {
                listener?.onOptionSelected(item, 21)
                return
            }

            // In mode 2 a VAS bouquet under lock-in cannot be toggled here; it is handed to the
            // listener with code 20 and left unchanged.
            if (viewMode == 2 && item.isVas == true && item.isVasLockIn == true) {
                listener?.onOptionSelected(item, 20)
                return
            }

            // The model is changed in place and only this row's views are updated, with no notify
            // call, so the icon, background and isAdded stay in step without a rebind.
            if (item.isAdded) {
                item.isAdded = false
                holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete).setImageResource(R.drawable.add)
                holder.updateRowBackground(item.isAdded, item.isBasePack == true, item.bouquetName.contains("DD Pack", ignoreCase = true))
                listener?.onToggleSelected(item, false)
            } else {
                item.isAdded = true
                holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete).setImageResource(R.drawable.cancel)
                holder.updateRowBackground(item.isAdded, item.isBasePack == true, item.bouquetName.contains("DD Pack", ignoreCase = true))
                listener?.onToggleSelected(item, true)
            }
            // In mode 2, after each toggle the listener gets the count of added base packs among
            // all bouquets. For example, base A added, base B not added and non-base C added gives
            // 1.
            if (viewMode == 2) {
                val uiList: List<Bouquet> = items.filterIsInstance<Bouquet>()
                val baseCount = uiList.filter { it.isBasePack == true && it.isAdded }.count()
                listener?.onItemDismissed(baseCount)

            }
        } catch (e: Exception) {
            Logger.instance.logError("SubscriptionAdapter", "bouquetAddRemoveClick() - $e")
            e.printStackTrace()
        }
    }

    private fun toggleChannel(holder: ViewHolder, channel: Channel) {
        try {
            // In mode 2 a VAS channel under lock-in goes to onChannelDismissed and keeps its
            // state.
            if (viewMode == 2 && channel.isVas == true && channel.isVasLockIn == true) {
                listener?.onChannelDismissed(channel)
                return
            }
            if (channel.isAdded) {
                channel.isAdded = false
                holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete).setImageResource(R.drawable.add)
                holder.updateRowBackground(channel.isAdded)
                // Channels with a price above zero report through onFlagChanged; a price of 0
                // reports through onAlaCarteChanged.
                if (channel.price.toDouble() > 0) listener?.onFlagChanged(channel, false)
                else listener?.onAlaCarteChanged(channel, false)
            } else {
                channel.isAdded = true
                holder.itemView.findViewById<ImageView>(R.id.iv_item_add_delete).setImageResource(R.drawable.cancel)
                holder.updateRowBackground(channel.isAdded)
                if (channel.price.toDouble() > 0) listener?.onFlagChanged(channel, true)
                else listener?.onAlaCarteChanged(channel, true)
            }
        } catch (e: Exception) {
            Logger.instance.logError("SubscriptionAdapter", "channelAddRemoveClick() - $e")
            e.printStackTrace()
        }
    }

    private fun ViewHolder.loadIcon(url: String) {
        try {
            // Glide is tied to the ImageView, and the URL is built by GlideUrlFactory with an
            // empty map. Each requested URL is then written to the log at error level.
            Glide.with(itemView.findViewById<ImageView>(R.id.iv_item_logo))
                .load(GlideUrlFactory.instance.buildGlideUrl(url, emptyMap()))
                .apply(requestOptions)
                .into(itemView.findViewById(R.id.iv_item_logo))
            Logger.instance.logError("SubscriptionAdapter", "loadIcon() - $url")
        } catch (e: Exception) {
            Logger.instance.logError("SubscriptionAdapter", "loadIcon() - $e")
            e.printStackTrace()
        }
    }

    // extension helper to update row background
    private fun ViewHolder.updateRowBackground(isAdded: Boolean, isBasePack:Boolean = false ,isDDICN: Boolean = false) {
        // In mode 2 the color depends only on isAdded. In other modes the colors are applied in
        // order (white, then base pack, then added), and the last one applied wins, so an added
        // base pack shows item_added_bg.
        when (viewMode) {
            2 -> {
                itemView.setBackgroundResource(
                    if (isAdded) R.color.current_subscription_bg
                    else R.color.item_added_bg
                )
            }

            else -> {
                itemView.setBackgroundResource(R.color.white)
                if (isBasePack) {
                    itemView.setBackgroundResource(R.color.basepack_bouquet)
                }
                if (isAdded) {
                    itemView.setBackgroundResource(R.color.item_added_bg)
                }
            }
        }
    }
}
