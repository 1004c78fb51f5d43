/*
 * Wraps an integer status code, a message and an untyped payload, set together through the
 * constructor. Getters expose the code and the payload. equals and hashCode combine all three
 * fields with null-safe comparison.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GeneralResponse {

    /**
     * There are no null checks, so message and data may be null; equals, hashCode and toString all
     * tolerate that.
     */
    public GeneralResponse(int statusCode, String message, Object data) {
        this.statusCode = statusCode;
        this.message = message;
        this.data = data;
    }

    /**
     * The payload is typed as Object, so callers must cast it to whatever type they expect.
     */
    public final Object getData() {
        return data;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GeneralResponse) {
                GeneralResponse other = (GeneralResponse)o;
                if (statusCode == other.statusCode && Intrinsics.areEqual(message, other.message) && Intrinsics.areEqual(data, other.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Worked example: with statusCode 200 and message and data both null, the result is (200 * 31
     * + 0) * 31 + 0 = 192200.
     */
    public int hashCode() {
        int hash = statusCode * 31;
        String text = message;
        int dataHash = 0;
        int messageHash;
        if (text != null) {
            messageHash = text.hashCode();
        } else {
            messageHash = 0;
        }

        Object dataValue = data;
        if (dataValue != null) {
            dataHash = dataValue.hashCode();
        }

        return (hash + messageHash) * 31 + dataHash;
    }

    public String toString() {
        return "GeneralResponse(statusCode=" + statusCode + ", message=" + message + ", data=" + data + ")";
    }

    @Expose @SerializedName("statusCode")
    private int statusCode;
    @Expose @SerializedName("message")
    private String message;
    private Object data;
}
