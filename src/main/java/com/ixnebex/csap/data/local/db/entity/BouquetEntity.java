/*
 * Holds one immutable bouquet record: two ids, a name, a price, a channel count, a lock-in period
 * and its expiry, a broadcaster and four Boolean flags. Apart from the two ids, every field is a
 * reference type, so null can stand for an absent value, and the comparison, hash and print paths
 * all handle it. An instance is built once, either directly or through the mask constructor that
 * swaps flagged arguments for defaults, and is afterwards only read. equals, hashCode and toString
 * walk the same twelve fields in the same order.
 */
package com.ixnebex.csap.data.local.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BouquetEntity {
    private final int bouquetRowId;
    private final long bouquetId;
    private final String name;
    /**
     * This is a boxed Double, so a missing price is null, and equality falls to Double.equals,
     * under which 0.0 and -0.0 are different.
     */
    private final Double price;
    private final Integer totalChannel;
    private final Integer lockInPeriod;
    private final String lockInExpire;
    private final String broadcaster;
    private final Boolean isBasepack;
    private final Boolean isVas;
    private final Boolean isVasLockIn;

    private final Boolean containsDd;

    public BouquetEntity(int bouquetRowId, long bouquetId, String name,
                          Double price, Integer totalChannel,
                          Integer lockInPeriod, String lockInExpire,
                          String broadcaster, Boolean isBasepack, Boolean isVas, Boolean isVasLockIn, Boolean containsDd) {
        this.bouquetRowId = bouquetRowId;
        this.bouquetId = bouquetId;
        this.name = name;
        this.price = price;
        this.totalChannel = totalChannel;
        this.lockInPeriod = lockInPeriod;
        this.lockInExpire = lockInExpire;
        this.broadcaster = broadcaster;
        this.isBasepack = isBasepack;
        this.isVas = isVas;
        this.isVasLockIn = isVasLockIn;
        this.containsDd = containsDd;
    }

    // Fills in default values for the parameters flagged in mask
    public BouquetEntity(int bouquetRowId, long bouquetId, String name, Double price, Integer totalChannel, Integer lockInPeriod, String lockInExpire, String broadcaster, Boolean isBasepack, Boolean isVas, Boolean isVasLockIn, Boolean containsDd, int mask,  DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit matches the argument at the same position: bit 0 is the row id, bit 2 the
        // name, bit 3 the price, bit 4 the channel count, bit 5 the lock-in period, and bits 8 to
        // 11 the four flags. Bits 1, 6 and 7 are never read, so bouquetId, lockInExpire and
        // broadcaster always pass through. Every default is non-null ("", 0.0, 0 or FALSE). For
        // example, mask 4 + 8 = 12 yields name "" and price 0.0 and keeps every other argument.
        this(
                (mask & 1) == 0 ? bouquetRowId : 0, bouquetId, (mask & 4) == 0 ? name : "",
                (mask & 8) == 0 ? price : Double.valueOf(0.0),
                (mask & 16) == 0 ? totalChannel : Integer.valueOf(0),
                (mask & 32) == 0 ? lockInPeriod : Integer.valueOf(0),
                lockInExpire,
                broadcaster,
                (mask & 256) == 0 ? isBasepack : Boolean.FALSE,
                (mask & 512) == 0 ? isVas : Boolean.FALSE,
                (mask & 1024) == 0 ? isVasLockIn : Boolean.FALSE,
                (mask & 2048) == 0 ? containsDd : Boolean.FALSE
        );
    }

    public final int getBouquetRowId() { return bouquetRowId; }
    public final long getBouquetId() { return bouquetId; }
    public final String getBroadcaster() { return broadcaster; }
    public final Boolean getContainsDd() { return containsDd; }
    public final String getLockInExpire() { return lockInExpire; }
    public final Integer getLockInPeriod() { return lockInPeriod; }
    public final String getName() { return name; }
    public final Double getPrice() { return price; }
    public final Integer getTotalChannel() { return totalChannel; }
    /**
     * Returns the flag as stored, which may be null, so a caller that needs plain true or false
     * has to deal with null itself.
     */
    public final Boolean getIsBasepack() {
        return isBasepack;
    }
    public final Boolean getIsVas() { return isVas; }
    public final Boolean getIsVasLockIn() { return isVasLockIn; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BouquetEntity)) return false;
        BouquetEntity o = (BouquetEntity) other;
        // Every reference field goes through the null-safe check, so two null prices count as
        // equal, but null and 0.0 do not.
        return bouquetRowId == o.bouquetRowId &&
                bouquetId == o.bouquetId &&
                Intrinsics.areEqual(name, o.name) &&
                Intrinsics.areEqual(price, o.price) &&
                Intrinsics.areEqual(totalChannel, o.totalChannel) &&
                Intrinsics.areEqual(lockInPeriod, o.lockInPeriod) &&
                Intrinsics.areEqual(lockInExpire, o.lockInExpire) &&
                Intrinsics.areEqual(broadcaster, o.broadcaster) &&
                Intrinsics.areEqual(isBasepack, o.isBasepack) &&
                Intrinsics.areEqual(isVas, o.isVas) &&
                Intrinsics.areEqual(isVasLockIn, o.isVasLockIn) &&
                Intrinsics.areEqual(containsDd, o.containsDd);
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(bouquetRowId);
        result = 31 * result + Long.hashCode(bouquetId);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (totalChannel != null ? totalChannel.hashCode() : 0);
        result = 31 * result + (lockInPeriod != null ? lockInPeriod.hashCode() : 0);
        result = 31 * result + (lockInExpire != null ? lockInExpire.hashCode() : 0);
        result = 31 * result + (broadcaster != null ? broadcaster.hashCode() : 0);
        result = 31 * result + (isBasepack != null ? isBasepack.hashCode() : 0);
        result = 31 * result + (isVas != null ? isVas.hashCode() : 0);
        result = 31 * result + (isVasLockIn != null ? isVasLockIn.hashCode() : 0);
        // A null flag adds 0, while Boolean.TRUE and FALSE add their own non-zero hashes, so null
        // and false hash differently, which matches equals treating them as different.
        result = 31 * result + (containsDd != null ? containsDd.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The row id prints under the label id, and containsDd prints under containsDD.
        return "BouquetEntity(id=" + bouquetRowId +
                ", bouquetId=" + bouquetId +
                ", name=" + name +
                ", price=" + price +
                ", totalChannel=" + totalChannel +
                ", lockInPeriod=" + lockInPeriod +
                ", lockInExpire=" + lockInExpire +
                ", broadcaster=" + broadcaster +
                ", isBasepack=" + isBasepack +
                ", isVas=" + isVas +
                ", isVasLockIn=" + isVasLockIn +
                ", containsDD=" + containsDd +
                ")";
    }
}
