/*
 * Holds one immutable record that ties an acknowledgement number to a subscription id and a
 * numeric dpoId, keyed by its own long row id. An instance is built once through either
 * constructor and then only read through getters. equals, hashCode and toString all cover the same
 * four fields, so two records with equal values can stand in for each other as map keys or set
 * members.
 */
package com.ixnebex.csap.data.local.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AckNoEntity {

    private final long ackNoId;

    private final String subscriptionId;

    private final String acknowledgeNo;

    private final long dpoId;

    public AckNoEntity(long ackNoId, String subscriptionId, String acknowledgeNo,
                       long dpoId) {
        this.ackNoId = ackNoId;
        this.subscriptionId = subscriptionId;
        this.acknowledgeNo = acknowledgeNo;
        this.dpoId = dpoId;
    }

    // Fills in the default id when bit 0 of the mask is set
    public AckNoEntity(long id, String subscriptionId, String acknowledgeNo, long dpoId,
                       int $constructor_defaultMask, DefaultConstructorMarker $defaultConstructorMarker) {
        // Only bit 0 is read: with mask 1 the id becomes 0 whatever was passed, with mask 0 it is
        // kept, and no other bit has any effect.
        this(
                ($constructor_defaultMask & 1) == 0 ? id : 0,
                subscriptionId,
                acknowledgeNo,
                dpoId
        );
    }

    public final String getAcknowledgeNo() {
        return acknowledgeNo;
    }

    public final long getDpoId() {
        return dpoId;
    }

    public final long getAckNoId() {
        return ackNoId;
    }

    public final String getSubscriptionId() {
        return subscriptionId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AckNoEntity)) return false;
        AckNoEntity o = (AckNoEntity) other;
        // Both strings go through a null-safe check, so two records whose subscription ids are
        // both null can still be equal.
        return ackNoId == o.ackNoId &&
                Intrinsics.areEqual(subscriptionId, o.subscriptionId) &&
                Intrinsics.areEqual(acknowledgeNo, o.acknowledgeNo) &&
                dpoId == o.dpoId;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as 31 * result + its hash, with null strings adding 0, in the
        // same order that equals compares them.
        int result = Long.hashCode(ackNoId);
        result = 31 * result + (subscriptionId != null ? subscriptionId.hashCode() : 0);
        result = 31 * result + (acknowledgeNo != null ? acknowledgeNo.hashCode() : 0);
        result = 31 * result + Long.hashCode(dpoId);
        return result;
    }

    @Override
    public String toString() {
        // The row id prints under the label id rather than ackNoId.
        return "AckNoEntity(id=" + ackNoId +
                ", subscriptionId=" + subscriptionId +
                ", acknowledgeNo=" + acknowledgeNo +
                ", dpoId=" + dpoId +
                ")";
    }


}
