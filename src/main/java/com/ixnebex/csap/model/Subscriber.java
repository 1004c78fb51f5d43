/*
 * Represents one subscription of a subscriber, read from JSON through Gson and passed between
 * Android components as a Parcelable. The index and selected fields carry no JSON annotations, and
 * selected is the only field with a setter. writeToParcel and SubscriberCreator.createFromParcel
 * must handle the eleven fields in the same order and with the same types, because a Parcel is
 * read back strictly in write order. equals and hashCode cover all eleven fields, including index
 * and selected.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Subscriber implements Parcelable {

    private int index;
    @Expose
    @SerializedName("subscriberid")
    private final String subscriberId;
    @Expose
    @SerializedName("subscriptionid")
    private final String subscriptionId;
    @Expose
    @SerializedName("subscription_price")
    private final double amount;
    @Expose
    @SerializedName("availbalance")
    private final double balance;
    @Expose
    @SerializedName("type")
    private final String type;
    @Expose
    @SerializedName("status")
    private final String status;
    @Expose
    @SerializedName("activationdate")
    private final String activationDate;
    @Expose
    @SerializedName("isltp")
    private final boolean isLtp;
    @Expose
    @SerializedName("dpo_name")
    private final String dpoName;
    /**
     * Selection marker with no JSON annotations, and the only field with a setter; because it
     * feeds equals and hashCode, changing it while the object is in a hash-based set or used as a
     * map key leaves the object filed under its old hash.
     */
    private int selected;

    /**
     * Android's Parcelable mechanism reads this static field by name to rebuild Subscriber objects
     * from a Parcel; it is declared with the raw Creator type.
     */
    public  static final Parcelable.Creator CREATOR = new SubscriberCreator();

    public Subscriber(final int index, final String subscriberId, final String subscriptionId,
                      final double amount, final double balance, final String type, final String status,
                      final String activationDate, final boolean isLtp, final String dpoName,
                      final int selected) {
        this.index = index;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
        this.amount = amount;
        this.balance = balance;
        this.type = type;
        this.status = status;
        this.activationDate = activationDate;
        this.isLtp = isLtp;
        this.dpoName = dpoName;
        this.selected = selected;
    }

    public final String getActivationDate() {
        return this.activationDate;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final double getBalance() {
        return this.balance;
    }

    public final String getDpoName() {
        return this.dpoName;
    }

    @Override
    public int describeContents() {
        // Returns 0, since the parcel written below holds only primitives and strings.
        return 0;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof Subscriber) {
                final Subscriber other = (Subscriber) o;
                // Both doubles are compared with Double.compare, matching the doubleToLongBits
                // hash; index and selected take part, so two entries with the same data but a
                // different selection are unequal.
                if (this.index == other.index && Intrinsics.areEqual(this.subscriberId, other.subscriberId) && Intrinsics.areEqual(this.subscriptionId, other.subscriptionId) && Double.compare(this.amount, other.amount) == 0 && Double.compare(this.balance, other.balance) == 0 && Intrinsics.areEqual(this.type, other.type) && Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.activationDate, other.activationDate) && this.isLtp == other.isLtp && Intrinsics.areEqual(this.dpoName, other.dpoName) && this.selected == other.selected) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getSubscriberId() {
        return this.subscriberId;
    }

    public final String getSubscriptionId() {
        return this.subscriptionId;
    }

    public final String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        int result = this.index * 31;
        String value = this.subscriberId;
        final int withSubscriberId = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.subscriptionId;
        result = (withSubscriberId + (value != null ? value.hashCode() : 0)) * 31;
        long data = Double.doubleToLongBits(this.amount);
        final int withAmount = (result + (int) (data ^ data >>> 32)) * 31;
        data = Double.doubleToLongBits(this.balance);
        result = ((withAmount + (int) (data ^ data >>> 32)) * 31 + (this.type != null ? this.type.hashCode() : 0)) * 31;
        value = this.status;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.activationDate;

        boolean isLtp = this.isLtp;
        // isLtp adds 1 when true and 0 when false, before the next multiply by 31.
        final int withLtp = ((result + (value != null ? value.hashCode() : 0)) * 31 + (isLtp ? 1 : isLtp ? 1 : 0)) * 31;
        value = this.dpoName;

        // selected is added last with no multiply after it, so changing selected from 0 to 1
        // raises the hash by exactly 1.
        return (withLtp + (value != null ? value.hashCode() : 0)) * 31 + this.selected;
    }

    public final boolean isLtp() {
        return this.isLtp;
    }

    public final int getSelected() {
        return this.selected;
    }

    public final void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "Subscriber(index=" + this.index + ", subscriberId=" + this.subscriberId + ", subscriptionId=" + this.subscriptionId + ", amount=" + this.amount + ", balance=" + this.balance + ", type=" + this.type + ", status=" + this.status + ", activationDate=" + this.activationDate + ", isLtp=" + this.isLtp + ", dpoName=" + this.dpoName + ", isSelected=" + this.selected + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int p) {
        // This write order is the contract for reading back: index, the two ids, amount, balance,
        // type, status, activation date, isLtp, dpo name and selected.
        parcel.writeInt(this.index);
        parcel.writeString(this.subscriberId);
        parcel.writeString(this.subscriptionId);
        parcel.writeDouble(this.amount);
        parcel.writeDouble(this.balance);
        parcel.writeString(this.type);
        parcel.writeString(this.status);
        parcel.writeString(this.activationDate);
        // The flag is written as the int 1 or 0, and createFromParcel turns it back into a boolean
        // by testing for non-zero.
        parcel.writeInt(this.isLtp ? 1 : 0);
        parcel.writeString(this.dpoName);
        parcel.writeInt(this.selected);
    }



    public static final class SubscriberCreator implements android.os.Parcelable.Creator {

        @Override
        public final Subscriber createFromParcel(Parcel parcel) {
            // Java evaluates constructor arguments left to right, so each read here lines up with
            // the matching write in writeToParcel; reordering either side shifts every later
            // value.
            return new Subscriber(parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt());
        }

        @Override
        public final Subscriber[] newArray(int size) {
            // Array factory that the Parcelable mechanism uses for typed arrays; every entry
            // starts null.
            return new Subscriber[size];
        }

    }

}
