/*
 * Pairs a list of bouquet ids with a list of channel ids, read from or written to JSON under the
 * keys "bouquet" and "channel". Both lists are stored and returned by reference, so the object
 * stays unchanged only while the lists passed in do.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class OptimizedSubscriptionResponse {

    @SerializedName("bouquet")
    private final List<Long> listBouquetId;
    @SerializedName("channel")
    private final List<Long> listChannelId;

    public OptimizedSubscriptionResponse(List<Long> listBouquetId, List<Long> listChannelId) {
        this.listBouquetId = listBouquetId;
        this.listChannelId = listChannelId;
    }

    public List<Long> getListBouquetId() {
        return listBouquetId;
    }

    public List<Long> getListChannelId() {
        return listChannelId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OptimizedSubscriptionResponse)) {
            return false;
        }
        OptimizedSubscriptionResponse other = (OptimizedSubscriptionResponse) o;
        // List equality checks element by element and in order, so [1, 2] and [2, 1] differ, and
        // two null lists count as equal.
        return Objects.equals(listBouquetId, other.listBouquetId)
                && Objects.equals(listChannelId, other.listChannelId);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode turns a null list into 0, so an instance with both lists null hashes to
        // 0.
        return Objects.hashCode(listBouquetId) * 31 + Objects.hashCode(listChannelId);
    }

    @Override
    public String toString() {
        return "OptimizedSubscriptionResponse(listBouquetId=" + listBouquetId + ", listChannelId=" + listChannelId + ")";
    }
}
