/*
 * Wraps only a channel id as a Parcelable BouquetModel that Gson maps from the channel_id key;
 * equality and hashing rest on that id alone.
 */
package com.ixnebex.csap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelCompact implements BouquetModel {

    public static final Parcelable.Creator CREATOR = new ChannelCompactCreator();

    @SerializedName("channel_id")
    @Expose
    private final long channelId;

    public ChannelCompact(long id) {
        this.channelId = id;
    }

    public final long getChannelId() {
        return this.channelId;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ChannelCompact) || this.channelId != ((ChannelCompact) obj).channelId) {
                return false;
            }
            return true;
        }
        return true;
    }

    public int hashCode() {
        long id = this.channelId;
        // Folds the 64-bit id into an int by xoring its upper and lower halves. For example, id 5
        // hashes to 5, and equal ids always give equal hashes.
        return (int) (id ^ (id >>> 32));
    }

    public String toString() {
        return "ChannelCompact(id=" + this.channelId + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The Parcel carries just this one long, which ChannelCompactCreator reads back with
        // readLong.
        parcel.writeLong(this.channelId);
    }

    public static final class ChannelCompactCreator implements Parcelable.Creator {

        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            return new ChannelCompact(parcel.readLong());
        }

        public final Object[] newArray(int size) {
            return new ChannelCompact[size];
        }
    }
}
