/*
 * Filters, sorts, summarises and counts subscription items, each of which is expected to be either
 * a Bouquet or a Channel. The private helpers supply a display name, a numeric price and category
 * predicates, and the public filter and sort functions build on them. The tally helper adds one
 * channel to a shared SubscriptionItemCount. Counting makes two passes: first bouquets and their
 * channels, then standalone channels, with a set of channel ids that stops a standalone channel
 * already inside a bouquet from being counted again.
 */
package com.ixnebex.csap.utils.common

import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.model.ChannelPackFilter
import com.ixnebex.csap.model.SubscriptionItemCount
import java.util.Locale

object SubscriptionDataUtils {

    /**
     * A bouquet whose name contains "bouquet" in any case gets its broadcaster as a prefix; for
     * example, broadcaster "Star" with name "Gold Bouquet" gives "Star (Gold Bouquet)". Callers
     * must pass a Bouquet or a Channel, because any other value reaches the Channel cast.
     */
    private fun getDisplayName(subscriptionItem: BouquetModel?): String{
     return  when(subscriptionItem){
         is Bouquet ->{
             if(subscriptionItem.bouquetName.contains("bouquet", ignoreCase = true))
                 "${subscriptionItem.broadcaster} (${subscriptionItem.bouquetName})"
             else subscriptionItem.bouquetName
         }
         else -> (subscriptionItem as Channel).channelName
       }
    }
    /**
     * Prices are converted to Double so that sorting compares them numerically; the same
     * Bouquet-or-Channel precondition applies.
     */
    private fun getNumericValue(subscriptionItem: BouquetModel?): Double{
        return  when(subscriptionItem){
            is Bouquet ->{
                subscriptionItem.bouquetPrice.toDouble()
            }
            else -> (subscriptionItem as Channel).price.toDouble()
        }
    }

    // Predicates used by the subscription filter
    private fun isActiveBouquet(item: BouquetModel) = item is Bouquet && item.isBasePack == true
    /**
     * Both false and null count as not a base pack.
     */
    private fun isInactiveBouquet(item: BouquetModel) = item is Bouquet && item.isBasePack != true
    private fun isPositiveChannel(item: BouquetModel) = item is Channel && item.price.toDouble() > 0
    /**
     * A zero price counts as free, so every Channel matches exactly one of the two price
     * predicates.
     */
    private fun isNonPositiveChannel(item: BouquetModel) = item is Channel && item.price.toDouble() <= 0
    private fun hasFlaggedItem(item: BouquetModel) =
        (item is Channel && item.isVas == true) || (item is Bouquet && item.isVas == true)

    // ---------- Filter ----------
    fun filterSubscriptions(
        filter: ChannelPackFilter,
        list: List<BouquetModel>
    ): List<BouquetModel> = list.filter { item ->
        (filter.basePackBouquet && isActiveBouquet(item)) ||
                (filter.otherBouquet && isInactiveBouquet(item)) ||
                (filter.paidChannel && isPositiveChannel(item)) ||
                (filter.freeChannel && isNonPositiveChannel(item)) ||
                (filter.vasChannelBouquet && hasFlaggedItem(item))
    }


    // sortType: 0 price ascending, 1 price descending, 2 name ascending, 3 name descending
    fun sortChannels(sortType: Int, list: List<Channel>): List<Channel> {
        val numAsc = compareBy<Channel> { getNumericValue(it) }
        val numDesc = compareByDescending<Channel> { getNumericValue(it) }
        val nameAsc = compareBy<Channel> { getDisplayName(it).lowercase(Locale.getDefault()) }
        val nameDesc = compareByDescending<Channel> { getDisplayName(it).lowercase(Locale.getDefault()) }

        val comparator = when (sortType) {
            0 -> numAsc
            1 -> numDesc
            2 -> nameAsc
            3 -> nameDesc
            else -> nameAsc // default fallback
        }
        return list.sortedWith(comparator)
    }

    /**
     * False sorts before true, so channels come first, then bouquets that are not base packs, then
     * base-pack bouquets; the chosen price or name order applies only within each group.
     */
    fun sortSubscriptions(sortType: Int, list: List<BouquetModel>): List<BouquetModel> {
        // Base keys: is bouquet, then is channel, then is base-pack bouquet
        val baseComparator =
            compareBy<BouquetModel> { it is Bouquet }
                .thenBy { it is Channel }
                .thenBy { isActiveBouquet(it) }

        val numAsc = compareBy { item: BouquetModel -> getNumericValue(item) }
        val numDesc = compareByDescending { item: BouquetModel -> getNumericValue(item) }
        val nameAsc = compareBy { item: BouquetModel -> getDisplayName(item).lowercase(Locale.getDefault()) }
        val nameDesc = compareByDescending { item: BouquetModel -> getDisplayName(item).lowercase(Locale.getDefault()) }

        val comparator = when (sortType) {
            0 -> baseComparator.then(numAsc)
            1 -> baseComparator.then(numDesc)
            2 -> baseComparator.then(nameAsc)
            3 -> baseComparator.then(nameDesc)
            else -> baseComparator.then(nameAsc)
        }

        return list.sortedWith(comparator)
    }

    /**
     * Despite the name, this returns channel categories, not ids: each distinct category in
     * first-seen order, followed by "-". For example, News, Sports, News gives "News-Sports-".
     */
    fun getChannelIdList(subscriptionItem: BouquetModel): String = 	when(subscriptionItem){
        is Bouquet ->{
            if(subscriptionItem.channels.isNotEmpty()){
                val categorySet = mutableSetOf<String>()
                subscriptionItem.channels.forEach {
                    categorySet.add(it.category)
                }
                val category = StringBuilder()
                categorySet.forEach {
                    category.append("$it-")
                }
                category.toString()
            }
            else ""
        }
        else -> {
            (subscriptionItem as Channel).category
        }
    }

    /**
     * Despite the name, this returns languages, not numbers, and does not remove duplicates:
     * Hindi, Hindi, English gives "Hindi-Hindi-English-".
     */
    fun getChannelNumberList(subscriptionItem: BouquetModel): String =
        when (subscriptionItem) {
            is Bouquet -> {
                if (subscriptionItem.channels.isNotEmpty()) {
                    subscriptionItem.channels.joinToString(separator = "-", postfix = "-") { it.language }
                } else ""
            }

            else -> {
                (subscriptionItem as Channel).language
            }
        }


    private fun tallyChannel(channel: Channel, count: SubscriptionItemCount) {
        // Any value other than "sd", including an empty one, is counted as HD.
        if (channel.sdhd.equals("sd", ignoreCase = true))
            count.totalSDChannel = count.totalSDChannel.plus(1)
        else
            count.totalHDChannel = count.totalHDChannel.plus(1)

        if (channel.price.toDouble() > 0)
            count.totalPaidChannels = count.totalPaidChannels.plus(1)
        else
            count.totalFreeChannels = count.totalFreeChannels.plus(1)
    }

    /**
     * totalChannels is SD plus HD, which equals every tallied channel. For a bouquet with channels
     * 1 and 2 plus standalone channels 2 and 3, the result is 1 bouquet, 1 a-la-carte channel and
     * 3 channels.
     */
    fun countSubscriptions(subscriptionList: List<BouquetModel>): SubscriptionItemCount {
        val bouquetMap = mutableSetOf<Long>()
        val count = SubscriptionItemCount()

        subscriptionList.forEach { item ->
            if (item is Bouquet) {
                // Bouquet channels are tallied without a duplicate check, so a channel that
                // appears in two bouquets is counted twice. A bouquet with a null channel list is
                // still counted.
                item.channels?.forEach { channel ->
                    tallyChannel(channel, count)
                    bouquetMap.add(channel.channelId)
                }
                count.totalBouquet = count.totalBouquet.plus(1)
            }
        }

        subscriptionList.forEach { item ->
            if (item is Channel) {
                // A standalone channel is skipped if it is already in a bouquet or repeats an
                // earlier standalone id.
                if (bouquetMap.contains(item.channelId)) {
                    Logger.instance.logError("SubscriptionDataUtils", "getSubscriptionItemCount() - channel - duplicate channel : ${item.channelName}")
                } else {
                    tallyChannel(item, count)
                    count.totalAlacarteChannel = count.totalAlacarteChannel.plus(1)
                    bouquetMap.add(item.channelId)
                }
            }
        }

        count.totalChannels = count.totalSDChannel +  count.totalHDChannel
        return count

    }

}
