/*
 * Holds the single operating-system value that Gson writes as the JSON key "os" in a force-update
 * request. Equality, hashing and the text form all depend on that one field, so two requests with
 * the same os string are interchangeable.
 */
package com.ixnebex.csap.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AppForceUpdateRequest {

    @Expose @SerializedName("os")
    private String os;

    /**
     * A null os throws at construction, so every built instance carries a value.
     */
    public AppForceUpdateRequest(String os) {
        Intrinsics.checkNotNullParameter(os, "os");
        this.os = os;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AppForceUpdateRequest) {
                AppForceUpdateRequest other = (AppForceUpdateRequest)o;
                if (Intrinsics.areEqual(os, other.os)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String osValue = os;
        return osValue != null ? osValue.hashCode() : 0;
    }

    public String toString() {
        return "AppForceUpdateRequest(os=" + os + ")";
    }
}
