/*
 * Holds the reply to a force-update query, filled by Gson from JSON. result and status come from
 * their own keys, while the nested update details come from the JSON key "message" and are parsed
 * into an AppUpdateInfo object. getAppUpdateInfo is the only accessor, and equality and hashing
 * use all three fields.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixnebex.csap.model.AppUpdateInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AppForceUpdateResponse {

    public final AppUpdateInfo getAppUpdateInfo() {
        return appUpdateInfo;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AppForceUpdateResponse) {
                AppForceUpdateResponse other = (AppForceUpdateResponse)o;
                if (result == other.result && Intrinsics.areEqual(status, other.status) && Intrinsics.areEqual(appUpdateInfo, other.appUpdateInfo)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the result, status and update-info hashes with multiplier 31, counting null as 0.
     * It uses the same fields equals compares; for example, result 2 with both references null
     * gives 62 * 31 = 1922.
     */
    public int hashCode() {
        int hash = result * 31;
        String statusValue = status;
        int infoHash = 0;
        int statusHash;
        if (statusValue != null) {
            statusHash = statusValue.hashCode();
        } else {
            statusHash = 0;
        }

        AppUpdateInfo info = appUpdateInfo;
        if (info != null) {
            infoHash = info.hashCode();
        }

        return (hash + statusHash) * 31 + infoHash;
    }

    public String toString() {
        return "AppForceUpdateResponse(result=" + result + ", status=" + status + ", appUpdateInfo=" + appUpdateInfo + ")";
    }

    @Expose @SerializedName("result")
    private int result;
    @Expose @SerializedName("status")
    private String status;
    /**
     * Gson reads the JSON key "message" into this object, so that key must carry an object shaped
     * like AppUpdateInfo rather than plain text.
     */
    @Expose @SerializedName("message")
    private AppUpdateInfo appUpdateInfo;
}
