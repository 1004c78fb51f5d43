/*
 * Holds seven channel and bouquet counters that callers set one by one and that travel as a Parcel
 * or through Java serialization. The parcel holds seven ints in field order. createFromParcel
 * reads them back in that same order because Java evaluates constructor arguments left to right.
 * All fields are mutable and feed equals and hashCode, so changing a count after the object is
 * placed in a hash-based collection changes its hash.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionItemCount implements Parcelable, Serializable {
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new SubscriptionItemCountCreator();
    private int totalChannels;
    private int totalBouquet;
    private int totalHDChannel;
    private int totalSDChannel;
    private int totalAlacarteChannel;
    private int totalFreeChannels;
    private int totalPaidChannels;

    public static final class SubscriptionItemCountCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // The seven reads map by position to totalChannels, totalBouquet, totalHDChannel,
            // totalSDChannel, totalAlacarteChannel, totalFreeChannels and totalPaidChannels.
            // Reordering fields on either side silently swaps counts.
            return new SubscriptionItemCount(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new SubscriptionItemCount[size];
        }
    }

    public SubscriptionItemCount() {
        // Mask 127 sets all seven bits, so every counter starts at zero.
        this(0, 0, 0, 0, 0, 0, 0, 127, null);
    }

    /**
     * No checks are made, so negative or inconsistent counts, such as totalFreeChannels plus
     * totalPaidChannels exceeding totalChannels, are stored as given.
     */
    public SubscriptionItemCount(int totalChannels, int totalBouquet, int totalHDChannel, int totalSDChannel, int totalAlacarteChannel, int totalFreeChannels, int totalPaidChannels) {
        this.totalChannels = totalChannels;
        this.totalBouquet = totalBouquet;
        this.totalHDChannel = totalHDChannel;
        this.totalSDChannel = totalSDChannel;
        this.totalAlacarteChannel = totalAlacarteChannel;
        this.totalFreeChannels = totalFreeChannels;
        this.totalPaidChannels = totalPaidChannels;
    }

    // Constructor with default values: each set bit in the mask selects the default for that argument
    public SubscriptionItemCount(int totalChannels, int totalBouquet, int totalHDChannel, int totalSDChannel, int totalAlacarteChannel, int totalFreeChannels, int totalPaidChannels, int mask, DefaultConstructorMarker marker) {
        // Bit 1 selects totalChannels, and each next power of two selects the next argument, up to
        // 64 for totalPaidChannels. A set bit substitutes zero, so mask 3 zeroes only
        // totalChannels and totalBouquet.
        this((mask & 1) != 0 ? 0 : totalChannels, (mask & 2) != 0 ? 0 : totalBouquet, (mask & 4) != 0 ? 0 : totalHDChannel, (mask & 8) != 0 ? 0 : totalSDChannel, (mask & 16) != 0 ? 0 : totalAlacarteChannel, (mask & 32) != 0 ? 0 : totalFreeChannels, (mask & 64) == 0 ? totalPaidChannels : 0);
    }

    public final int getTotalAlacarteChannel() {
        return this.totalAlacarteChannel;
    }

    public final int getTotalBouquet() {
        return this.totalBouquet;
    }

    public final int getTotalChannels() {
        return this.totalChannels;
    }

    public final int getTotalFreeChannels() {
        return this.totalFreeChannels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getTotalHDChannel() {
        return this.totalHDChannel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SubscriptionItemCount) {
                SubscriptionItemCount subscriptionItemCount = (SubscriptionItemCount) obj;
                // The two objects are equal only when all seven counters match.
                if (this.totalChannels == subscriptionItemCount.totalChannels && this.totalBouquet == subscriptionItemCount.totalBouquet && this.totalHDChannel == subscriptionItemCount.totalHDChannel && this.totalSDChannel == subscriptionItemCount.totalSDChannel && this.totalAlacarteChannel == subscriptionItemCount.totalAlacarteChannel && this.totalFreeChannels == subscriptionItemCount.totalFreeChannels && this.totalPaidChannels == subscriptionItemCount.totalPaidChannels) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int getTotalPaidChannels() {
        return this.totalPaidChannels;
    }

    public final int getTotalSDChannel() {
        return this.totalSDChannel;
    }

    public final void setTotalBouquet(int totalBouquet) {
        this.totalBouquet = totalBouquet;
    }

    @Override
    public int hashCode() {
        // Applies a 31-multiplier chain over the counters in declaration order. totalChannels 1
        // with all others 0 gives 31^6 = 887503681, and larger values wrap around in int
        // arithmetic without error.
        return (((((((((((this.totalChannels * 31) + this.totalBouquet) * 31) + this.totalHDChannel) * 31) + this.totalSDChannel) * 31) + this.totalAlacarteChannel) * 31) + this.totalFreeChannels) * 31) + this.totalPaidChannels;
    }

    public final void setTotalAlacarteChannel(int totalAlacarteChannel) {
        this.totalAlacarteChannel = totalAlacarteChannel;
    }

    public final void setTotalChannels(int totalChannels) {
        this.totalChannels = totalChannels;
    }

    public final void setTotalFreeChannels(int totalFreeChannels) {
        this.totalFreeChannels = totalFreeChannels;
    }

    public final void setTotalHDChannel(int totalHDChannel) {
        this.totalHDChannel = totalHDChannel;
    }

    public final void setTotalPaidChannels(int totalPaidChannels) {
        this.totalPaidChannels = totalPaidChannels;
    }

    public final void setTotalSDChannel(int totalSDChannel) {
        this.totalSDChannel = totalSDChannel;
    }

    @Override
    public String toString() {
        return "SubscriptionItemCount(totalChannels=" + this.totalChannels + ", totalBouquet=" + this.totalBouquet + ", totalHDChannel=" + this.totalHDChannel + ", totalSDChannel=" + this.totalSDChannel + ", totalAlacarteChannel=" + this.totalAlacarteChannel + ", totalFreeChannels=" + this.totalFreeChannels + ", totalPaidChannels=" + this.totalPaidChannels + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // This order is the parcel format and must match the argument order read in
        // SubscriptionItemCountCreator.
        parcel.writeInt(this.totalChannels);
        parcel.writeInt(this.totalBouquet);
        parcel.writeInt(this.totalHDChannel);
        parcel.writeInt(this.totalSDChannel);
        parcel.writeInt(this.totalAlacarteChannel);
        parcel.writeInt(this.totalFreeChannels);
        parcel.writeInt(this.totalPaidChannels);
    }
}
