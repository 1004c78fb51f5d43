/*
 * Holds a user's id, id type, DthOperator and otp for passing between Android components as a
 * Parcelable; only otp can change after construction. All four values are checked non-null on the
 * way in. The nested DthOperator is written inline by its own writeToParcel and read back through
 * DthOperator.CREATOR, so both sides rely on the DthOperator parcel layout matching at that exact
 * position.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class User implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UserCreator();

    private final String userId;
    private final String idType;
    private final DthOperator dthOperator;
    private String otp;

    /**
     * Intrinsics throws when any of the four arguments is null, otp included, so pass an empty
     * string when there is no otp yet.
     */
    public User(String id, String idType, DthOperator dthOperator, String otp) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(idType, "idType");
        Intrinsics.checkParameterIsNotNull(dthOperator, "dthOperator");
        Intrinsics.checkParameterIsNotNull(otp, "otp");
        this.userId = id;
        this.idType = idType;
        this.dthOperator = dthOperator;
        this.otp = otp;
    }

    // Default-arguments constructor: bit 8 in mask replaces otp with an empty string.
    public User(String id, String idType, DthOperator dthOperator, String otp, int mask, DefaultConstructorMarker marker) {
        // otp is the argument at position 3, so only bit 8 matters; every other mask bit is
        // ignored.
        this(id, idType, dthOperator, (mask & 8) != 0 ? "" : otp);
    }

    public final DthOperator getDthOperator() {
        return this.dthOperator;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getIdType() {
        return this.idType;
    }

    public final String getOtp() {
        return this.otp;
    }

    public int describeContents() {
        return 0;
    }

    public final void setOtp(String otp) {
        // Rejects null in the same way the constructor does, which keeps otp non-null for the
        // object's whole life.
        Intrinsics.checkParameterIsNotNull(otp, "<set-?>");
        this.otp = otp;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof User) {
                User user = (User) obj;
                if (Intrinsics.areEqual(this.userId, user.userId) && Intrinsics.areEqual(this.idType, user.idType) && Intrinsics.areEqual(this.dthOperator, user.dthOperator) && Intrinsics.areEqual(this.otp, user.otp)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Every field is checked non-null on entry, so the null branches here do not fire for objects
     * built through the constructors. Each step is 31 * h plus the field's hash.
     */
    public int hashCode() {
        String id = this.userId;
        int i2 = 0;
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String type = this.idType;
        int hashCode2 = (hashCode + (type != null ? type.hashCode() : 0)) * 31;
        DthOperator operator = this.dthOperator;
        int hashCode3 = (hashCode2 + (operator != null ? operator.hashCode() : 0)) * 31;
        String otpValue = this.otp;
        if (otpValue != null) {
            i2 = otpValue.hashCode();
        }
        return hashCode3 + i2;
    }

    public String toString() {
        return "User(id=" + this.userId + ", idType=" + this.idType + ", dthOperator=" + this.dthOperator + ", otp=" + this.otp + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.userId);
        parcel.writeString(this.idType);
        // Writing DthOperator directly, rather than with writeParcelable, stores no class name, so
        // the reader must call DthOperator.CREATOR at exactly this point.
        this.dthOperator.writeToParcel(parcel, 0);
        parcel.writeString(this.otp);
    }

    public static final class UserCreator implements Parcelable.Creator {

        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Reads in write order: two strings, the inline DthOperator, then otp. A null string
            // from the parcel makes the constructor throw.
            return new User(parcel.readString(), parcel.readString(), (DthOperator) DthOperator.CREATOR.createFromParcel(parcel), parcel.readString());
        }

        public final Object[] newArray(int size) {
            return new User[size];
        }
    }
}
