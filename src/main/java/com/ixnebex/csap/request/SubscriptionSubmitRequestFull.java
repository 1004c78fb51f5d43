/*
 * Carries a subscription submission as a Gson-serialized body: an id, a configure flag, five
 * counters, and the chosen bouquets and channels, each under the JSON key given by
 * @SerializedName. The constructor demands a non-null id and non-null lists. Afterwards only three
 * counters can be changed, through setters, and getChannels exposes the channel list. equals and
 * hashCode cover the same nine fields, so equal requests always hash alike.
 */
package com.ixnebex.csap.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixnebex.csap.model.BouquetCompact;
import com.ixnebex.csap.model.ChannelCompact;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SubscriptionSubmitRequestFull {

    /**
     * Returns the stored list itself, so edits made through it change this request's JSON output,
     * equality and hash.
     */
    public final List<ChannelCompact> getChannels() {
        return channels;
    }

    /**
     * Only totalAlacarte, totalChannels and totalFreeChannels have setters; the other counters
     * keep their constructor values. Changing one after the object is stored in a hash set or map
     * key changes its hashCode.
     */
    public final void setTotalAlacarte(int totalAlacarte) {
        this.totalAlacarte = totalAlacarte;
    }

    public final void setTotalChannels(int totalChannels) {
        this.totalChannels = totalChannels;
    }

    public final void setTotalFreeChannels(int totalFreeChannels) {
        this.totalFreeChannels = totalFreeChannels;
    }

    /**
     * Lists compare with List.equals, so the same channels in a different order make two requests
     * unequal.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SubscriptionSubmitRequestFull) {
                SubscriptionSubmitRequestFull other = (SubscriptionSubmitRequestFull)o;
                if (Intrinsics.areEqual(subscriptionId, other.subscriptionId) && configure == other.configure && totalChannels == other.totalChannels && totalFreeChannels == other.totalFreeChannels && totalPaidChannels == other.totalPaidChannels && totalBouquet == other.totalBouquet && totalAlacarte == other.totalAlacarte && Intrinsics.areEqual(bouquet, other.bouquet) && Intrinsics.areEqual(channels, other.channels)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds subscriptionId, configure (as 1 or 0), the five counters, bouquet and channels in that
     * order, multiplying by 31 between steps and using 0 for null. The order matches equals, so
     * changing one method's field set without the other breaks the equals/hashCode contract.
     */
    public int hashCode() {
        String id = subscriptionId;
        int result = (id != null ? id.hashCode() : 0) * 31;
        int configureHash = configure ? 1 : 0;
        result = ((((((result + configureHash) * 31 + this.totalChannels) * 31 + this.totalFreeChannels) * 31 + this.totalPaidChannels) * 31 + this.totalBouquet) * 31 + this.totalAlacarte) * 31;
        List<BouquetCompact> bouquetList = bouquet;
        result = (result + (bouquetList != null ? bouquetList.hashCode() : 0)) * 31;
        List<ChannelCompact> channelList = channels;
        return result + (channelList != null ? channelList.hashCode() : 0);
    }

    public String toString() {
        // The lists are labelled with the constructor's parameter names, newBouquetList and
        // newChannelList, not with the field names.
        return "SubscriptionSubmitRequestFull(subscriptionId=" + subscriptionId + ", configure=" + configure + ", totalChannels=" + this.totalChannels + ", totalFreeChannels=" + this.totalFreeChannels + ", totalPaidChannels=" + this.totalPaidChannels + ", totalBouquet=" + this.totalBouquet + ", totalAlacarte=" + this.totalAlacarte + ", newBouquetList=" + bouquet + ", newChannelList=" + channels + ")";
    }

    public final int getTotalAlacarte() {
        return totalAlacarte;
    }

    public final int getTotalChannels() {
        return totalChannels;
    }

    public final int getTotalFreeChannels() {
        return totalFreeChannels;
    }

    /**
     * The JSON keys are snake_case and are independent of the Java field names, so renaming a
     * field does not change the wire format.
     */
    @Expose @SerializedName("total_alacarte")
    private int totalAlacarte;
    @Expose @SerializedName("bouquet")
    private List<BouquetCompact> bouquet;
    @Expose @SerializedName("channels")
    private List<ChannelCompact> channels;
    @Expose @SerializedName("total_free_channels")
    private int totalFreeChannels;
    @Expose @SerializedName("total_paid_channels")
    private int totalPaidChannels;
    @Expose @SerializedName("total_bouquet")
    private int totalBouquet;
    @Expose @SerializedName("subscription_id")
    private String subscriptionId;
    @Expose @SerializedName("configure")
    private boolean configure;
    @Expose @SerializedName("total_channels")
    private int totalChannels;

    /**
     * Null subscriptionId, newBouquetList or newChannelList throws. The lists are assigned
     * directly to bouquet and channels without copying, so the caller and this request share them.
     */
    public SubscriptionSubmitRequestFull(String subscriptionId, boolean configure, int totalChannels, int totalFreeChannels,
                                         int totalPaidChannels, int totalBouquet, int totalAlacarte, List<BouquetCompact>
                                                 newBouquetList, List<ChannelCompact> newChannelList) {
        Intrinsics.checkNotNullParameter(subscriptionId, "subscriptionId");
        Intrinsics.checkNotNullParameter(newBouquetList, "newBouquetList");
        Intrinsics.checkNotNullParameter(newChannelList, "newChannelList");
        this.subscriptionId = subscriptionId;
        this.configure = configure;
        this.totalChannels = totalChannels;
        this.totalFreeChannels = totalFreeChannels;
        this.totalPaidChannels = totalPaidChannels;
        this.totalBouquet = totalBouquet;
        this.totalAlacarte = totalAlacarte;
        this.bouquet = newBouquetList;
        this.channels = newChannelList;
    }
}
