/*
 * Receives an update-check answer from JSON through Gson: a code, a message, the version name, a
 * numeric version code, a force-update flag, and primary and secondary base URLs. There is no
 * explicit constructor, so fields stay at Java defaults (null, 0, false) until Gson fills them,
 * and only version has a setter. equals, hashCode and toString cover all seven fields.
 */
package com.ixnebex.csap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateInfo {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("version")
    private String version;
    /**
     * Numeric version code read from version_code, kept apart from the version name string.
     */
    @Expose
    @SerializedName("version_code")
    private long versionCode;
    @Expose
    @SerializedName("force_update")
    private boolean forceUpdate;
    @Expose
    @SerializedName("api_version_url_primary")
    private String primaryBaseUrl;
    @Expose
    @SerializedName("api_version_url_secondary")
    private String secondaryBaseUrl;

    public final boolean isForceUpdate() {
        return this.forceUpdate;
    }

    public final String getPrimaryBaseUrl() {
        return this.primaryBaseUrl;
    }

    public final String getSecondaryBaseUrl() {
        return this.secondaryBaseUrl;
    }

    public final String getVersion() {
        return this.version;
    }

    public final long getVersionCode() {
        return this.versionCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof AppUpdateInfo) {
                final AppUpdateInfo other = (AppUpdateInfo) o;
                if (Intrinsics.areEqual(this.code, other.code) && Intrinsics.areEqual(this.msg, other.msg) && Intrinsics.areEqual(this.version, other.version) && this.versionCode == other.versionCode && this.forceUpdate == other.forceUpdate && Intrinsics.areEqual(this.primaryBaseUrl, other.primaryBaseUrl) && Intrinsics.areEqual(this.secondaryBaseUrl, other.secondaryBaseUrl)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final void setVersion(final String version) {
        this.version = version;
    }

    @Override
    public int hashCode() {
        // Combines the seven fields with multiplier 31 in the equals order; a null string adds 0.
        String value = this.code;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.msg;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.version;
        final int withVersion = (result + (value != null ? value.hashCode() : 0)) * 31;

        final long data = this.versionCode;
        // The long version code is folded into an int by XORing its upper 32 bits into its lower
        // ones, so a code of 7 contributes 7.
        result = (withVersion + (int) (data ^ data >>> 32)) * 31;
        boolean forceUpdate = this.forceUpdate;

        value = this.primaryBaseUrl;
        // forceUpdate adds 1 when true and 0 when false; after one more multiply by 31, the
        // primary URL's hash is added.
        result = (result + (forceUpdate ? 1 : forceUpdate ? 1 : 0)) * 31 + (value != null ? value.hashCode() : 0);
        value = this.secondaryBaseUrl;
        return result * 31 + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AppUpdateInfo(code=" + this.code + ", msg=" + this.msg + ", version=" + this.version + ", versionCode=" + this.versionCode + ", forceUpdate=" + this.forceUpdate + ", primaryBaseUrl=" + this.primaryBaseUrl + ", secondaryBaseUrl=" + this.secondaryBaseUrl + ")";
    }

}
