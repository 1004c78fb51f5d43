/*
 * Holds five independent on/off pack filter flags and carries them between screens as a
 * Parcelable. writeToParcel and ChannelPackFilterCreator must agree on field order, since the
 * parcel stores five bare ints with no names. equals and hashCode cover all five flags, and the
 * setters make the object mutable, so changing a flag after putting a filter into a hash-based
 * collection changes its hash.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The five pack flags are independent. freeChannel belongs to the FTA tab; the other four make up
 * the pack "All" choice.
 */
public final class ChannelPackFilter implements Parcelable {

  private boolean basePackBouquet;

  private boolean otherBouquet;

  private boolean paidChannel;

  private boolean freeChannel;

  private boolean vasChannelBouquet;

  public final boolean getBasePackBouquet() {
    return this.basePackBouquet;
  }

  public final boolean getOtherBouquet() {
    return this.otherBouquet;
  }

  public final boolean getPaidChannel() {
    return this.paidChannel;
  }

  public final boolean getFreeChannel() {
    return this.freeChannel;
  }

  public final boolean getVasChannelBouquet() {
    return this.vasChannelBouquet;
  }

  public final void setBasePackBouquet(boolean basePackBouquet) {
    this.basePackBouquet = basePackBouquet;
  }

  public final void setOtherBouquet(boolean otherBouquet) {
    this.otherBouquet = otherBouquet;
  }

  public final void setPaidChannel(boolean paidChannel) {
    this.paidChannel = paidChannel;
  }

  public final void setFreeChannel(boolean freeChannel) {
    this.freeChannel = freeChannel;
  }

  public final void setVasChannelBouquet(boolean vasChannelBouquet) {
    this.vasChannelBouquet = vasChannelBouquet;
  }

  public ChannelPackFilter(boolean basePackBouquet, boolean otherBouquet, boolean paidChannel, boolean freeChannel, boolean vasChannelBouquet) {
    this.basePackBouquet = basePackBouquet;
    this.otherBouquet = otherBouquet;
    this.paidChannel = paidChannel;
    this.freeChannel = freeChannel;
    this.vasChannelBouquet = vasChannelBouquet;
  }

  // Uses false for each argument whose bit is set in mask.
  public ChannelPackFilter(boolean basePackBouquet, boolean otherBouquet, boolean paidChannel, boolean freeChannel, boolean vasChannelBouquet, int mask, DefaultConstructorMarker marker) {
    // Example: mask 9 (bits 1 and 8) forces basePackBouquet and freeChannel to false and keeps the
    // other three as passed; marker is never read.
    this((mask & 1) != 0 ? false : basePackBouquet, (mask & 2) != 0 ? false : otherBouquet, (mask & 4) != 0 ? false : paidChannel,
        (mask & 8) != 0 ? false : freeChannel, (mask & 16) != 0 ? false : vasChannelBouquet);
  }

  public int describeContents() {
    // Nothing special such as a file descriptor is written, so no content flags are reported.
    return 0;
  }

  /**
   * The flags are written in constructor order, each as 1 or 0.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // Each flag takes a full int in the parcel; the creator treats any nonzero int as true.
    parcel.writeInt(this.basePackBouquet ? 1 : 0);
    parcel.writeInt(this.otherBouquet ? 1 : 0);
    parcel.writeInt(this.paidChannel ? 1 : 0);
    parcel.writeInt(this.freeChannel ? 1 : 0);
    parcel.writeInt(this.vasChannelBouquet ? 1 : 0);
  }

  public boolean equals(Object other) {
    // Identity gives true at once; otherwise anything that is not a ChannelPackFilter, null
    // included, gives false.
    if (this != other) {
      if (other instanceof ChannelPackFilter) {
        ChannelPackFilter that = (ChannelPackFilter)other;
        if (this.basePackBouquet == that.basePackBouquet && this.otherBouquet == that.otherBouquet && this.paidChannel == that.paidChannel
            && this.freeChannel == that.freeChannel && this.vasChannelBouquet == that.vasChannelBouquet) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    // The flags act as five 0/1 digits in base 31, so all 32 combinations hash differently.
    // Example: only otherBouquet and vasChannelBouquet set gives 1, 31, 961, then 29792.
    int result = this.basePackBouquet ? 1 : 0;
    result = result * 31 + (this.otherBouquet ? 1 : 0);
    result = result * 31 + (this.paidChannel ? 1 : 0);
    result = result * 31 + (this.freeChannel ? 1 : 0);
    return result * 31 + (this.vasChannelBouquet ? 1 : 0);
  }

  public String toString() {
    return "ChannelPackFilter(basePackBouquet=" + this.basePackBouquet + ", otherBouquet=" + this.otherBouquet + ", paidChannel=" + this.paidChannel
        + ", freeChannel=" + this.freeChannel + ", vasChannelBouquet=" + this.vasChannelBouquet + ")";
  }

  public static final class ChannelPackFilterCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Java evaluates arguments left to right, so the five reads fill the parameters in the order
      // writeToParcel wrote them.
      return new ChannelPackFilter(in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readInt() != 0);
    }

    @Override
    public final Object[] newArray(int size) {

      // Returns an array of nulls of the requested size for the framework to fill.
      return new ChannelPackFilter[size];
    }
  }

  /**
   * The framework looks this field up by the name CREATOR when it unparcels the type, so renaming
   * it breaks unparceling.
   */
  public static final Parcelable.Creator CREATOR = new ChannelPackFilterCreator();
}
