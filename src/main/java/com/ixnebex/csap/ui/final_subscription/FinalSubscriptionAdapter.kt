/*
 * A RecyclerView adapter that shows a mixed list of BouquetModel items in one row layout, where
 * each item is drawn either as a Bouquet or as a Channel. onCreateViewHolder inflates the row and
 * attaches two debounced click handlers, which look up the item when the click happens.
 * onBindViewHolder sets the add/delete icon from the constructor's viewType, then passes the row
 * to setBouquet2 or setChannel2 to fill in the name, validity date, price, SD/HD badge and icon.
 * The bind helpers read context, which is set in onCreateViewHolder, so creation must come before
 * binding. Clicks go to SubscriptionCallbacks, and updateItems replaces the list contents in
 * place.
 */
package com.ixnebex.csap.ui.final_subscription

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
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.utils.common.DateUtils
import com.ixnebex.csap.utils.common.GlideUrlFactory
import com.ixnebex.csap.utils.common.setDebouncedClickListener
import com.ixnebex.csap.utils.common.toPriceFormat

/**
 * The constructor viewType is one value for the whole adapter, unlike the per-position type from
 * getItemViewType.
 */
class FinalSubscriptionAdapter(
    private val viewType: Int,
    listFinalSubscriptionItem: MutableList<BouquetModel>,
    private val listener: SubscriptionCallbacks
) : RecyclerView.Adapter<FinalSubscriptionAdapter.ViewHolder>() {

    /**
     * Assigned from the parent in onCreateViewHolder. If a bind ran first, reading it would throw,
     * and the bind's try block would only log the error.
     */
    lateinit var context: Context
    /**
     * This is the same list object the caller passed in, so updateItems also clears and refills
     * the caller's list.
     */
    private var items: MutableList<BouquetModel> = listFinalSubscriptionItem
    /**
     * One options object shared by every icon load: a placeholder while the image loads, and the
     * image resized to 40dp square in pixels.
     */
    private val requestOptions = RequestOptions()
        .placeholder(R.drawable.ic_placeholder)
        .override(ScreenUtils.instance.dpToPx(40))
    /**
     * The holder keeps no view references, so each bind looks up its views again with
     * findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }


    /**
     * An exception thrown by the listener is logged here and does not reach the click handler.
     */
    private fun onBouquetClick(p:Int,value:Bouquet){
        try{
            listener.onResultReceived(value)
        }catch (e:Exception){
            Logger.instance.logError(TAG, "bouquetClick() - $e")
            e.printStackTrace()
        }
    }


    private fun bindBouquetName(holder: ViewHolder, bouquet: Bouquet) {
        holder.itemView.findViewById<TextView>(ViewIds.tvItemName).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(ViewIds.tvItemName).text = bouquet.bouquetName
    }

    private fun bindChannelName(holder: ViewHolder, channel: Channel) {
        holder.itemView.findViewById<TextView>(ViewIds.tvItemName).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(ViewIds.tvItemName).text = channel.channelName
    }
    private fun loadIcon5(holder: ViewHolder, url: String) {
        try{


            // The URL is wrapped with no extra headers, and the request is tied to the icon view
            // it loads into.
            Glide.with(holder.itemView.findViewById<ImageView>(ViewIds.ivItemIcon))
                .load(GlideUrlFactory.instance.buildGlideUrl(url, emptyMap()))
                .apply(requestOptions)
                .into(holder.itemView.findViewById<ImageView>(ViewIds.ivItemIcon))

            Logger.instance.logError(TAG, "loadIcon() - $url")
        }catch (e:Exception){
            Logger.instance.logError(TAG, "loadIcon() - $e")
            e.printStackTrace()
        }
    }

    private fun setBouquet2(holder: ViewHolder, bouquet: Bouquet, position: Int){
        try{
            bindBouquetName(holder, bouquet)

            holder.itemView.findViewById<TextView>(ViewIds.tvItemValidity).text =
                context.getString(
                    R.string.validity_with_date,
                    DateUtils.instance.formatTimestamp(bouquet.lockInExpire)
                )
            holder.itemView.findViewById<TextView>(ViewIds.tvItemPrice).text =
                context.getString(
                    R.string.rupee_symbol_with_amount,
                    (bouquet.bouquetPrice
                        .toPriceFormat())
                )
            // The type badge comes from the bouquet's first channel only.
            val txt = holder.itemView.findViewById<TextView>(ViewIds.tvItemType)

            if (bouquet.channels.isNotEmpty()){
                val channel = bouquet.channels[0]
                    txt.text = channel.sdhd
                    txt.visibility = View.VISIBLE
                    // The match ignores case, and every other value gets the HD drawable. For
                    // example, "sd" gives item_sd, while "HD" or "" gives item_hd.
                    txt.background = if (channel.sdhd.equals("SD", ignoreCase = true)) {
                        txt.context.getDrawable(R.drawable.item_sd)
                    } else {
                        txt.context.getDrawable(R.drawable.item_hd)
                    }

            }else{
                txt.text ="SD"
                // INVISIBLE keeps the badge's space in the row, so bouquets with and without
                // channels line up the same way.
                txt.visibility = View.INVISIBLE

            }
            holder.itemView.findViewById<ImageView>(ViewIds.ivItemExpand).visibility = View.VISIBLE
            // Stores the bound position on the row view under the bouquet_position key.
            holder.itemView.setTag(R.id.bouquet_position, position)
            // A bouquet always shows this fixed image. It also replaces any channel icon left on a
            // recycled row.
            holder.itemView.findViewById<ImageView>(ViewIds.ivItemIcon).setImageResource(
                R.drawable.bouquet_img)



        }catch (e:Exception){
            Logger.instance.logError(TAG, "setBouquet() - $e")
            e.printStackTrace()
        }
    }



    private fun setChannel2(holder: ViewHolder, channel: Channel, position: Int){
        try{
            bindChannelName(holder, channel)
            holder.itemView.findViewById<TextView>(ViewIds.tvItemValidity).text =
                context.getString(
                    R.string.validity_with_date,
                    DateUtils.instance.formatTimestamp(channel.lockInExpire)
                )
            holder.itemView.findViewById<TextView>(ViewIds.tvItemPrice).text =context.getString(R.string.rupee_symbol_with_amount, (channel.price.toPriceFormat()))
            val txt = holder.itemView.findViewById<TextView>(ViewIds.tvItemType)
            txt.visibility = View.VISIBLE
            txt.text =channel.sdhd

            txt.background = if (channel.sdhd.equals("SD", ignoreCase = true)) {
                txt.context.getDrawable(R.drawable.item_sd)
            } else {
                txt.context.getDrawable(R.drawable.item_hd)
            }

            // The expand arrow stays visible only for bouquets. INVISIBLE keeps its width so the
            // layout does not shift.
            holder.itemView.findViewById<ImageView>(ViewIds.ivItemExpand).visibility = View.INVISIBLE

            if (!channel.imageUrl.isNullOrEmpty()) {
                loadIcon5(holder,channel.imageUrl!!)
            }

            // Resets the icon to the placeholder before loading, so a recycled row does not show
            // an earlier image while the new one arrives.
            holder.itemView.findViewById<ImageView>(ViewIds.ivItemIcon).setImageResource(
                R.drawable.ic_placeholder)

            if (!channel.imageUrl.isNullOrEmpty()) {
                loadIcon5(holder,channel.imageUrl!!)
            }

        }catch (e:Exception){
            Logger.instance.logError(TAG, "setChannel() - $e")
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {

            // A value of 1 shows the add/delete icon. Any other value removes it from the layout
            // with GONE.
            if (viewType==1){
                holder.itemView.findViewById<ImageView>(ViewIds.ivItemAddDelete).visibility = View.VISIBLE
            }else{
                holder.itemView.findViewById<ImageView>(ViewIds.ivItemAddDelete).visibility = View.GONE
            }
            val item = items[position]


            // Any item that is not a Bouquet is cast to Channel. Any other subtype throws, and the
            // exception is caught and logged, so the row keeps whatever it showed before.
            if(item is Bouquet) {
                setBouquet2(holder, item, position)
            } else {
                setChannel2(holder, item as Channel, position)
            }
        }catch (e:Exception){
            Logger.instance.logError(TAG, "onBindViewHolder() - $e")
            e.printStackTrace()


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_subscription_item, parent, false)
        val customViewHolder = ViewHolder(view)
        customViewHolder.itemView.findViewById<TextView>(ViewIds.tvItemName).isSelected = true
        customViewHolder.itemView.setDebouncedClickListener {
            // The item is looked up at click time. A position of -1 makes getOrNull return null,
            // so the click is ignored, and Channel rows do nothing here.
            when (val value = items.getOrNull(customViewHolder.adapterPosition)) {
                is Bouquet -> {
                   onBouquetClick(customViewHolder.adapterPosition, value)
                }

            }
        }



        customViewHolder.itemView.findViewById<ImageView>(ViewIds.ivItemAddDelete).setDebouncedClickListener {
            // Unlike the row click, this forwards an item of either type. It returns early when
            // the position does not resolve to an item.
            val value = items.getOrNull(customViewHolder.adapterPosition) ?: return@setDebouncedClickListener
            listener.onProductLoaded(value)
        }

        return customViewHolder
    }

    /**
     * Passing the adapter's own list would empty it, because clear runs before addAll. The full
     * notify rebinds every row.
     */
    fun updateItems(list: List<BouquetModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size


    /**
     * Ids are the positions themselves, so an item's id changes whenever the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position reports its own type, so a holder is only reused for the same position.
     * onCreateViewHolder ignores this value and always inflates the same layout.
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

    companion object {
        /**
         * The tag used for every log line from this adapter.
         */
        private const val TAG = "FinalSubscriptionAdapter"
    }

}
