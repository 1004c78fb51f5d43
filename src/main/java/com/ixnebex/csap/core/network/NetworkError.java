/*
 * Value object for a network error. Gson annotations map statusCode and message to JSON keys of
 * the same names, but code has no such annotation. The default constructors fill fixed fallback
 * values, and equals, hashCode and toString cover all three fields.
 */
package com.ixnebex.csap.core.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkError {

    private final int code;
    @Expose
    @SerializedName("statusCode")
    private final String statusCode;
    @Expose
    @SerializedName("message")
    private final String message;
    /**
     * Mask 7 sets all three bits, so every default applies: code -1, statusCode "-1" and message
     * "Something went wrong".
     */
    public NetworkError() {
        this(0, null, null, 7, null);
    }
    public NetworkError(int code, String statusCode, String message) {
        super();

        this.code = code;
        this.statusCode = statusCode;
        this.message = message;
    }
    // Default-argument constructor: each mask bit replaces the matching argument with its default.
    public NetworkError(int code, String statusCode, String message, int mask, DefaultConstructorMarker marker) {
        this(
                (mask & 1) != 0 ? -1 : code,
                (mask & 2) != 0 ? "-1" : statusCode,
                (mask & 4) != 0 ? "Something went wrong" : message
        );
    }

    public final String getMessage() {
        return message;
    }
    public final int getCode() {
        return code;
    }
    public final String getStatusCode() {
        return statusCode;
    }

    @Override public boolean equals(Object o) {
        return this == o || o instanceof NetworkError
                && this.code == ((NetworkError) o).code
                && Intrinsics.areEqual(this.statusCode, ((NetworkError) o).statusCode)
                && Intrinsics.areEqual(this.message, ((NetworkError) o).message);
    }
    /**
     * Computes (code*31 + hash(statusCode))*31 + hash(message), where a null string counts as 0;
     * e.g. code 2 with both strings null gives (62 + 0)*31 + 0 = 1922.
     */
    @Override public int hashCode() {
        int hashCode = code * 31;
        String str = this.statusCode;
        int hashCode2 = ((str != null ? str.hashCode() : 0) + hashCode) * 31;
        String str2 = this.message;
        return hashCode2 + (str2 != null ? str2.hashCode() : 0);
    }
    /**
     * The code field is printed under the label status, e.g. NetworkError(status=-1,
     * statusCode=-1, message=Something went wrong) for the default instance.
     */
    public String toString() {
        return "NetworkError(status=" + code + ", " +
                "statusCode=" + statusCode + ", " +
                "message=" + message + ")";
    }
}
