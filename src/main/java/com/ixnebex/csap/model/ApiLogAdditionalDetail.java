/*
 * Holds the URL, request, response, title and message strings attached to an ApiLog, each mapped
 * through Gson annotations to a JSON key of the same name. The no-argument constructor sets every
 * field to "NA". Setters allow message, title and URL to be changed afterward, while request and
 * response are fixed at construction.
 */
package com.ixnebex.csap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ApiLogAdditionalDetail {

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("request")
    private String request;
    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Constructor without parameter
     * Initialize all variable with default value
     */
    public ApiLogAdditionalDetail() {
        // Delegates to the primary constructor with "NA" for all five fields, so a default detail
        // has no null field.
        this(
                "NA",
                "NA",
                "NA",
                "NA",
                "NA"
        );
    }

    /**
     *  Primary Constructor
     */
    public ApiLogAdditionalDetail(
            String url,
            String request,
            String response,
            String title,
            String message) {
        // Keeps the given references as they are, nulls included.
        this.url = url;
        this.request = request;
        this.response = response;
        this.title = title;
        this.message = message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ApiLogAdditionalDetail) {
                final ApiLogAdditionalDetail other = (ApiLogAdditionalDetail) o;
                // Null-aware comparison of all five fields, where two null fields count as equal.
                if (Intrinsics.areEqual(this.url, other.url) && Intrinsics.areEqual(this.request, other.request) && Intrinsics.areEqual(this.response, other.response) && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.message, other.message)) {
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
        // Folds the five fields in the equals order with multiplier 31, a null adding 0; changing
        // message, title or url through a setter therefore changes the hash.
        int result = (this.url != null ? this.url.hashCode() : 0) * 31;
        result = (result + (this.request != null ? this.request.hashCode() : 0)) * 31;
        result = (result + (this.response != null ? this.response.hashCode() : 0)) * 31;
        result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
        return result + (this.message != null ? this.message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ApiLogAdditionalDetail(url=" + this.url + ", request=" + this.request + ", response=" + this.response + ", title=" + this.title + ", message=" + this.message + ")";
    }

}
