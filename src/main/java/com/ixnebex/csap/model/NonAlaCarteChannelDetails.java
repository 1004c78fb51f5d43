/*
 * An immutable pair of a list of channel names and a dthOperatorName string, with value equality
 * and hashing over both. It implements neither Parcelable nor Serializable.
 */
package com.ixnebex.csap.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NonAlaCarteChannelDetails {

  private final List<String> channelNames;

  private final String dthOperatorName;

  public final List<String> getChannelNames() {
    return this.channelNames;
  }

  public final String getDthOperatorName() {
    return this.dthOperatorName;
  }

  /**
   * Both arguments must be non-null. The fields are final, but the list is kept by reference, so
   * later changes to it by the caller stay visible here.
   */
  public NonAlaCarteChannelDetails(List<String> channelNames, String dthOperatorName) {
    Intrinsics.checkNotNullParameter(channelNames, "channelNames");
    Intrinsics.checkNotNullParameter(dthOperatorName, "dthOperatorName");
    this.channelNames = channelNames;
    this.dthOperatorName = dthOperatorName;
  }

  public String toString() {
    return "NonAlaCarteChannelDetails(channelNames=" + this.channelNames + ", dthOperatorName=" + this.dthOperatorName + ")";
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof NonAlaCarteChannelDetails) {
        NonAlaCarteChannelDetails that = (NonAlaCarteChannelDetails)other;
        if (Intrinsics.areEqual(this.channelNames, that.channelNames) && Intrinsics.areEqual(this.dthOperatorName, that.dthOperatorName)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    List<String> channelNamesValue = this.channelNames;
    // The hash is channelNames' hash times 31 plus the operator name's hash. For example, an empty
    // list (hash 1) with name "A" (hash 65) gives 31 + 65 = 96.
    int channelNamesHash = channelNamesValue != null ? this.channelNames.hashCode() : 0;
    int result = channelNamesHash * 31;
    String dthOperatorStringValue = this.dthOperatorName;
    int dthOperatorNameValue = dthOperatorStringValue != null ? dthOperatorStringValue.hashCode() : 0;
    return result + dthOperatorNameValue;
  }
}
