/*
 * Holds one log record and its nested ApiLogAdditionalDetail as a Gson-mapped model, with each
 * field tied to a snake_case JSON key through @SerializedName and marked @Expose. A record is
 * either built whole through the thirteen-argument constructor, or built with the no-argument
 * constructor and then filled through the setters for type, subtype, API type and details. equals,
 * hashCode and toString cover the same thirteen fields, so two records match only when every field
 * matches, including the nested detail.
 */
package com.ixnebex.csap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ApiLog {

    @Expose
    @SerializedName("os")
    private String os;
    @Expose
    @SerializedName("os_version")
    private String osVersion;
    @Expose
    @SerializedName("dpo_id")
    private long dpoId;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("subscriber_id")
    private String subscriberId;
    @Expose
    @SerializedName("subscription_id")
    private String subscriptionId;
    /**
     * Numeric log time under the JSON key logtime; it is filled from the constructor parameter
     * named time, and toString prints it under the label time.
     */
    @Expose
    @SerializedName("logtime")
    private long logTime;
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    @Expose
    @SerializedName("environment")
    private String environment;
    @Expose
    @SerializedName("log_type")
    private String logType;
    @Expose
    @SerializedName("log_subtype")
    private String logSubType;
    @Expose
    @SerializedName("api_type")
    private String apiType;
    /**
     * Written as a nested JSON object under additional_details; its own equals and hashCode take
     * part in this class's equality and hash.
     */
    @Expose
    @SerializedName("additional_details")
    private ApiLogAdditionalDetail additionalDetails;


    /**
     * Constructor without parameter
     * Initialize all variable with default value
     */
    public ApiLog() {
        // Delegates to the primary constructor, so every string starts as "NA", both longs start
        // at 0 and the detail is a new ApiLogAdditionalDetail that is itself all "NA"; no field of
        // a default-built record starts null.
        this(
                "NA",
                "NA",
                0L,
                "NA",
                "NA",
                "NA",
                0L,
                "NA",
                "NA",
                "NA",
                "NA",
                "NA",
                new ApiLogAdditionalDetail()
        );
    }

    /**
     *  Primary Constructor
     */
    public ApiLog(
            String os,
            String osVersion,
            long dpoId,
            String phone,
            String subscriberId,
            String subscriptionId,
            long time,
            String appVersion,
            String environment,
            String logType,
            String logSubType,
            String apiType,
            ApiLogAdditionalDetail additionalDetails) {

        // Stores each argument reference as given, with no null check; a null argument stays null,
        // and equals, hashCode and toString handle it as a null field.
        this.os = os;
        this.osVersion = osVersion;
        this.dpoId = dpoId;
        this.phone = phone;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
        this.logTime = time;
        this.appVersion = appVersion;
        this.environment = environment;
        this.logType = logType;
        this.logSubType = logSubType;
        this.apiType = apiType;
        this.additionalDetails = additionalDetails;
    }

    public final ApiLogAdditionalDetail getAdditionalDetails() {
        return this.additionalDetails;
    }

    public final String getLogSubType() {
        return this.logSubType;
    }

    public final String getSubscriptionId() {
        return this.subscriptionId;
    }

    /**
     * Replaces only the reference to the nested detail; the detail object held before is left
     * unchanged.
     */
    public final void setAdditionalDetails(ApiLogAdditionalDetail additionalDetails) {
        this.additionalDetails = additionalDetails;
    }

    public final void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public final void setLogSubType(String logSubType) {
        this.logSubType = logSubType;
    }

    public final void setLogType(String logType) {
        this.logType = logType;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ApiLog) {
                final ApiLog other = (ApiLog) o;
                // Intrinsics.areEqual treats two nulls as equal and a null against a non-null as
                // unequal, and otherwise uses equals; the two longs are compared with ==.
                if (Intrinsics.areEqual(this.os, other.os) && Intrinsics.areEqual(this.osVersion, other.osVersion) && this.dpoId == other.dpoId && Intrinsics.areEqual(this.phone, other.phone) && Intrinsics.areEqual(this.subscriberId, other.subscriberId) && Intrinsics.areEqual(this.subscriptionId, other.subscriptionId) && this.logTime == other.logTime && Intrinsics.areEqual(this.appVersion, other.appVersion) && Intrinsics.areEqual(this.environment, other.environment) && Intrinsics.areEqual(this.logType, other.logType) && Intrinsics.areEqual(this.logSubType, other.logSubType) && Intrinsics.areEqual(this.apiType, other.apiType) && Intrinsics.areEqual(this.additionalDetails, other.additionalDetails)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds all thirteen fields in the equals order with multiplier 31, a null field adding 0,
        // so records that are equal always produce the same hash.
        int result = (this.os != null ? this.os.hashCode() : 0) * 31;
        result = (result + (this.osVersion != null ? this.osVersion.hashCode() : 0)) * 31;
        // A long is folded into an int by XORing its high 32 bits into its low 32 bits: dpoId 5
        // gives 5, while 4294967297 (high and low halves both 1) gives 0.
        result = ((result + (int) (this.dpoId ^ this.dpoId >>> 32)) * 31 + (this.phone != null ? this.phone.hashCode() : 0)) * 31;
        result = (result + (this.subscriberId != null ? this.subscriberId.hashCode() : 0)) * 31;
        result = (result + (this.subscriptionId != null ? this.subscriptionId.hashCode() : 0)) * 31;
        result = ((result + (int) (this.logTime ^ this.logTime >>> 32)) * 31 + (this.appVersion != null ? this.appVersion.hashCode() : 0)) * 31;
        result = (result + (this.environment != null ? this.environment.hashCode() : 0)) * 31;
        result = (result + (this.logType != null ? this.logType.hashCode() : 0)) * 31;
        result = (result + (this.logSubType != null ? this.logSubType.hashCode() : 0)) * 31;
        result = (result + (this.apiType != null ? this.apiType.hashCode() : 0)) * 31;
        return result + (this.additionalDetails != null ? this.additionalDetails.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ApiLog(os=" + this.os + ", osVersion=" + this.osVersion + ", dpoId=" + this.dpoId + ", phone=" + this.phone + ", subscriberId=" + this.subscriberId + ", subscriptionId=" + this.subscriptionId + ", time=" + this.logTime + ", appVersion=" + this.appVersion + ", environment=" + this.environment + ", logType=" + this.logType + ", logSubType=" + this.logSubType + ", apiType=" + this.apiType + ", additionalDetails=" + this.additionalDetails + ")";
    }
}
