/*
 * Wraps one acknowledgement number for a subscription-status request. Two requests are equal
 * exactly when their numbers are equal strings.
 */
package com.ixnebex.csap.model.request;

import kotlin.jvm.internal.Intrinsics;

public final class GetSubscriptionStatusRequest implements DthRequest {

    private final String acknowledgementNo;

    public final String getAcknowledgementNo() {
        return this.acknowledgementNo;
    }

    public GetSubscriptionStatusRequest(String acknowledgementNo) {
        // Intrinsics throws on null, so the field is non-null after construction.
        Intrinsics.checkNotNullParameter(acknowledgementNo, "acknowledgementNo");
        this.acknowledgementNo = acknowledgementNo;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GetSubscriptionStatusRequest) {
                GetSubscriptionStatusRequest request = (GetSubscriptionStatusRequest) other;
                // The comparison is case-sensitive string equality.
                if (Intrinsics.areEqual(this.acknowledgementNo, request.acknowledgementNo)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String acknowledgementNo = this.acknowledgementNo;
        // The hash is just the string's hash, which keeps it consistent with equals on the same
        // field.
        return acknowledgementNo != null ? acknowledgementNo.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetSubscriptionStatusRequest(acknowledgementNo=" + this.acknowledgementNo + ")";
    }
}
