/*
 * Receives the server's reply to a log upload. No constructor sets the fields; Gson fills result,
 * status and message from JSON keys with the same names. Only result has a getter, while equals,
 * hashCode and toString cover all three fields.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ApiLogSendResponse {

    public final int getResult() {
        return result;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ApiLogSendResponse) {
                ApiLogSendResponse other = (ApiLogSendResponse)o;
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
     * Worked example: with result 1 and both strings null, the result is (1 * 31 + 0) * 31 + 0 =
     * 961.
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
        return "ApiLogSendResponse(result=" + result + ", status=" + status + ", message=" + message + ")";
    }

    /**
     * A missing "result" key leaves this at 0, so 0 cannot be told apart from an absent value.
     */
    @Expose @SerializedName("result")
    private int result;
    @Expose @SerializedName("status")
    private String status;
    @Expose @SerializedName("message")
    private String message;
}
