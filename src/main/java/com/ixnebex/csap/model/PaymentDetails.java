/*
 * Carries five channel counts and seven money or percentage values, all supplied by the caller;
 * nothing here computes one from another. It can travel as a Parcelable or through Java
 * serialization. The Parcel form is the twelve fields in declaration order, ints first then
 * doubles, and PaymentDetailsCreator reads them back in that order. Only totalFreeChannels and
 * totalChannels have setters; every other field is fixed after construction.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentDetails implements Parcelable, Serializable {

  /**
   * No check ties the counts together; for example, totalChannels is stored as given rather than
   * summed from the others.
   */
  private int totalPaidChannels;
  private int totalFreeChannels;
  private int totalHDChannels;
  private int totalSDChannels;
  private int totalChannels;
  /**
   * Amounts and percentages are plain doubles, and each percentage is kept separately from its
   * matching amount without any calculation between them.
   */
  private double amount;
  private double totalNCF;
  private double gstPercentage;
  private double gstAmount;
  private double entertainmentTaxPercentage;
  private double entertainmentTaxAmount;
  private double netPayableAmount;

  public final int getTotalPaidChannels() {
    return this.totalPaidChannels;
  }

  public final int getTotalFreeChannels() {
    return this.totalFreeChannels;
  }

  /**
   * This field feeds hashCode, so changing it on an instance used as a hash key would leave it in
   * the wrong bucket.
   */
  public final void setTotalFreeChannels(int totalFreeChannels) {
    this.totalFreeChannels = totalFreeChannels;
  }

  public final int getTotalHDChannels() {
    return this.totalHDChannels;
  }

  public final int getTotalSDChannels() {
    return this.totalSDChannels;
  }

  public final int getTotalChannels() {
    return this.totalChannels;
  }

  public final void setTotalChannels(int totalChannels) {
    this.totalChannels = totalChannels;
  }

  public final double getAmount() {
    return this.amount;
  }

  public final double getTotalNCF() {
    return this.totalNCF;
  }

  public final double getGstPercentage() {
    return this.gstPercentage;
  }

  public final double getGstAmount() {
    return this.gstAmount;
  }

  public final double getEntertainmentTaxPercentage() {
    return this.entertainmentTaxPercentage;
  }

  public final double getEntertainmentTaxAmount() {
    return this.entertainmentTaxAmount;
  }

  public final double getNetPayableAmount() {
    return this.netPayableAmount;
  }

  /**
   * Stores every argument as is, without any range or sign validation.
   */
  public PaymentDetails(int totalPaidChannels, int totalFreeChannels, int totalHDChannels, int totalSDChannels, int totalChannels, double amount, double totalNCF, double gstPercentage, double gstAmount, double entertainmentTaxPercentage, double entertainmentTaxAmount, double netPayableAmount) {
    this.totalPaidChannels = totalPaidChannels;
    this.totalFreeChannels = totalFreeChannels;
    this.totalHDChannels = totalHDChannels;
    this.totalSDChannels = totalSDChannels;
    this.totalChannels = totalChannels;
    this.amount = amount;
    this.totalNCF = totalNCF;
    this.gstPercentage = gstPercentage;
    this.gstAmount = gstAmount;
    this.entertainmentTaxPercentage = entertainmentTaxPercentage;
    this.entertainmentTaxAmount = entertainmentTaxAmount;
    this.netPayableAmount = netPayableAmount;
  }

  // Replaces each argument whose bit is set in mask with zero.
  public PaymentDetails(int totalPaidChannels, int totalFreeChannels, int totalHDChannels, int totalSDChannels, int totalChannels, double amount, double totalNCF, double gstPercentage, double gstAmount, double entertainmentTaxPercentage, double entertainmentTaxAmount, double netPayableAmount, int mask, DefaultConstructorMarker marker) {
    // Bits 1, 2, 4 up to 2048 map to the twelve arguments in order. For example, mask 33 (1 + 32)
    // zeroes totalPaidChannels and amount and keeps the rest.
    this((mask & 1) != 0 ? 0 : totalPaidChannels,
        (mask & 2) != 0 ? 0 : totalFreeChannels,
        (mask & 4) != 0 ? 0 : totalHDChannels,
        (mask & 8) != 0 ? 0 : totalSDChannels,
        (mask & 16) != 0 ? 0 : totalChannels,
        (mask & 32) != 0 ? 0.0D : amount,
        (mask & 64) != 0 ? 0.0D : totalNCF,
        (mask & 128) != 0 ? 0.0D : gstPercentage,
        (mask & 256) != 0 ? 0.0D : gstAmount,
        (mask & 512) != 0 ? 0.0D : entertainmentTaxPercentage,
        (mask & 1024) != 0 ? 0.0D : entertainmentTaxAmount,
        (mask & 2048) != 0 ? 0.0D : netPayableAmount);
  }

  public PaymentDetails() {
    // 4095 has all twelve low bits set, so every field becomes zero whatever literals are passed.
    this(0, 0, 0, 0, 0, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 4095, (DefaultConstructorMarker)null);
  }

  public int describeContents() {
    return 0;
  }

  /**
   * Five ints and then seven doubles; reordering any write without the same change in the creator
   * would shift every later field.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeInt(this.totalPaidChannels);
    parcel.writeInt(this.totalFreeChannels);
    parcel.writeInt(this.totalHDChannels);
    parcel.writeInt(this.totalSDChannels);
    parcel.writeInt(this.totalChannels);
    parcel.writeDouble(this.amount);
    parcel.writeDouble(this.totalNCF);
    parcel.writeDouble(this.gstPercentage);
    parcel.writeDouble(this.gstAmount);
    parcel.writeDouble(this.entertainmentTaxPercentage);
    parcel.writeDouble(this.entertainmentTaxAmount);
    parcel.writeDouble(this.netPayableAmount);
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PaymentDetails) {
        PaymentDetails that = (PaymentDetails)other;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which keeps equals
        // consistent with the bit-based hashCode.
        if (this.totalPaidChannels == that.totalPaidChannels && this.totalFreeChannels == that.totalFreeChannels && this.totalHDChannels == that.totalHDChannels && this.totalSDChannels == that.totalSDChannels && this.totalChannels == that.totalChannels && Double.compare(this.amount, that.amount) == 0 && Double.compare(this.totalNCF, that.totalNCF) == 0 && Double.compare(this.gstPercentage, that.gstPercentage) == 0 && Double.compare(this.gstAmount, that.gstAmount) == 0 && Double.compare(this.entertainmentTaxPercentage, that.entertainmentTaxPercentage) == 0 && Double.compare(this.entertainmentTaxAmount, that.entertainmentTaxAmount) == 0 && Double.compare(this.netPayableAmount, that.netPayableAmount) == 0) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public int hashCode() {
    // Runs a 31-multiplier chain over all twelve fields in declaration order. Ints add directly,
    // and each double adds the XOR of the high and low halves of its doubleToLongBits value. For
    // the no-argument instance every term is 0, so the hash is 0.
    int value = this.totalPaidChannels;
    int hash = value * 31;
    value = this.totalFreeChannels;
    hash = (hash + value) * 31;
    value = this.totalHDChannels;
    hash = (hash + value) * 31;
    value = this.totalSDChannels;
    hash = (hash + value) * 31;
    value = this.totalChannels;
    long bits = Double.doubleToLongBits(this.amount);
    int acc = hash + value;
    acc *= 31;
    // Folds amount's 64-bit pattern into 32 bits; the same fold repeats for each later double.
    value = (int)(bits ^ bits >>> 32);
    acc += value;
    acc *= 31;
    bits = Double.doubleToLongBits(this.totalNCF);
    value = (int)(bits ^ bits >>> 32);
    hash = (acc + value) * 31;
    bits = Double.doubleToLongBits(this.gstPercentage);
    value = (int)(bits ^ bits >>> 32);
    acc = (hash + value) * 31;
    bits = Double.doubleToLongBits(this.gstAmount);
    value = (int)(bits ^ bits >>> 32);
    hash = (acc + value) * 31;
    bits = Double.doubleToLongBits(this.entertainmentTaxPercentage);
    value = (int)(bits ^ bits >>> 32);
    acc = (hash + value) * 31;
    bits = Double.doubleToLongBits(this.entertainmentTaxAmount);
    value = (int)(bits ^ bits >>> 32);
    hash = (acc + value) * 31;
    bits = Double.doubleToLongBits(this.netPayableAmount);
    value = (int)(bits ^ bits >>> 32);
    return hash + value;
  }

  public String toString() {
    return "PaymentDetails(totalPaidChannels=" + this.totalPaidChannels + ", totalFreeChannels=" + this.totalFreeChannels + ", totalHDChannels=" + this.totalHDChannels + ", totalSDChannels=" + this.totalSDChannels + ", totalChannels=" + this.totalChannels + ", amount=" + this.amount + ", totalNCF=" + this.totalNCF + ", gstPercentage=" + this.gstPercentage + ", gstAmount=" + this.gstAmount + ", entertainmentTaxPercentage=" + this.entertainmentTaxPercentage + ", entertainmentTaxAmount=" + this.entertainmentTaxAmount + ", netPayableAmount=" + this.netPayableAmount + ")";
  }

  public static final class PaymentDetailsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "in");
      // Java evaluates arguments left to right, so the five readInt calls fill the counts and the
      // seven readDouble calls fill the doubles, matching the write order.
      return new PaymentDetails(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
    }

    @Override
    public final Object[] newArray(int size) {
      return (PaymentDetails[])(new PaymentDetails[size]);
    }
  }

  /**
   * Android finds the creator through this public static CREATOR field, so the name must stay.
   */
  public static final Parcelable.Creator CREATOR = (Parcelable.Creator) (new PaymentDetails.PaymentDetailsCreator());
}
