/*
 * Records a subscription being edited: owner and subscription ids, a time value, a reset flag, and
 * three bouquet lists for new, removed and current bouquets. Each list may hold any BouquetModel
 * form. It is Java-serializable rather than parcelable, and BouquetModel extends Serializable, so
 * the list elements are serializable. The lists are final but mutable and are handed out directly
 * by their getters, so callers edit the draft in place, while the ids and time change through
 * setters.
 */
package com.ixnebex.csap.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionDraft implements Serializable {

    /**
     * dpoId, subscriberId, subscriptionId and time are mutable and take part in equals and
     * hashCode, so changing them alters the draft's hash.
     */
    private long dpoId;
    private String subscriberId;
    private String subscriptionId;
    private long time;
    private final boolean isCurrentSubscriptionReset;
    /**
     * These references are final, but the list contents are not protected; the getters return
     * these same objects.
     */
    private final List<BouquetModel> newSubscriptionListDraft;
    private final List<BouquetModel> removedSubscriptionListDraft;
    private final List<BouquetModel> currentSubscriptionListDraft;

    public SubscriptionDraft() {
        // Mask 255 sets all eight bits, so the masked constructor replaces each null and zero here
        // with its default before the checking constructor runs. The defaults are zero for dpoId
        // and time, empty strings for both ids, false for the flag, and three new ArrayLists.
        this(0L, null, null, 0L, false, null, null, null, 255, null);
    }

    public SubscriptionDraft(long dpoId, String subscriberId, String subscriptionId, long time, boolean isCurrentSubscriptionReset, List<BouquetModel> newSubscriptionListDraft, List<BouquetModel> removedSubscriptionListDraft, List<BouquetModel> currentSubscriptionListDraft) {
        // Throws if either id string or any list is null. dpoId and time have no range check, so
        // negative values are kept.
        Intrinsics.checkParameterIsNotNull(subscriberId, "subscriberId");
        Intrinsics.checkParameterIsNotNull(subscriptionId, "subscriptionId");
        Intrinsics.checkParameterIsNotNull(newSubscriptionListDraft, "newSubscriptionListDraft");
        Intrinsics.checkParameterIsNotNull(removedSubscriptionListDraft, "removedSubscriptionListDraft");
        Intrinsics.checkParameterIsNotNull(currentSubscriptionListDraft, "currentSubscriptionListDraft");
        this.dpoId = dpoId;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
        this.time = time;
        this.isCurrentSubscriptionReset = isCurrentSubscriptionReset;
        this.newSubscriptionListDraft = newSubscriptionListDraft;
        this.removedSubscriptionListDraft = removedSubscriptionListDraft;
        this.currentSubscriptionListDraft = currentSubscriptionListDraft;
    }

    // Constructor with default values: each set bit in the mask selects the default for that argument
    public SubscriptionDraft(long dpoId, String subscriberId, String subscriptionId, long time, boolean isCurrentSubscriptionReset, List newSubscriptionListDraft, List removedSubscriptionListDraft, List currentSubscriptionListDraft, int mask, DefaultConstructorMarker marker) {
        // Bits 1 through 128 map in argument order to dpoId, subscriberId, subscriptionId, time,
        // the reset flag and the three lists; for example, mask 6 replaces only the two id strings
        // with empty strings. Each defaulted list is a fresh ArrayList, so drafts never share a
        // default list.
        this((mask & 1) != 0 ? 0L : dpoId, (mask & 2) != 0 ? "" : subscriberId, (mask & 4) == 0 ? subscriptionId : "", (mask & 8) == 0 ? time : 0, (mask & 16) != 0 ? false : isCurrentSubscriptionReset, (mask & 32) != 0 ? new ArrayList() : newSubscriptionListDraft, (mask & 64) != 0 ? new ArrayList() : removedSubscriptionListDraft, (mask & 128) != 0 ? new ArrayList() : currentSubscriptionListDraft);
    }

    public final List<BouquetModel> getCurrentSubscriptionListDraft() {
        // Returns the live list, not a copy, so items a caller adds become part of the draft and
        // of its equality.
        return this.currentSubscriptionListDraft;
    }

    public final List<BouquetModel> getNewSubscriptionListDraft() {
        return this.newSubscriptionListDraft;
    }

    public final List<BouquetModel> getRemovedSubscriptionListDraft() {
        return this.removedSubscriptionListDraft;
    }

    public final long getTime() {
        return this.time;
    }

    public final boolean isCurrentSubscriptionReset() {
        return this.isCurrentSubscriptionReset;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Every field counts, and the lists compare by List.equals, so the same bouquets in a
            // different order make two drafts unequal.
            if (obj instanceof SubscriptionDraft) {
                SubscriptionDraft subscriptionDraft = (SubscriptionDraft) obj;
                if (this.dpoId == subscriptionDraft.dpoId && Intrinsics.areEqual(this.subscriberId, subscriptionDraft.subscriberId) && Intrinsics.areEqual(this.subscriptionId, subscriptionDraft.subscriptionId)
                        && this.time == subscriptionDraft.time && this.isCurrentSubscriptionReset == subscriptionDraft.isCurrentSubscriptionReset
                        && Intrinsics.areEqual(this.newSubscriptionListDraft, subscriptionDraft.newSubscriptionListDraft)
                        && Intrinsics.areEqual(this.removedSubscriptionListDraft, subscriptionDraft.removedSubscriptionListDraft)
                        && Intrinsics.areEqual(this.currentSubscriptionListDraft, subscriptionDraft.currentSubscriptionListDraft)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final void setDpoId(long dpoId) {
        this.dpoId = dpoId;
    }

    public final void setSubscriberId(String subscriberId) {
        // Rejects null, keeping the non-null rule the constructor sets.
        Intrinsics.checkParameterIsNotNull(subscriberId, "<set-?>");
        this.subscriberId = subscriberId;
    }

    public final void setSubscriptionId(String subscriptionId) {
        Intrinsics.checkParameterIsNotNull(subscriptionId, "<set-?>");
        this.subscriptionId = subscriptionId;
    }

    @Override
    public int hashCode() {
        long dpoId = this.dpoId;
        String subscriberId = this.subscriberId;
        int hashCode = ((((int) (dpoId ^ (dpoId >>> 32))) * 31) + (subscriberId != null ? subscriberId.hashCode() : 0)) * 31;
        String subscriptionId = this.subscriptionId;
        int hashCode2 = (hashCode + (subscriptionId != null ? subscriptionId.hashCode() : 0)) * 31;
        long time = this.time;
        // time is folded like dpoId, by XORing its high and low halves, and the reset flag adds 1
        // or 0 before the lists are mixed in.
        int hashCode3 = (((hashCode2 + ((int) (time ^ (time >>> 32)))) * 31) + (this.isCurrentSubscriptionReset ? 1 : 0)) * 31;
        List<BouquetModel> newList = this.newSubscriptionListDraft;
        int hashCode4 = (hashCode3 + (newList != null ? newList.hashCode() : 0)) * 31;
        List<BouquetModel> removedList = this.removedSubscriptionListDraft;
        int hashCode5 = (hashCode4 + (removedList != null ? removedList.hashCode() : 0)) * 31;
        List<BouquetModel> currentList = this.currentSubscriptionListDraft;
        return hashCode5 + (currentList != null ? currentList.hashCode() : 0);
    }

    public final void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "SubscriptionDraft(dpoId=" + this.dpoId + ", subscriberId=" + this.subscriberId + ", subscriptionId=" + this.subscriptionId + ", time=" + this.time + ", isCurrentSubscriptionReset=" + this.isCurrentSubscriptionReset + ", newSubscriptionListDraft=" + this.newSubscriptionListDraft + ", removedSubscriptionListDraft=" + this.removedSubscriptionListDraft + ", currentSubscriptionListDraft=" + this.currentSubscriptionListDraft + ")";
    }
}
