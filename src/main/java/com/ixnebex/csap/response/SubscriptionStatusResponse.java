/*
 * Gson target for the reply to a subscription status query: a status code, a message, the
 * subscription's status text, its id and the actrejdate value. Every field after status is kept as
 * a raw string, the date included. No parsing or format check happens here, and a missing key
 * leaves the field null. Equality, hashing and toString cover all five fields, message included,
 * although message has no getter.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class SubscriptionStatusResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The key is the run-together "subscriptionstatus" while the id uses "subscription_id". Each
     * annotation must match the payload's spelling exactly, or that field stays null.
     */
    @SerializedName("subscriptionstatus")
    @Expose
    private String subscriptionStatus;
    @SerializedName("subscription_id")
    @Expose
    private String subscriptionId;
    /**
     * Held as an unparsed string. A caller that needs a date must parse it and handle null.
     */
    @SerializedName("actrejdate")
    @Expose
    private String actRejDate;

    public String getActRejDate() {
        return actRejDate;
    }

    public int getStatus() {
        return status;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionStatusResponse)) {
            return false;
        }
        SubscriptionStatusResponse other = (SubscriptionStatusResponse) o;
        return status == other.status
                && Objects.equals(message, other.message)
                && Objects.equals(subscriptionStatus, other.subscriptionStatus)
                && Objects.equals(subscriptionId, other.subscriptionId)
                && Objects.equals(actRejDate, other.actRejDate);
    }

    @Override
    public int hashCode() {
        // Status 0 with every string null hashes to 0, the same as an instance Gson filled from an
        // empty JSON object.
        int result = status;
        result = result * 31 + Objects.hashCode(message);
        result = result * 31 + Objects.hashCode(subscriptionStatus);
        result = result * 31 + Objects.hashCode(subscriptionId);
        result = result * 31 + Objects.hashCode(actRejDate);
        return result;
    }

    @Override
    public String toString() {
        return "SubscriptionStatusResponse(status=" + status + ", message=" + message + ", subscriptionStatus="
                + subscriptionStatus + ", subscriptionId=" + subscriptionId + ", actRejDate=" + actRejDate + ")";
    }
}
