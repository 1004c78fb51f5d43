/*
 * Mutable request body for the feedback call, filled field by field through setters and serialized
 * by Gson from its @Expose fields. Every string starts empty and time starts at 0, so a field that
 * is never set still goes out as an empty string or 0. The setters accept null, and a string set
 * to null is then left out of the JSON by the default Gson settings.
 */
package com.ixnebex.csap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the feedback call: what the user reports plus the device details filled in by
 * CommonRepository.buildDeviceInfo(). type is "rating" for the rating dialog.
 */
public final class Feedback {

    @Expose
    @SerializedName("issue")
    private String issue = "";
    @Expose
    @SerializedName("phone")
    private String phone = "";
    @Expose
    @SerializedName("stb")
    private String stb = "";
    /**
     * The Java name matches the JSON name, so its accessors are getSubscriber_id and
     * setSubscriber_id.
     */
    @Expose
    @SerializedName("subscriber_id")
    private String subscriber_id = "";
    @Expose
    @SerializedName("detail_msg")
    private String detailMsg = "";
    /**
     * A primitive long, so it is always present in the JSON, as 0 when never set.
     */
    @Expose
    @SerializedName("time")
    private long time;
    @Expose
    @SerializedName("type")
    private String type = "";
    @Expose
    @SerializedName("dpo_name")
    private String dpoName = "";
    @Expose
    @SerializedName("phone_model")
    private String phoneModel = "";
    @Expose
    @SerializedName("phone_make")
    private String phoneMake = "";
    @Expose
    @SerializedName("os_version")
    private String osVersion = "";

    public final String getIssue() {
        return this.issue;
    }

    public final void setIssue(String issue) {
        // No null check, unlike Faq's setters, so a null replaces the empty default and the field
        // then drops out of the JSON.
        this.issue = issue;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getStb() {
        return this.stb;
    }

    public final void setStb(String stb) {
        this.stb = stb;
    }

    public final String getSubscriber_id() {
        return this.subscriber_id;
    }

    public final void setSubscriber_id(String subscriber_id) {
        this.subscriber_id = subscriber_id;
    }

    public final String getDetailMsg() {
        return this.detailMsg;
    }

    public final void setDetailMsg(String detailMsg) {
        this.detailMsg = detailMsg;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getDpoName() {
        return this.dpoName;
    }

    public final void setDpoName(String dpoName) {
        this.dpoName = dpoName;
    }

    public final String getPhoneModel() {
        return this.phoneModel;
    }

    public final void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public final String getPhoneMake() {
        return this.phoneMake;
    }

    public final void setPhoneMake(String phoneMake) {
        this.phoneMake = phoneMake;
    }

    public final String getOsVersion() {
        return this.osVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String toString() {
        return "Feedback(issue=" + this.issue + ", phone=" + this.phone + ", stb=" + this.stb + ", subscriber_id=" + this.subscriber_id + ", detailMsg=" + this.detailMsg + ", time=" + this.time + ", type=" + this.type + ", dpoName=" + this.dpoName + ", phoneModel=" + this.phoneModel + ", phoneMake=" + this.phoneMake + ", osVersion=" + this.osVersion + ")";
    }
}
