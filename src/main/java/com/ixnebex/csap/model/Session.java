/*
 * Holds an access token and its token type so the platform can pass them between components
 * through a Parcel. writeToParcel writes the two strings, and SessionCreator reads them back in
 * the same order to rebuild an equal Session. equals and hashCode compare both strings.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Session implements Parcelable {

    private final String accessToken;
    private final String tokenType;
    /**
     * The platform looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new SessionCreator();

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getTokenType() {
        return this.tokenType;
    }

    public Session(String accessToken, String tokenType) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(tokenType, "tokenType");
        this.accessToken = accessToken;
        this.tokenType = tokenType;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the platform the parcel holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Session) {
                Session session = (Session) other;
                if (Intrinsics.areEqual(this.accessToken, session.accessToken) && Intrinsics.areEqual(this.tokenType, session.tokenType)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String accessToken = this.accessToken;
        int result = (accessToken != null ? accessToken.hashCode() : 0) * 31;
        String tokenType = this.tokenType;
        return result + (tokenType != null ? tokenType.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Session(accessToken=" + this.accessToken + ", tokenType=" + this.tokenType + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The write order is the parcel format: accessToken first, then tokenType, matching the
        // reads in createFromParcel.
        parcel.writeString(this.accessToken);
        parcel.writeString(this.tokenType);
    }

    public static final class SessionCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel input) {
            Intrinsics.checkNotNullParameter(input, "in");
            // Java evaluates arguments left to right, so the first readString fills accessToken,
            // which matches the write order.
            return new Session(input.readString(), input.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new Session[size];
        }
    }
}
