/*
 * Immutable request body for registering a messaging token, serialized by Gson from its @Expose
 * fields. Only token is checked for null at construction, while appVersion, os and osVersion may
 * be null. By default Gson leaves null fields out of the JSON, and ApiClientFactory's Gson does
 * not change that.
 */
package com.ixnebex.csap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Body of the FCM token registration: the token, when it was issued (ms), the app version and the
 * device platform and OS version.
 */
public final class FcmToken {

    @Expose
    @SerializedName("token")
    private final String token;
    @Expose
    @SerializedName("timestamp")
    private final long timestamp;
    @Expose
    @SerializedName("app_version")
    private final String appVersion;
    @Expose
    @SerializedName("os")
    private final String os;
    @Expose
    @SerializedName("os_version")
    private final String osVersion;

    public FcmToken(String token, long timestamp, String appVersion, String os, String osVersion) {
        // A null token throws here, before any request is built.
        Intrinsics.checkNotNullParameter(token, "token");
        this.token = token;
        this.timestamp = timestamp;
        this.appVersion = appVersion;
        this.os = os;
        this.osVersion = osVersion;
    }

    public final String getToken() {
        return this.token;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getOs() {
        return this.os;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public String toString() {
        return "FcmToken(token=" + this.token + ", timestamp=" + this.timestamp + ", appVersion=" + this.appVersion + ", os=" + this.os + ", osVersion=" + this.osVersion + ")";
    }
}
