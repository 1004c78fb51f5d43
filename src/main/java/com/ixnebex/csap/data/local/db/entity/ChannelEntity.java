/*
 * Holds one immutable channel record: an int row id, a long channel id, several descriptive
 * strings and an image URL, a boxed price, type code and lock-in period, and three flags, one of
 * them a primitive boolean. Values are fixed when the record is built, directly or through the
 * mask constructor that replaces flagged arguments with defaults, and are then only read through
 * getters. equals, hashCode and toString each cover all fifteen fields in declaration order, so a
 * change to any field gives a different value.
 */
package com.ixnebex.csap.data.local.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelEntity {

    private final int channelRowId;
    private final long channelId;
    private final String name;
    private final String category;
    private final String language;
    private final Double price;
    /**
     * This is boxed, like price and lockInPeriod, so an unset type is null unless the mask
     * constructor supplies 0 for it through bit 6.
     */
    private final Integer type;
    private final String sdhd;
    private final String imageUrl;
    private final Integer lockInPeriod;
    private final String lockInExpire;
    private final String broadcaster;
    /**
     * This flag is primitive, unlike the two Boolean flags after it, so isAlaCarte is never null
     * and the mask constructor has no default for it.
     */
    private final boolean isAlaCarte;
    private final Boolean isVas;
    private final Boolean isVasLockIn;

    public ChannelEntity(int channelRowId,
                         long channelId,
                         String name,
                         String category,
                         String language,
                         Double price,
                         Integer type,
                         String sdhd,
                         String imageUrl,
                         Integer lockInPeriod,
                         String lockInExpire,
                         String broadcaster,
                         boolean isAlaCarte,
                         Boolean isVas,
                         Boolean isVasLockIn) {

        this.channelRowId = channelRowId;
        this.channelId = channelId;
        this.name = name;
        this.category = category;
        this.language = language;
        this.price = price;
        this.type = type;
        this.sdhd = sdhd;
        this.imageUrl = imageUrl;
        this.lockInPeriod = lockInPeriod;
        this.lockInExpire = lockInExpire;
        this.broadcaster = broadcaster;
        this.isAlaCarte = isAlaCarte;
        this.isVas = isVas;
        this.isVasLockIn = isVasLockIn;
    }

    // Fills in default values for the parameters flagged in mask
    public ChannelEntity(int channelRowId,long channelId, String name, String category, String language,
                         Double price, Integer type, String sdhd, String imageUrl, Integer lockInPeriod, String lockInExpire,
                         String broadcaster, boolean isAlaCarte, Boolean isVas, Boolean isVasLockIn, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // A set bit replaces the argument at the same position. Bit 0 turns the row id into 0,
        // bits 2 and 4 turn the name and language into "", bit 5 turns the price into 0.0, bits 6
        // and 9 turn the type and lock-in period into 0, and bits 13 and 14 turn the two Boolean
        // flags into FALSE. All other bits, including 3 for category and 12 for isAlaCarte, are
        // never read. For example, mask 16 + 32 = 48 gives language "" and price 0.0 and keeps the
        // rest.
        this(
                (mask & 1) == 0 ? channelRowId : 0, channelId, (mask & 4) == 0 ? name : "", category, (mask & 16) == 0 ? language : "",
                (mask & 32) == 0 ? price : Double.valueOf(0.0),
                (mask & 64) == 0 ? type : Integer.valueOf(0),
                sdhd,
                imageUrl,
                (mask & 512) == 0 ? lockInPeriod : Integer.valueOf(0),
                lockInExpire,
                broadcaster,
                isAlaCarte,
                (mask & 8192) == 0  ? isVas : Boolean.FALSE,
                (mask & 16384) == 0 ? isVasLockIn : Boolean.FALSE
        );
    }

    public final String getBroadcaster()  { return broadcaster; }
    public final String getCategory()     { return category; }
    public final long            getChannelId()    { return channelId; }
    public final int             getChannelRowId() { return channelRowId; }
    public final String getImageUrl()     { return imageUrl; }
    public final String getLanguage()     { return language; }
    public final String getLockInExpire() { return lockInExpire; }
    public final Integer getLockInPeriod(){ return lockInPeriod; }
    public final String  getName()        { return name; }
    public final Double getPrice()       { return price; }
    public final String  getSdhd()        { return sdhd; }
    public final Integer getType()        { return type; }
    public final boolean getIsAlaCarte() { return isAlaCarte; }
    public final Boolean getIsVas() { return isVas; }
    public final Boolean getIsVasLockIn() { return isVasLockIn; }

    /* ---------- equals / hashCode / toString ---------- */

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChannelEntity)) return false;
        ChannelEntity o = (ChannelEntity) other;
        // The primitive fields are compared with ==, and every reference field with the null-safe
        // check, so two channels with null images or null prices can still be equal.
        return channelRowId == o.channelRowId
                && channelId == o.channelId
                && Intrinsics.areEqual(name, o.name)
                && Intrinsics.areEqual(category, o.category)
                && Intrinsics.areEqual(language, o.language)
                && Intrinsics.areEqual(price, o.price)
                && Intrinsics.areEqual(type, o.type)
                && Intrinsics.areEqual(sdhd, o.sdhd)
                && Intrinsics.areEqual(imageUrl, o.imageUrl)
                && Intrinsics.areEqual(lockInPeriod, o.lockInPeriod)
                && Intrinsics.areEqual(lockInExpire, o.lockInExpire)
                && Intrinsics.areEqual(broadcaster, o.broadcaster)
                && isAlaCarte == o.isAlaCarte
                && Intrinsics.areEqual(isVas , o.isVas)
        && Intrinsics.areEqual(isVasLockIn, o.isVasLockIn);

    }

    @Override public int hashCode() {
        // Starts from the raw row id, which is the same value Integer.hashCode would give, and
        // folds in each field as 31 * result + hash, with null fields adding 0.
        int result = channelRowId;
        result = 31 * result + Long.hashCode(channelId);
        result = 31 * result + (name        != null ? name.hashCode()        : 0);
        result = 31 * result + (category    != null ? category.hashCode()    : 0);
        result = 31 * result + (language    != null ? language.hashCode()    : 0);
        result = 31 * result + (price      != null ? price.hashCode()      : 0);
        result = 31 * result + (type     != null ? type.hashCode()     : 0);
        result = 31 * result + (sdhd     != null ? sdhd.hashCode()     : 0);
        result = 31 * result + (imageUrl    != null ? imageUrl.hashCode()    : 0);
        result = 31 * result + (lockInPeriod!= null ? lockInPeriod.hashCode(): 0);
        result = 31 * result + (lockInExpire!= null ? lockInExpire.hashCode(): 0);
        result = 31 * result + (broadcaster != null ? broadcaster.hashCode() : 0);
        // The flag adds 1 or 0 rather than Boolean.hashCode, which stays consistent because equals
        // compares it with ==.
        result = 31 * result + (this.isAlaCarte ? 1 : 0);
        result = 31 * result + (isVas != null ? isVas.hashCode() : 0);
        result = 31 * result + (isVasLockIn != null ? isVasLockIn.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        // The row id prints under the label id, every other field follows in declaration order,
        // and null fields print as the word null.
        return "ChannelEntity(" +
                "id=" + channelRowId + ", " +
                "channelId=" + channelId + ", " +
                "name=" + name + ", " +
                "category=" + category + ", " +
                "language=" + language + ", " +
                "price=" + price + ", " +
                "type=" + type + ", " +
                "sdhd=" + sdhd + ", " +
                "imageUrl=" + imageUrl + ", " +
                "lockInPeriod=" + lockInPeriod + ", " +
                "lockInExpire=" + lockInExpire + ", " +
                "broadcaster=" + broadcaster + ", " +
                "isAlaCarte=" + isAlaCarte + ", " +
                "isVas=" + isVas + ", " +
                "isVasLockIn=" + isVasLockIn +
                ")";
    }
}
