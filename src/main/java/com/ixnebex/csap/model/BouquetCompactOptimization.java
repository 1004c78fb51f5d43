/*
 * Pairs a bouquet id with an integer base-pack value, both bound to JSON keys by Gson annotations,
 * and parcels them as a long followed by an int. equals and hashCode use both fields, so the same
 * id with different isBasePack values gives two distinct instances.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BouquetCompactOptimization implements BouquetModel {
    public static final Parcelable.Creator CREATOR = new BouquetCompactOptimizationCreator();
    @Expose
    @SerializedName("bouquet_id")
    private final long bouquetId;
    @Expose
    @SerializedName("is_basepack")
    private final int isBasePack;

    public static final class BouquetCompactOptimizationCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Arguments are evaluated left to right, so the long is read before the int, matching
            // writeToParcel.
            return new BouquetCompactOptimization(parcel.readLong(), parcel.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new BouquetCompactOptimization[size];
        }
    }

    public BouquetCompactOptimization(long bouquetId, int isBasePack) {
        this.bouquetId = bouquetId;
        this.isBasePack = isBasePack;
    }

    public final long getBouquetId() {
        return this.bouquetId;
    }

    public final int getIsBasePack() {
        return this.isBasePack;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BouquetCompactOptimization) {
                BouquetCompactOptimization bouquetCompactOptimization = (BouquetCompactOptimization) obj;
                if (this.bouquetId == bouquetCompactOptimization.bouquetId && this.isBasePack == bouquetCompactOptimization.isBasePack) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long bouquetId = this.bouquetId;
        // The id hash is multiplied by 31 and isBasePack is added; for example, id 7 with
        // isBasePack 1 gives 7*31+1 = 218.
        return (((int) (bouquetId ^ (bouquetId >>> 32))) * 31) + this.isBasePack;
    }

    @Override
    public String toString() {
        return "BouquetCompactOptimization(id=" + this.bouquetId + ", isBasePack=" + this.isBasePack + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeLong(this.bouquetId);
        parcel.writeInt(this.isBasePack);
    }
}
