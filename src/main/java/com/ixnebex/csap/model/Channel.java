/*
 * Holds one channel record that Gson fills from JSON keys such as channel_id and that Android
 * passes between components as a Parcelable. Most fields are fixed at construction. imageUrl and
 * the three flags isAdded, isAlreadySubscribed and isSelected can change through setters. All
 * sixteen fields take part in equals, hashCode and toString. writeToParcel and
 * ChannelCreator.createFromParcel must write and read the fields in one shared order, and each
 * nullable Boolean carries a presence int ahead of its value.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Channel implements BouquetModel {

    /**
     * Android finds this field by its name to rebuild a Channel from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new ChannelCreator();

    @SerializedName("channel_id")
    @Expose
    private final long channelId;

    @SerializedName("channel_name")
    @Expose
    private final String channelName;

    @SerializedName("category")
    @Expose
    private final String category;

    @SerializedName("language")
    @Expose
    private final String language;

    @SerializedName("price")
    @Expose
    private final String price;

    @SerializedName("type")
    @Expose
    private final int type;

    @SerializedName("sdhd")
    @Expose
    private final String sdhd;

    /**
     * Not final and may be null; setImageUrl replaces it after construction.
     */
    @SerializedName("imageurl")
    @Expose
    private String imageUrl;

    @SerializedName("lockinperiod")
    @Expose
    private final int lockInPeriod;

    /**
     * Not final but has no setter here; it may be null, and mask bit 0x200 in the second
     * constructor turns it into an empty string.
     */
    @SerializedName("lockinexpire")
    @Expose
    private String lockInExpire;

    @SerializedName("broadcaster")
    @Expose
    private final String broadcaster;

    /**
     * A Boolean object rather than a primitive, so an absent value stays null instead of becoming
     * false.
     */
    @SerializedName("is_vas")
    @Expose
    private final Boolean isVas;

    @SerializedName("is_vaslockin")
    @Expose
    private final Boolean isVasLockIn;

    private boolean isAdded;
    private boolean isAlreadySubscribed;
    private boolean isSelected;

    /**
     * Intrinsics throws when name, category, language, price, sdhd or broadcaster is null.
     * imageUrl, lockInExpire, isVas and isVasLockIn may be null.
     */
    public Channel(long channelId, String name, String category, String language, String price, int type, String sdhd, String imageUrl, int lockInPeriod, String lockInExpire, String broadcaster, Boolean isVas, Boolean isVasLockIn, boolean isAdded, boolean isAlreadySubscribed, boolean isSelected) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(language, "language");
        Intrinsics.checkParameterIsNotNull(price, "price");
        Intrinsics.checkParameterIsNotNull(sdhd, "sdhd");
        Intrinsics.checkParameterIsNotNull(broadcaster, "broadcaster");
        this.channelId = channelId;
        this.channelName = name;
        this.category = category;
        this.language = language;
        this.price = price;
        this.type = type;
        this.sdhd = sdhd;
        this.imageUrl = imageUrl;
        this.lockInPeriod = lockInPeriod;
        this.lockInExpire = lockInExpire;
        this.broadcaster = broadcaster;
        this.isVas = isVas;
        this.isVasLockIn = isVasLockIn;
        this.isAdded = isAdded;
        this.isAlreadySubscribed = isAlreadySubscribed;
        this.isSelected = isSelected;
    }

    // Default-arguments constructor: each bit set in mask replaces that argument with its default value.
    public Channel(long channelId, String name, String category, String language, String price, int type, String sdhd, String imageUrl, int lockInPeriod, String lockInExpire, String broadcaster, Boolean isVas, Boolean isVasLockIn, boolean isAdded, boolean isAlreadySubscribed, boolean isSelected, int mask, DefaultConstructorMarker marker) {
        // Bit i stands for the argument at position i, with channelId at position 0. So 0x20 is
        // type, 0x100 is lockInPeriod, 0x200 is lockInExpire, 0x800 and 0x1000 are the two Boolean
        // flags, and 0x2000 to 0x8000 are the three selection flags. Defaults are 0, empty string,
        // FALSE and false, except isSelected, which defaults to true. For example, mask 0x8200
        // gives lockInExpire "" and isSelected true, while every other argument keeps its passed
        // value.
        this(channelId, name, category, language, price, (mask & 0x20) != 0 ? 0 : type, sdhd, imageUrl, (mask & 0x100) != 0 ? 0 : lockInPeriod,
                (mask & 0x200) != 0 ? "" : lockInExpire, broadcaster, (mask & 0x800) != 0 ? Boolean.FALSE : isVas, (mask & 0x1000) != 0 ? Boolean.FALSE : isVasLockIn,
                (mask & 0x2000) != 0 ? false : isAdded, (mask & 0x4000) != 0 ? false : isAlreadySubscribed, (mask & 0x8000) != 0 ? true : isSelected);
    }

    public final String getBroadcaster() {
        return this.broadcaster;
    }

    public final String getCategory() {
        return this.category;
    }

    public final long getChannelId() {
        return this.channelId;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public final String getLanguage() {
        return this.language;
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal. Because imageUrl and the three flags are
     * mutable, changing one after the object sits in a hash-based set or map changes both its
     * equality and its hash.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Channel) {
                Channel channel = (Channel) obj;
                if (this.channelId == channel.channelId && Intrinsics.areEqual(this.channelName, channel.channelName) && Intrinsics.areEqual(this.category, channel.category) && Intrinsics.areEqual(this.language, channel.language) && Intrinsics.areEqual(this.price, channel.price) && this.type == channel.type && Intrinsics.areEqual(this.sdhd, channel.sdhd) && Intrinsics.areEqual(this.imageUrl, channel.imageUrl) && this.lockInPeriod == channel.lockInPeriod && Intrinsics.areEqual(this.lockInExpire, channel.lockInExpire) && Intrinsics.areEqual(this.broadcaster, channel.broadcaster) && Intrinsics.areEqual(this.isVas, channel.isVas) && Intrinsics.areEqual(this.isVasLockIn, channel.isVasLockIn) && this.isAdded == channel.isAdded && this.isAlreadySubscribed == channel.isAlreadySubscribed && this.isSelected == channel.isSelected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getLockInExpire() {
        return this.lockInExpire;
    }

    public final int getLockInPeriod() {
        return this.lockInPeriod;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    /**
     * Folds the fields in equals order with the multiply-by-31 scheme. The long id is cut to an
     * int by xoring its two halves, null strings and Booleans add 0, and each boolean adds 1 when
     * true. For channelId 5 the first step gives 5 * 31 = 155, before channelName's hash is added.
     */
    public int hashCode() {
        long id = this.channelId;
        int i2 = ((int) (id ^ (id >>> 32))) * 31;
        String name = this.channelName;
        int i3 = 0;
        int hashCode = (i2 + (name != null ? name.hashCode() : 0)) * 31;
        String categoryValue = this.category;
        int hashCode2 = (hashCode + (categoryValue != null ? categoryValue.hashCode() : 0)) * 31;
        String languageValue = this.language;
        int hashCode3 = (hashCode2 + (languageValue != null ? languageValue.hashCode() : 0)) * 31;
        String priceValue = this.price;
        int hashCode4 = (((hashCode3 + (priceValue != null ? priceValue.hashCode() : 0)) * 31) + this.type) * 31;
        String sdhdValue = this.sdhd;
        int hashCode5 = (hashCode4 + (sdhdValue != null ? sdhdValue.hashCode() : 0)) * 31;
        String image = this.imageUrl;
        int hashCode6 = (((hashCode5 + (image != null ? image.hashCode() : 0)) * 31) + this.lockInPeriod) * 31;
        String expire = this.lockInExpire;
        int hashCode7 = (hashCode6 + (expire != null ? expire.hashCode() : 0)) * 31;
        String broadcasterValue = this.broadcaster;
        int hashCode8 = (hashCode7 + (broadcasterValue != null ? broadcasterValue.hashCode() : 0)) * 31;
        Boolean vas = this.isVas;
        int hashCode9 = (hashCode8 + (vas != null ? vas.hashCode() : 0)) * 31;
        Boolean vasLockIn = this.isVasLockIn;
        if (vasLockIn != null) {
            i3 = vasLockIn.hashCode();
        }
        int i4 = (hashCode9 + i3) * 31;
        boolean added = this.isAdded;
        int i5 = 1;
        if (added) {
            added = true;
        }
        int i6 = (i4 + (added ? 1 : 0)) * 31;
        boolean subscribed = this.isAlreadySubscribed;
        if (subscribed) {
            subscribed = true;
        }
        int i7 = (i6 + (subscribed ? 1 : 0)) * 31;
        // i5 starts at 1 and drops to 0 only when isSelected is false, so the last term is 1 or 0.
        boolean selected = this.isSelected;
        if (!selected) {
            i5 = selected ? 1 : 0;
        }
        return i7 + i5;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getSdhd() {
        return this.sdhd;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isAdded() {
        return this.isAdded;
    }

    public final boolean isAlreadySubscribed() {
        return this.isAlreadySubscribed;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final Boolean getIsVas() {
        return this.isVas;
    }

    public final Boolean getIsVasLockIn() {
        return this.isVasLockIn;
    }

    public final void setAdded(boolean added) {
        this.isAdded = added;
    }

    public final void setAlreadySubscribed(boolean alreadySubscribed) {
        this.isAlreadySubscribed = alreadySubscribed;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String toString() {
        return "Channel(id=" + this.channelId + ", name=" + this.channelName + ", category=" + this.category + ", language=" + this.language + ", price=" + this.price + ", type=" + this.type + ", sdhd=" + this.sdhd + ", imageUrl=" + this.imageUrl + ", lockInPeriod=" + this.lockInPeriod + ", lockInExpire=" + this.lockInExpire + ", broadcaster=" + this.broadcaster + ", isVas=" + this.isVas + ", isVasLockIn=" + this.isVasLockIn + ", isAdded=" + this.isAdded + ", isAlreadySubscribed=" + this.isAlreadySubscribed + ", isSelected=" + this.isSelected + ")";
    }

    /**
     * The write order here is the read order in createFromParcel. Adding, removing or moving a
     * field on one side alone shifts every later value.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeLong(this.channelId);
        parcel.writeString(this.channelName);
        parcel.writeString(this.category);
        parcel.writeString(this.language);
        parcel.writeString(this.price);
        parcel.writeInt(this.type);
        parcel.writeString(this.sdhd);
        parcel.writeString(this.imageUrl);
        parcel.writeInt(this.lockInPeriod);
        parcel.writeString(this.lockInExpire);
        parcel.writeString(this.broadcaster);
        // A nullable Boolean becomes a presence int plus its value: FALSE writes 1 then 0, TRUE
        // writes 1 then 1, and null writes only 0.
        Boolean vas = this.isVas;
        if (vas != null) {
            parcel.writeInt(1);
            parcel.writeInt(vas.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        Boolean vasLockIn = this.isVasLockIn;
        if (vasLockIn != null) {
            parcel.writeInt(1);
            parcel.writeInt(vasLockIn.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(this.isAdded ? 1 : 0);
        parcel.writeInt(this.isAlreadySubscribed ? 1 : 0);
        parcel.writeInt(this.isSelected ? 1 : 0);
    }

    /**
     * Parcelable.Creator that rebuilds Channel objects and sizes Channel arrays for Android's
     * parcel machinery.
     */
    public static final class ChannelCreator implements Parcelable.Creator {

        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Java evaluates arguments left to right, which keeps these reads in write order. Each
            // nullable Boolean reads its presence int first and reads a second int only when that
            // one is nonzero. A null string in any of the six checked positions makes the
            // constructor throw.
            return new Channel(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
        }

        /**
         * Returns an array of the given size with every slot null.
         */
        public final Object[] newArray(int size) {
            return new Channel[size];
        }
    }
}
