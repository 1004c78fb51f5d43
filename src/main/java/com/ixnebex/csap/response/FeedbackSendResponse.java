/*
 * Holds the server's answer to a feedback submission. Gson fills result, status and message from
 * JSON keys with the same names, and getStatus is the only accessor. equals, hashCode and toString
 * all use the three fields, with null strings handled.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackSendResponse {

    /**
     * Returns null if the reply omitted "status".
     */
    public final String getStatus() {
        return status;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FeedbackSendResponse) {
                FeedbackSendResponse other = (FeedbackSendResponse)o;
                if (result == other.result && Intrinsics.areEqual(status, other.status) && Intrinsics.areEqual(message, other.message)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Worked example: with result 3 and both strings null, the result is (3 * 31 + 0) * 31 + 0 =
     * 2883.
     */
    public int hashCode() {
        int hash = result * 31;
        String text = status;
        int messageHash = 0;
        int statusHash;
        if (text != null) {
            statusHash = text.hashCode();
        } else {
            statusHash = 0;
        }

        text = message;
        if (text != null) {
            messageHash = text.hashCode();
        }

        return (hash + statusHash) * 31 + messageHash;
    }

    public String toString() {
        return "FeedbackSendResponse(result=" + result + ", status=" + status + ", message=" + message + ")";
    }

    @Expose @SerializedName("result")
    private int result;
    @Expose @SerializedName("status")
    private String status;
    @Expose @SerializedName("message")
    private String message;
}
