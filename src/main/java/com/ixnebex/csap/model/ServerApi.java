/*
 * Describes one server endpoint as read from JSON by Gson, with each field naming the JSON key it
 * maps from. Only url and type have getters, while equals, hashCode and toString cover all five
 * fields.
 */
package com.ixnebex.csap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ServerApi {

  @SerializedName("id")
  @Expose
  private final long id;

  @SerializedName("api")
  @Expose
  private final String url;

  @SerializedName("apitype")
  @Expose
  private final String type;

  @SerializedName("apiheader")
  @Expose
  private final String headers;

  /**
   * Holds the "reqheader" value as text, not as a boolean.
   */
  @SerializedName("reqheader")
  @Expose
  private final String isHeaderRequired;

  public final String getUrl() {
    return this.url;
  }

  public final String getType() {
    return this.type;
  }

  /**
   * url, type and isHeaderRequired must be non-null, while headers may be null.
   */
  public ServerApi(long id, String url, String type, String headers, String isHeaderRequired) {
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(isHeaderRequired, "isHeaderRequired");

    this.id = id;
    this.url = url;
    this.type = type;
    this.headers = headers;
    this.isHeaderRequired = isHeaderRequired;
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ServerApi) {
        ServerApi that = (ServerApi) other;
        if (this.id == that.id && Intrinsics.areEqual(this.url, that.url) &&
            Intrinsics.areEqual(this.type, that.type) &&
            Intrinsics.areEqual(this.headers, that.headers) &&
            Intrinsics.areEqual(this.isHeaderRequired, that.isHeaderRequired)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    long idValue = id;
    // Folds the 64-bit id into 32 bits by XOR of its halves. For example, id 1 with all four
    // strings null gives ((1*31)*31*31)*31 = 923521.
    int idHash = (int)(idValue ^ idValue >>> 32);
    byte prime = 31;
    int result;
    int fieldHash;
    if (url != null) {
      fieldHash = this.url.hashCode();
    } else {
      fieldHash = 0;
    }

    // A null string adds 0, in line with the null-safe comparisons in equals.
    result = (idHash * prime + fieldHash) * prime;
    if (type != null) {
      fieldHash = this.type.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * prime;
    if (headers != null) {
      fieldHash = this.headers.hashCode();
    } else {
      fieldHash = 0;
    }

    result = (result + fieldHash) * prime;
    if (isHeaderRequired != null) {
      fieldHash = this.isHeaderRequired.hashCode();
    } else {
      fieldHash = 0;
    }

    return result + fieldHash;
  }

  public String toString() {
    return "ServerApi(id=" + this.id + ", url=" + this.url + ", type=" + this.type + ", headers=" + this.headers + ", isHeaderRequired=" + this.isHeaderRequired + ")";
  }
}
