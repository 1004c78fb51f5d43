/*
 * Holds a server reply made of a string status code, a message and a list of Dummy items, all
 * filled by Gson from keys with the same names. Only the list has a getter. equals and hashCode
 * use all three fields and treat null as a value.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixnebex.csap.model.Dummy;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DummyResponse {

    public final List<Dummy> getData() {
        return data;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DummyResponse) {
                DummyResponse other = (DummyResponse)o;
                if (Intrinsics.areEqual(statusCode, other.statusCode) && Intrinsics.areEqual(message, other.message) && Intrinsics.areEqual(data, other.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike the integer-coded responses, the first term here is the statusCode string's own hash,
     * not an int. With all three fields null, the result is (0 * 31 + 0) * 31 + 0 = 0.
     */
    public int hashCode() {
        String text = statusCode;
        int hash = text != null ? text.hashCode() : 0;
        text = message;
        int dataHash = 0;
        int messageHash;
        if (text != null) {
            messageHash = text.hashCode();
        } else {
            messageHash = 0;
        }

        List<Dummy> dataList = data;
        if (dataList != null) {
            dataHash = dataList.hashCode();
        }

        return (hash * 31 + messageHash) * 31 + dataHash;
    }

    public String toString() {
        return "DummyResponse(statusCode=" + statusCode + ", message=" + message + ", data=" + data + ")";
    }

    @Expose @SerializedName("statusCode")
    private String statusCode;
    @Expose @SerializedName("message")
    private String message;
    /**
     * Stays null when the JSON omits "data", so getData can return null.
     */
    @Expose @SerializedName("data")
    private List<Dummy> data;
}
