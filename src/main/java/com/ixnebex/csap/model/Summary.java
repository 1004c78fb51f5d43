/*
 * Bundles channel and bouquet totals, two amounts, two strings and a list of BouquetModel items
 * into one value object. The object can cross Android component boundaries as a Parcelable and can
 * also be Java-serialized. The list reference is stored as passed and returned unchanged by
 * getSubscriptionList, so edits to that list show through equals, hashCode and the parcel.
 * writeToParcel and SummaryCreator follow the constructor's parameter order rather than the field
 * declaration order. The list travels as a count followed by each item written with
 * writeParcelable.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Summary implements Parcelable, Serializable {

    public static final Parcelable.Creator CREATOR = new SummaryCreator();

    private final String menuUpdateOn;
    private final int totalBouquet;
    private final int totalChannels;
    private final int totalAlacarteChannels;
    private final int totalFreeChannels;
    private final int totalPaidChannels;
    private final String activationDate;
    private final double subscriptionValue;
    private final double balance;
    private final boolean isExistingRequest;
    /**
     * Not final but has no setter. Every item must be Parcelable, since writeToParcel hands each
     * one to writeParcelable.
     */
    private List<BouquetModel> subscriptionList;

    /**
     * menuUpdateOn and subscriptionList must be non-null or Intrinsics throws. activationDate may
     * be null, and the counts and amounts are taken without range checks.
     */
    public Summary(String menuUpdateOn, boolean isExistingRequest, int totalBouquet, int totalChannels, int totalAlacarteChannels, int totalFreeChannels, int totalPaidChannels, String activationDate, double subscriptionValue, double balance, List<BouquetModel> subscriptionList) {
        Intrinsics.checkParameterIsNotNull(menuUpdateOn, "menuUpdateOn");
        Intrinsics.checkParameterIsNotNull(subscriptionList, "subscriptionList");
        this.menuUpdateOn = menuUpdateOn;
        this.isExistingRequest = isExistingRequest;
        this.totalBouquet = totalBouquet;
        this.totalChannels = totalChannels;
        this.totalAlacarteChannels = totalAlacarteChannels;
        this.totalFreeChannels = totalFreeChannels;
        this.totalPaidChannels = totalPaidChannels;
        this.activationDate = activationDate;
        this.subscriptionValue = subscriptionValue;
        this.balance = balance;
        this.subscriptionList = subscriptionList;
    }

    public final String getActivationDate() {
        return this.activationDate;
    }

    public final double getBalance() {
        return this.balance;
    }

    public final String getMenuUpdateOn() {
        return this.menuUpdateOn;
    }

    public final List<BouquetModel> getSubscriptionList() {
        return this.subscriptionList;
    }

    public int describeContents() {
        return 0;
    }

    public final double getSubscriptionValue() {
        return this.subscriptionValue;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Summary) {
                Summary summary = (Summary) obj;
                // Doubles go through Double.compare, so NaN matches NaN but 0.0 does not match
                // -0.0. This keeps equals in step with the doubleToLongBits hashing below; the
                // list compares through its own equals.
                if (Intrinsics.areEqual(this.menuUpdateOn, summary.menuUpdateOn) && this.isExistingRequest == summary.isExistingRequest && this.totalBouquet == summary.totalBouquet && this.totalChannels == summary.totalChannels && this.totalAlacarteChannels == summary.totalAlacarteChannels && this.totalFreeChannels == summary.totalFreeChannels && this.totalPaidChannels == summary.totalPaidChannels && Intrinsics.areEqual(this.activationDate, summary.activationDate) && Double.compare(this.subscriptionValue, summary.subscriptionValue) == 0 && Double.compare(this.balance, summary.balance) == 0 && Intrinsics.areEqual(this.subscriptionList, summary.subscriptionList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int getTotalAlacarteChannels() {
        return this.totalAlacarteChannels;
    }

    public final int getTotalBouquet() {
        return this.totalBouquet;
    }

    public final int getTotalChannels() {
        return this.totalChannels;
    }

    /**
     * Folds the fields in the same order as equals, using the multiply-by-31 scheme; the boolean
     * adds 1 when true and 0 when false.
     */
    public int hashCode() {
        String updateOn = this.menuUpdateOn;
        int hashCode = (updateOn != null ? updateOn.hashCode() : 0) * 31;
        boolean existingRequest = this.isExistingRequest;
        int i4 = ((((((hashCode + (existingRequest ? 1 : 0)) * 31 + this.totalBouquet) * 31 + this.totalChannels) * 31 + this.totalAlacarteChannels) * 31 + this.totalFreeChannels) * 31 + this.totalPaidChannels) * 31;
        String date = this.activationDate;
        int hashCode2 = (i4 + (date != null ? date.hashCode() : 0)) * 31;
        // doubleToLongBits gives identical bits for values that Double.compare calls equal, and
        // the 64 bits are folded by xoring their halves. For 0.0 every bit is zero, so that term
        // adds 0.
        long valueBits = Double.doubleToLongBits(this.subscriptionValue);
        long balanceBits = Double.doubleToLongBits(this.balance);
        List<BouquetModel> list = this.subscriptionList;
        return ((hashCode2 + (int) (valueBits ^ (valueBits >>> 32))) * 31 + (int) (balanceBits ^ (balanceBits >>> 32))) * 31 + (list != null ? list.hashCode() : 0);
    }

    public final boolean isExistingRequest() {
        return this.isExistingRequest;
    }

    public String toString() {
        return "Summary(menuUpdateOn=" + this.menuUpdateOn + ", isExistingRequest=" + this.isExistingRequest + ", totalBouquet=" + this.totalBouquet + ", totalChannels=" + this.totalChannels + ", totalAlacarteChannels=" + this.totalAlacarteChannels + ", totalFreeChannels=" + this.totalFreeChannels + ", totalPaidChannels=" + this.totalPaidChannels + ", activationDate=" + this.activationDate + ", subscriptionValue=" + this.subscriptionValue + ", balance=" + this.balance + ", subscriptionList=" + this.subscriptionList + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.menuUpdateOn);
        parcel.writeInt(this.isExistingRequest ? 1 : 0);
        parcel.writeInt(this.totalBouquet);
        parcel.writeInt(this.totalChannels);
        parcel.writeInt(this.totalAlacarteChannels);
        parcel.writeInt(this.totalFreeChannels);
        parcel.writeInt(this.totalPaidChannels);
        parcel.writeString(this.activationDate);
        parcel.writeDouble(this.subscriptionValue);
        parcel.writeDouble(this.balance);
        List<BouquetModel> list = this.subscriptionList;
        // The item count goes first so the reader knows how many items follow; an empty list
        // writes only 0.
        parcel.writeInt(list.size());
        for (BouquetModel item : list) {
            // writeParcelable stores each item's class name ahead of its fields, which lets
            // readParcelable recreate the right concrete type even when items of different types
            // share the list.
            parcel.writeParcelable(item, flags);
        }
    }

    public static final class SummaryCreator implements Parcelable.Creator {

        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            String readString = parcel.readString();
            boolean existingRequest = parcel.readInt() != 0;
            int readInt = parcel.readInt();
            int readInt2 = parcel.readInt();
            int readInt3 = parcel.readInt();
            int readInt4 = parcel.readInt();
            int readInt5 = parcel.readInt();
            String readString2 = parcel.readString();
            double readDouble = parcel.readDouble();
            double readDouble2 = parcel.readDouble();
            int readInt6 = parcel.readInt();
            // The count sizes the list and the loop then counts it down to zero. A negative count
            // from a malformed parcel makes the ArrayList constructor throw.
            ArrayList<BouquetModel> arrayList = new ArrayList<>(readInt6);
            for (; readInt6 != 0; readInt6--) {
                // Summary's class loader resolves the class name that writeParcelable stored for
                // each item.
                arrayList.add((BouquetModel) parcel.readParcelable(Summary.class.getClassLoader()));
            }
            return new Summary(readString, existingRequest, readInt, readInt2, readInt3, readInt4, readInt5, readString2, readDouble, readDouble2, arrayList);
        }

        public final Object[] newArray(int size) {
            return new Summary[size];
        }
    }
}
