/*
 * Two independent, settable boolean flags, hd and nonHd, with value equality and a Parcel form of
 * two 0 or 1 ints. Nothing prevents both being true or both false, and the no-argument constructor
 * leaves both false.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QualityFilter implements Parcelable {

  private boolean hd;

  private boolean nonHd;

  public final boolean isHd() {
    return this.hd;
  }

  public final boolean isNonHd() {
    return this.nonHd;
  }

  public final void setHd(boolean hd) {
    this.hd = hd;
  }

  public final void setNonHd(boolean nonHd) {
    this.nonHd = nonHd;
  }

  public QualityFilter(boolean hd, boolean nonHd) {
    this.hd = hd;
    this.nonHd = nonHd;
  }

  // Uses false for each argument whose bit is set in mask.
  public QualityFilter(boolean hd, boolean nonHd, int mask, DefaultConstructorMarker marker) {
    // Mask 3 sets both bits, so both flags end up false whatever is passed; mask 1 alone clears
    // only hd.
    this((mask & 1) != 0 ? false : hd, (mask & 2) != 0 ? false : nonHd);
  }

  public QualityFilter() {
    this(false, false, 3, (DefaultConstructorMarker)null);
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // The hd-then-nonHd order must match the creator's reads.
    parcel.writeInt(this.hd ? 1 : 0);
    parcel.writeInt(this.nonHd ? 1 : 0);
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof QualityFilter) {
        QualityFilter that = (QualityFilter)other;
        if (this.hd == that.hd && this.nonHd == that.nonHd) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    // Gives four distinct hashes: 0 for neither flag, 1 for nonHd only, 31 for hd only and 32 for
    // both.
    int hdHash = this.hd ? 1 : 0;
    int result = hdHash * 31;
    int nonHdHash = this.nonHd ? 1 : 0;
    return result + nonHdHash;
  }

  public String toString() {
    return "QualityFilter(isHD=" + this.hd + ", isNonHD=" + this.nonHd + ")";
  }

  public static final class QualityFilterCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Arguments are evaluated left to right, so the first int read goes to hd and the second to
      // nonHd, matching the write order.
      return new QualityFilter(in.readInt() != 0, in.readInt() != 0);
    }

    @Override
    public final Object[] newArray(int size) {

      return new QualityFilter[size];
    }
  }

  public static final Parcelable.Creator CREATOR = new QualityFilterCreator();
}
