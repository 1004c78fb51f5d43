/*
 * Holds one immutable row that links a bouquet id to a channel id, with the channel name carried
 * alongside and an int row id of its own. Fields are set once and read through getters. Equality
 * and hashing cover all four fields, so two mappings of the same bouquet and channel still differ
 * when their row ids or names differ.
 */
package com.ixnebex.csap.data.local.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BouquetChannelMappingEntity {
    private final int mappingId;
    private final long bouquetId;
    private final long channelId;
    private final String channelName;

    public BouquetChannelMappingEntity(int mappingId,
                                       long bouquetId,
                                       long channelId,
                                       String channelName) {
        this.mappingId = mappingId;
        this.bouquetId = bouquetId;
        this.channelId = channelId;
        this.channelName = channelName;
    }

    // Fills in the default id when bit 0 of the mask is set
    public BouquetChannelMappingEntity(int mappingId, long bouquetId, long channelId, String channelName, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 0 is read, so bouquetId, channelId and channelName always pass through
        // unchanged, while mask 1 turns any mappingId into 0.
        this(
                (mask & 1) == 0 ? mappingId : 0,
                bouquetId,
                channelId,
                channelName
        );
    }

    public final long getBouquetId() { return bouquetId; }
    public final long getChannelId() { return channelId; }
    public final String getChannelName() { return channelName; }
    public final int getMappingId() { return mappingId; }

     @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BouquetChannelMappingEntity)) return false;
        BouquetChannelMappingEntity o = (BouquetChannelMappingEntity) other;
        return mappingId == o.mappingId &&
                bouquetId == o.bouquetId &&
                channelId == o.channelId &&
                Intrinsics.areEqual(channelName, o.channelName);
    }

    @Override
    public int hashCode() {
        // Each field is folded in as 31 * result + its hash, with a null channelName adding 0, so
        // the hash agrees with equals, which compares the same four fields.
        int result = Integer.hashCode(mappingId);
        result = 31 * result + Long.hashCode(bouquetId);
        result = 31 * result + Long.hashCode(channelId);
        result = 31 * result + (channelName != null ? channelName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The row id prints under the label id, followed by the other fields in declaration order.
        return "BouquetChannelMappingEntity(id=" + mappingId +
                ", bouquetId=" + bouquetId +
                ", channelId=" + channelId +
                ", channelName=" + channelName +
                ")";
    }
}
