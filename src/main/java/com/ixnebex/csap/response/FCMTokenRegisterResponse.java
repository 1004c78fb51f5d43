/*
 * Captures the reply to a push-token registration. Gson fills result, status and message from JSON
 * keys with the same names, and callers read only status, through getStatus. equals, hashCode and
 * toString cover all three fields.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FCMTokenRegisterResponse {

    /**
     * Returns null when the JSON lacked a "status" key, because no constructor sets a default.
     */
    public final String getStatus() {
        return status;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FCMTokenRegisterResponse) {
                FCMTokenRegisterResponse other = (FCMTokenRegisterResponse)o;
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
     * Worked example: with result 2 and both strings null, the result is (2 * 31 + 0) * 31 + 0 =
     * 1922.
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
        return "FCMTokenRegisterResponse(result=" + result + ", status=" + status + ", message=" + message + ")";
    }

    @Expose @SerializedName("result")
    private int result;
    @Expose @SerializedName("status")
    private String status;
    @Expose @SerializedName("message")
    private String message;
}
