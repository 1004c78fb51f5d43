/*
 * Carries only a bouquet id, read from the JSON key bouquet_id and parcelled as a single long.
 * Equality, hashing and the parcel format all rest on that one id, so two instances with the same
 * id are interchangeable in sets and maps.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BouquetCompact implements BouquetModel {
    public static final Parcelable.Creator CREATOR = new BouquetCompactCreator();
    @Expose
    @SerializedName("bouquet_id")
    private final long bouquetId;

    public static final class BouquetCompactCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Reads back the single long written by writeToParcel.
            return new BouquetCompact(parcel.readLong());
        }

        @Override
        public final Object[] newArray(int size) {
            return new BouquetCompact[size];
        }
    }

    public BouquetCompact(long bouquetId) {
        this.bouquetId = bouquetId;
    }

    public final long getBouquetId() {
        return this.bouquetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Any object that is not a BouquetCompact is unequal, including a full Bouquet with
            // the same id.
            return (obj instanceof BouquetCompact) && this.bouquetId == ((BouquetCompact) obj).bouquetId;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        long bouquetId = this.bouquetId;
        // Folds the long id by XORing its high and low halves, matching Long.hashCode; id 5 hashes
        // to 5.
        return (int) (bouquetId ^ (bouquetId >>> 32));
    }

    @Override
    public String toString() {
        return "BouquetCompact(id=" + this.bouquetId + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeLong(this.bouquetId);
    }
}
