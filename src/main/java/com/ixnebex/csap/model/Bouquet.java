/*
 * Holds one bouquet of channels as parsed from JSON through Gson's @Expose and @SerializedName
 * keys, and lets it travel between Android components as a Parcel. writeToParcel and
 * BouquetCreator.createFromParcel share one fixed field order: each nullable Boolean is a presence
 * int followed by a value int, and channels are a count followed by each Channel's own record. A
 * change to one side must be mirrored in the other. equals, hashCode and toString cover every
 * field, including the two mutable flags isAdded and isAlreadySubscribed, which carry no JSON key.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Bouquet implements BouquetModel {
    /**
     * Android looks up this static CREATOR field by name when it rebuilds a Bouquet from a Parcel,
     * so it must keep that name and stay public.
     */
    public static final Parcelable.Creator CREATOR = new BouquetCreator();
    @Expose
    @SerializedName("bouquet_id")
    private final long bouquetId;
    @Expose
    @SerializedName("bouquet_name")
    private final String bouquetName;
    @Expose
    @SerializedName("bouquet_price")
    private final String bouquetPrice;
    @Expose
    @SerializedName("total_channel")
    private final int totalChannel;
    @Expose
    @SerializedName("lockinperiod")
    private final int lockInPeriod;
    /**
     * Unlike the other JSON fields this one is not final, though nothing in this class reassigns
     * it after construction.
     */
    @Expose
    @SerializedName("lockinexpire")
    private String lockInExpire;
    @Expose
    @SerializedName("broadcaster")
    private final String broadcaster;
    @Expose
    @SerializedName("is_basepack")
    private final Boolean isBasePack;
    @Expose
    @SerializedName("is_vas")
    private final Boolean isVas;
    @Expose
    @SerializedName("is_vaslockin")
    private final Boolean isVasLockIn;
    @Expose
    @SerializedName("contains_dd")
    private final Boolean containsDd;
    /**
     * Not final; hashCode and writeToParcel both tolerate a null value here.
     */
    @Expose
    @SerializedName("bouquetchannel")
    private List<Channel> channels;
    /**
     * These client-side flags carry no JSON annotation and change through setAdded and
     * setAlreadySubscribed. Because equals and hashCode read them, flipping one while the object
     * is in a HashSet or is a HashMap key leaves it in the wrong bucket.
     */
    private boolean isAdded;
    private boolean isAlreadySubscribed;

    public static final class BouquetCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Throws immediately on a null parcel.
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Reads must follow exactly the order writeToParcel writes: id, name and price, two
            // ints, two strings, four nullable Booleans, the channels, then the two flags.
            long bouquetId = parcel.readLong();
            String bouquetName = parcel.readString();
            String bouquetPrice = parcel.readString();
            int totalChannel = parcel.readInt();
            int lockInPeriod = parcel.readInt();
            String lockInExpire = parcel.readString();
            String broadcaster = parcel.readString();
            // The first int is a presence flag, and only when it is nonzero is a second int read
            // as the value. A null written as a single 0 consumes one int, and the pair 1,1 yields
            // Boolean.TRUE.
            Boolean isBasePack = parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null;
            Boolean isVas = parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null;
            Boolean isVasLockIn = parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null;
            Boolean containsDd = parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null;
            // A zero count skips the loop and leaves an empty list; a negative count makes the
            // ArrayList constructor throw IllegalArgumentException.
            int channelCount = parcel.readInt();
            ArrayList<Channel> channels = new ArrayList<>(channelCount);
            while (channelCount != 0) {
                // Each Channel is decoded by Channel.CREATOR from the current parcel position, so
                // it must consume exactly what Channel.writeToParcel produced.
                channels.add((Channel) Channel.CREATOR.createFromParcel(parcel));
                channelCount--;
            }
            // Java evaluates arguments left to right, so the first trailing readInt is isAdded and
            // the second is isAlreadySubscribed, matching the write order. A null name or price
            // read from the parcel makes the constructor throw.
            return new Bouquet(bouquetId, bouquetName, bouquetPrice, totalChannel, lockInPeriod, lockInExpire, broadcaster, isBasePack, isVas, isVasLockIn, containsDd, channels, parcel.readInt() != 0, parcel.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the requested size filled with null, as Parcelable.Creator
            // expects.
            return new Bouquet[size];
        }
    }

    /**
     * Throws if bouquetName, bouquetPrice or channels is null; every other reference argument may
     * be null and is stored as given.
     */
    public Bouquet(long bouquetId, String bouquetName, String bouquetPrice, int totalChannel, int lockInPeriod, String lockInExpire, String broadcaster, Boolean isBasePack, Boolean isVas, Boolean isVasLockIn, Boolean containsDd, List<Channel> channels, boolean isAdded, boolean isAlreadySubscribed) {
        Intrinsics.checkParameterIsNotNull(bouquetName, "name");
        Intrinsics.checkParameterIsNotNull(bouquetPrice, "price");
        Intrinsics.checkParameterIsNotNull(channels, "channels");
        this.bouquetId = bouquetId;
        this.bouquetName = bouquetName;
        this.bouquetPrice = bouquetPrice;
        this.totalChannel = totalChannel;
        this.lockInPeriod = lockInPeriod;
        this.lockInExpire = lockInExpire;
        this.broadcaster = broadcaster;
        this.isBasePack = isBasePack;
        this.isVas = isVas;
        this.isVasLockIn = isVasLockIn;
        this.containsDd = containsDd;
        this.channels = channels;
        this.isAdded = isAdded;
        this.isAlreadySubscribed = isAlreadySubscribed;
    }

    // Constructor with default values: each set bit in the mask selects the default for that argument
    public Bouquet(long bouquetId, String bouquetName, String bouquetPrice, int totalChannel, int lockInPeriod, String lockInExpire, String broadcaster, Boolean isBasePack, Boolean isVas, Boolean isVasLockIn, Boolean containsDd, List channels, boolean isAdded, boolean isAlreadySubscribed, int mask, DefaultConstructorMarker marker) {
        // Only bits 16 through 1024, plus 4096 and 8192, are consulted; id, name, price,
        // totalChannel and channels always pass through unchanged. For example, mask 48 (16+32)
        // makes lockInPeriod 0 and lockInExpire the empty string.
        this(bouquetId, bouquetName, bouquetPrice, totalChannel, (mask & 16) != 0 ? 0 : lockInPeriod, (mask & 32) != 0 ? "" : lockInExpire, (mask & 64) != 0 ? "" : broadcaster, (mask & 128) != 0 ? Boolean.valueOf(false) : isBasePack, (mask & 256) != 0 ? Boolean.valueOf(false) : isVas, (mask & 512) != 0 ? Boolean.valueOf(false) : isVasLockIn, (mask & 1024) != 0 ? Boolean.valueOf(false) : containsDd, channels, (mask & 4096) != 0 ? false : isAdded, (mask & 8192) != 0 ? false : isAlreadySubscribed);
    }

    public final String getBroadcaster() {
        return this.broadcaster;
    }

    public final List<Channel> getChannels() {
        return this.channels;
    }

    public final Boolean getContainsDd() {
        return this.containsDd;
    }

    public final long getBouquetId() {
        return this.bouquetId;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    public final String getLockInExpire() {
        return this.lockInExpire;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuits to true. Otherwise the other object must be a Bouquet matching
        // on every field, with strings, Booleans and the channel list compared null-safely by
        // Intrinsics.areEqual.
        if (this != obj) {
            if (obj instanceof Bouquet) {
                Bouquet bouquet = (Bouquet) obj;
                if (this.bouquetId == bouquet.bouquetId && Intrinsics.areEqual(this.bouquetName, bouquet.bouquetName) && Intrinsics.areEqual(this.bouquetPrice, bouquet.bouquetPrice)) {
                    if (this.totalChannel == bouquet.totalChannel) {
                        // Any mismatch among lockInPeriod, the nullable fields and the channel
                        // list ends the check. The lists compare by List.equals, so channel order
                        // and each Channel's equals both matter.
                        if (!(this.lockInPeriod == bouquet.lockInPeriod) || !Intrinsics.areEqual(this.lockInExpire, bouquet.lockInExpire) || !Intrinsics.areEqual(this.broadcaster, bouquet.broadcaster) || !Intrinsics.areEqual(this.isBasePack, bouquet.isBasePack) || !Intrinsics.areEqual(this.isVas, bouquet.isVas) || !Intrinsics.areEqual(this.isVasLockIn, bouquet.isVasLockIn) || !Intrinsics.areEqual(this.containsDd, bouquet.containsDd) || !Intrinsics.areEqual(this.channels, bouquet.channels)) {
                            return false;
                        }
                        // The mutable flags also count, so two copies of the same bouquet differ
                        // once only one is marked added.
                        if (this.isAdded == bouquet.isAdded && this.isAlreadySubscribed == bouquet.isAlreadySubscribed) {
                            return true;
                        }
                        return false;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final int getLockInPeriod() {
        return this.lockInPeriod;
    }

    public final String getBouquetName() {
        return this.bouquetName;
    }

    public final String getBouquetPrice() {
        return this.bouquetPrice;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain in the same field order as equals. The long id is
        // folded by XORing its high and low halves, so id 5 contributes 5, and each null field
        // contributes 0.
        long bouquetId = this.bouquetId;
        String bouquetName = this.bouquetName;
        int channelsHash = 0;
        int hashCode = ((((int) (bouquetId ^ (bouquetId >>> 32))) * 31) + (bouquetName != null ? bouquetName.hashCode() : 0)) * 31;
        String bouquetPrice = this.bouquetPrice;
        int hashCode2 = (((((hashCode + (bouquetPrice != null ? bouquetPrice.hashCode() : 0)) * 31) + this.totalChannel) * 31) + this.lockInPeriod) * 31;
        String lockInExpire = this.lockInExpire;
        int hashCode3 = (hashCode2 + (lockInExpire != null ? lockInExpire.hashCode() : 0)) * 31;
        String broadcaster = this.broadcaster;
        int hashCode4 = (hashCode3 + (broadcaster != null ? broadcaster.hashCode() : 0)) * 31;
        Boolean isBasePack = this.isBasePack;
        int hashCode5 = (hashCode4 + (isBasePack != null ? isBasePack.hashCode() : 0)) * 31;
        Boolean isVas = this.isVas;
        int hashCode6 = (hashCode5 + (isVas != null ? isVas.hashCode() : 0)) * 31;
        Boolean isVasLockIn = this.isVasLockIn;
        int hashCode7 = (hashCode6 + (isVasLockIn != null ? isVasLockIn.hashCode() : 0)) * 31;
        Boolean containsDd = this.containsDd;
        int hashCode8 = (hashCode7 + (containsDd != null ? containsDd.hashCode() : 0)) * 31;
        List<Channel> channels = this.channels;
        if (channels != null) {
            channelsHash = channels.hashCode();
        }
        int hashCode9 = (hashCode8 + channelsHash) * 31;
        // true contributes 1 and false contributes 0.
        int hashCode10 = (hashCode9 + (this.isAdded ? 1 : 0)) * 31;
        return hashCode10 + (this.isAlreadySubscribed ? 1 : 0);
    }

    public final int getTotalChannel() {
        return this.totalChannel;
    }

    public final boolean isAdded() {
        return this.isAdded;
    }

    public final boolean isAlreadySubscribed() {
        return this.isAlreadySubscribed;
    }

    public final Boolean isBasePack() {
        return this.isBasePack;
    }

    public final Boolean isVas() {
        return this.isVas;
    }

    public final Boolean isVasLockIn() {
        return this.isVasLockIn;
    }

    public final void setAdded(boolean isAdded) {
        this.isAdded = isAdded;
    }

    public final void setAlreadySubscribed(boolean isAlreadySubscribed) {
        this.isAlreadySubscribed = isAlreadySubscribed;
    }

    @Override
    public String toString() {
        // Prints bouquetId and bouquetName under the labels id and name; channels print through
        // the list's own toString.
        return "Bouquet(id=" + this.bouquetId + ", name=" + this.bouquetName + ", price=" + this.bouquetPrice + ", totalChannel=" + this.totalChannel + ", lockInPeriod=" + this.lockInPeriod + ", lockInExpire=" + this.lockInExpire + ", broadcaster=" + this.broadcaster + ", isBasePack=" + this.isBasePack + ", isVas=" + this.isVas + ", isVasLockIn=" + this.isVasLockIn + ", containsDD=" + this.containsDd + ", channels=" + this.channels + ", isAdded=" + this.isAdded + ", isAlreadySubscribed=" + this.isAlreadySubscribed + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws immediately on a null parcel.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // This write order is the format that BouquetCreator reads back. Reordering or inserting a
        // field here without the same change there misaligns every later read.
        parcel.writeLong(this.bouquetId);
        parcel.writeString(this.bouquetName);
        parcel.writeString(this.bouquetPrice);
        parcel.writeInt(this.totalChannel);
        parcel.writeInt(this.lockInPeriod);
        parcel.writeString(this.lockInExpire);
        parcel.writeString(this.broadcaster);
        // Nullable booleans are written as a presence flag followed by the value
        Boolean isBasePack = this.isBasePack;
        // For example, Boolean.FALSE writes 1 then 0, and null writes a single 0.
        if (isBasePack != null) {
            parcel.writeInt(1);
            parcel.writeInt(isBasePack.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        Boolean isVas = this.isVas;
        if (isVas != null) {
            parcel.writeInt(1);
            parcel.writeInt(isVas.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        Boolean isVasLockIn = this.isVasLockIn;
        if (isVasLockIn != null) {
            parcel.writeInt(1);
            parcel.writeInt(isVasLockIn.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        Boolean containsDd = this.containsDd;
        if (containsDd != null) {
            parcel.writeInt(1);
            parcel.writeInt(containsDd.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        Collection<Channel> channels = this.channels != null ? this.channels : new ArrayList<Channel>();
        // channels can be null when Gson skips the constructor; it is then written as an empty
        // list.
        parcel.writeInt(channels.size());
        // Each Channel writes itself with flags 0, so its record format is whatever
        // Channel.writeToParcel produces.
        for (Channel channel : channels) {
            channel.writeToParcel(parcel, 0);
        }
        // The flags are written last, as 1 or 0, to match the final two reads in the creator.
        parcel.writeInt(this.isAdded ? 1 : 0);
        parcel.writeInt(this.isAlreadySubscribed ? 1 : 0);
    }
}
