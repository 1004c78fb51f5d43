/*
 * Models one operator entry, read from JSON by Gson and passed between screens as a Parcelable.
 * Only the @Expose fields take part in JSON, so selected is never read from or written to it.
 * writeToParcel fixes the parcel layout and DthOperatorCreator must mirror it, with each nullable
 * Integer stored as a flag followed by its value.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * One DTH/cable operator of the operator list. selected is local state of the list screen and is
 * not part of the JSON.
 */
public final class DthOperator implements Parcelable {

    /**
     * The framework looks this field up by the name CREATOR when it unparcels the type.
     */
    public static final Parcelable.Creator CREATOR = new DthOperatorCreator();

    @Expose
    @SerializedName("id")
    private long operatorId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("img_url")
    private String logoUrl;
    @Expose
    @SerializedName("customer_care")
    private String customerCare;
    @Expose
    @SerializedName("maintenance")
    private Integer maintenance;
    @Expose
    @SerializedName("status")
    private Integer status;
    /**
     * selected is part of equals and hashCode, so selecting an operator changes its equality and
     * hash.
     */
    private boolean selected;

    public DthOperator(long operatorId, String name, String logoUrl, String customerCare, Integer maintenance, Integer status, boolean selected) {
        // A null name throws here; the other strings and both Integers may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        this.operatorId = operatorId;
        this.name = name;
        this.logoUrl = logoUrl;
        this.customerCare = customerCare;
        this.maintenance = maintenance;
        this.status = status;
        this.selected = selected;
    }

    public final long getOperatorId() {
        return this.operatorId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLogoUrl() {
        return this.logoUrl;
    }

    public final String getCustomerCare() {
        return this.customerCare;
    }

    public final Integer getMaintenance() {
        return this.maintenance;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DthOperator)) {
            return false;
        }
        DthOperator other = (DthOperator) obj;
        // All seven fields are compared, selected included; Intrinsics.areEqual treats two nulls
        // as equal.
        return this.operatorId == other.operatorId && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.logoUrl, other.logoUrl) && Intrinsics.areEqual(this.customerCare, other.customerCare) && Intrinsics.areEqual(this.maintenance, other.maintenance) && Intrinsics.areEqual(this.status, other.status) && this.selected == other.selected;
    }

    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits of the id; each null field adds 0.
        int result = Long.hashCode(this.operatorId);
        result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
        result = result * 31 + (this.logoUrl != null ? this.logoUrl.hashCode() : 0);
        result = result * 31 + (this.customerCare != null ? this.customerCare.hashCode() : 0);
        result = result * 31 + (this.maintenance != null ? this.maintenance.hashCode() : 0);
        result = result * 31 + (this.status != null ? this.status.hashCode() : 0);
        return result * 31 + (this.selected ? 1 : 0);
    }

    public String toString() {
        return "DthOperator(operatorId=" + this.operatorId + ", name=" + this.name + ", logoUrl=" + this.logoUrl + ", customerCare=" + this.customerCare + ", maintenance=" + this.maintenance + ", status=" + this.status + ", selected=" + this.selected + ")";
    }

    /**
     * The nullable Integers are written as a presence flag followed by the value.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.operatorId);
        // writeString accepts null and readString returns it, so the optional strings round-trip
        // as null.
        parcel.writeString(this.name);
        parcel.writeString(this.logoUrl);
        parcel.writeString(this.customerCare);
        // Example: maintenance 3 writes 1 then 3, while null writes a single 0, so the reader has
        // to check the flag before reading a value.
        writeNullableInt(parcel, this.maintenance);
        writeNullableInt(parcel, this.status);
        parcel.writeInt(this.selected ? 1 : 0);
    }

    /**
     * The flag is what tells a stored 0 apart from null.
     */
    private static void writeNullableInt(Parcel parcel, Integer value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(value);
        }
    }

    private static Integer readNullableInt(Parcel parcel) {
        // The flag is read first as the condition, and the value is read only when the flag is
        // nonzero, which keeps the parcel position aligned.
        return parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
    }

    public static final class DthOperatorCreator implements Parcelable.Creator {

        public final Object createFromParcel(Parcel in) {
            // Reads run left to right: a long, three strings, two flagged ints, then selected as
            // nonzero-is-true. A parcel holding a null name fails the constructor's null check.
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads must stay in write order.
            return new DthOperator(in.readLong(), in.readString(), in.readString(), in.readString(), readNullableInt(in), readNullableInt(in), in.readInt() != 0);
        }

        public final Object[] newArray(int size) {
            return new DthOperator[size];
        }
    }
}
