/*
 * Describes a subscriber's current package. It covers status and message, fee and tax figures,
 * channel and bouquet counters, price, balance, activation date, and the lists of bouquets and
 * channels. Gson fills it from JSON, and Android passes it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and ParcelCreator.createFromParcel reads
 * them back in exactly that order to rebuild an object through the constructor, so the two must
 * always change together. Nullable boxed values travel as a presence flag followed by the value,
 * and each Bouquet and Channel writes and reads itself.
 */
package com.ixnebex.csap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixnebex.csap.model.Bouquet;
import com.ixnebex.csap.model.Channel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CurrentSubscriptionResponse implements Parcelable {
    /**
     * Android finds this public static field by its name CREATOR when recreating instances from a
     * Parcel, so it must keep that name and modifier.
     */
    public static final Creator CREATOR = new CurrentSubscriptionResponse.ParcelCreator();

    public final String getActivationDate() {
        return activationDate;
    }

    public final double getAvailbalance() {
        return availbalance;
    }

    /**
     * Both list getters return the stored lists themselves; they are not copies.
     */
    public final List<Bouquet> getBouquets() {
        return bouquets;
    }

    public final List<Channel> getChannels() {
        return channels;
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public final String getMenuUpdateOn() {
        return menuUpdateOn;
    }

    /**
     * Compares all nineteen fields. The two doubles go through Double.compare, so NaN equals NaN
     * and 0.0 differs from -0.0, which matches the bit-based hashing below.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CurrentSubscriptionResponse) {
                CurrentSubscriptionResponse other = (CurrentSubscriptionResponse)o;
                if (status == other.status && Intrinsics.areEqual(message, other.message) && Intrinsics.areEqual(ncfSlab1, other.ncfSlab1) && Intrinsics.areEqual(ncfSlab2, other.ncfSlab2) && Intrinsics.areEqual(gst, other.gst) && Intrinsics.areEqual(entertainmentTax, other.entertainmentTax) && Intrinsics.areEqual(requestType, other.requestType) && Intrinsics.areEqual(menuUpdateOn, other.menuUpdateOn) && Intrinsics.areEqual(isExistingRequest, other.isExistingRequest) && this.totalBouquet == other.totalBouquet && totalChannels == other.totalChannels && totalAlacarte == other.totalAlacarte && totalFreeChannels == other.totalFreeChannels && totalPaidChannels == other.totalPaidChannels && Double.compare(subscriptionPrice, other.subscriptionPrice) == 0 && Double.compare(availbalance, other.availbalance) == 0 && Intrinsics.areEqual(activationDate, other.activationDate) && Intrinsics.areEqual(bouquets, other.bouquets) && Intrinsics.areEqual(channels, other.channels)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final double getSubscriptionPrice() {
        return subscriptionPrice;
    }

    public final int getStatus() {
        return status;
    }

    public final int getTotalAlacarte() {
        return totalAlacarte;
    }

    /**
     * Folds the fields in the same order equals checks them, multiplying by 31 between steps and
     * using 0 for any null reference.
     */
    public int hashCode() {
        int result = status * 31;
        String messageValue = message;
        result = (result + (messageValue != null ? messageValue.hashCode() : 0)) * 31;
        Double slab1 = ncfSlab1;
        result = (result + (slab1 != null ? slab1.hashCode() : 0)) * 31;
        Double slab2 = ncfSlab2;
        result = (result + (slab2 != null ? slab2.hashCode() : 0)) * 31;
        Double gstValue = gst;
        result = (result + (gstValue != null ? gstValue.hashCode() : 0)) * 31;
        Double taxValue = entertainmentTax;
        result = (result + (taxValue != null ? taxValue.hashCode() : 0)) * 31;
        String requestTypeValue = requestType;
        result = (result + (requestTypeValue != null ? requestTypeValue.hashCode() : 0)) * 31;
        String menuUpdateValue = menuUpdateOn;
        result = (result + (menuUpdateValue != null ? menuUpdateValue.hashCode() : 0)) * 31;
        Boolean existingRequest = isExistingRequest;
        result = ((((((result + (existingRequest != null ? existingRequest.hashCode() : 0)) * 31 + this.totalBouquet) * 31 + totalChannels) * 31 + totalAlacarte) * 31 + totalFreeChannels) * 31 + totalPaidChannels) * 31;
        // Each double hashes like Double.hashCode, by XORing the high and low 32 bits of its raw
        // bits. For a price of 1.0 the bits are 0x3FF0000000000000, and the int cast of bits ^
        // (bits >>> 32) gives 0x3FF00000 = 1072693248.
        long priceBits = Double.doubleToLongBits(subscriptionPrice);
        long balanceBits = Double.doubleToLongBits(availbalance);
        String activationDateValue = activationDate;
        result = (((result + (int)(priceBits ^ priceBits >>> 32)) * 31 + (int)(balanceBits ^ balanceBits >>> 32)) * 31 + (activationDateValue != null ? activationDateValue.hashCode() : 0)) * 31;
        List<Bouquet> bouquetList = bouquets;
        result = (result + (bouquetList != null ? bouquetList.hashCode() : 0)) * 31;
        List<Channel> channelList = channels;
        return result + (channelList != null ? channelList.hashCode() : 0);
    }

    public final int getTotalBouquet() {
        return totalBouquet;
    }

    public final int getTotalChannels() {
        return totalChannels;
    }

    public final int getTotalFreeChannels() {
        return totalFreeChannels;
    }

    public final int getTotalPaidChannels() {
        return totalPaidChannels;
    }

    /**
     * May return null, either when the JSON lacks "is_existing_request" or when a parcel carried
     * its absence flag.
     */
    public final Boolean getIsExistingRequest() { return isExistingRequest;
    }

    public String toString() {
        return "CurrentSubscriptionResponse(status=" + status + ", message=" + message + ", ncfSlab1=" + ncfSlab1 + ", ncfSlab2=" + ncfSlab2 + ", gst=" + gst + ", entertainmentTax=" + entertainmentTax + ", requestType=" + requestType + ", menuUpdateOn=" + menuUpdateOn + ", isExistingRequest=" + isExistingRequest + ", totalBouquet=" + this.totalBouquet + ", totalChannels=" + this.totalChannels + ", totalAlacarte=" + this.totalAlacarte + ", totalFreeChannels=" + this.totalFreeChannels + ", totalPaidChannels=" + this.totalPaidChannels + ", price=" + this.subscriptionPrice + ", balance=" + this.availbalance + ", activationDate=" + this.activationDate + ", bouquets=" + this.bouquets + ", channels=" + this.channels + ")";
    }

    /**
     * The flags argument is ignored. Every write here has a matching read at the same position in
     * createFromParcel, and adding a field in one place only shifts every later read.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.status);
        parcel.writeString(this.message);
        // Each nullable Double is written as 1 followed by the value, or as a lone 0 when null.
        // With ncfSlab1 null, only 0 is written, and the reader returns null without consuming a
        // double.
        Double optionalValue = this.ncfSlab1;
        if (optionalValue != null) {
            parcel.writeInt(1);
            parcel.writeDouble(optionalValue);
        } else {
            parcel.writeInt(0);
        }

        optionalValue = this.ncfSlab2;
        if (optionalValue != null) {
            parcel.writeInt(1);
            parcel.writeDouble(optionalValue);
        } else {
            parcel.writeInt(0);
        }

        optionalValue = this.gst;
        if (optionalValue != null) {
            parcel.writeInt(1);
            parcel.writeDouble(optionalValue);
        } else {
            parcel.writeInt(0);
        }

        optionalValue = this.entertainmentTax;
        if (optionalValue != null) {
            parcel.writeInt(1);
            parcel.writeDouble(optionalValue);
        } else {
            parcel.writeInt(0);
        }

        // writeString accepts null, and readString returns it as null, so these strings need no
        // presence flag.
        parcel.writeString(this.requestType);
        parcel.writeString(this.menuUpdateOn);
        // A Boolean takes two ints: a presence flag, then 1 for true or 0 for false.
        Boolean existingRequest = this.isExistingRequest;
        if (existingRequest != null) {
            parcel.writeInt(1);
            parcel.writeInt(existingRequest ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeInt(this.totalBouquet);
        parcel.writeInt(this.totalChannels);
        parcel.writeInt(this.totalAlacarte);
        parcel.writeInt(this.totalFreeChannels);
        parcel.writeInt(this.totalPaidChannels);
        parcel.writeDouble(this.subscriptionPrice);
        parcel.writeDouble(this.availbalance);
        parcel.writeString(this.activationDate);
        // A null list is written as a count of 0, so it comes back as an empty list rather than
        // null. Each element writes itself after the count, which tells the reader how many to
        // read.
        List<Bouquet> bouquetList = this.bouquets != null ? this.bouquets : new ArrayList<Bouquet>();
        parcel.writeInt(bouquetList.size());
        for (Bouquet bouquet : bouquetList) {
            bouquet.writeToParcel(parcel, 0);
        }

        List<Channel> channelList = this.channels != null ? this.channels : new ArrayList<Channel>();
        parcel.writeInt(channelList.size());
        for (Channel channel : channelList) {
            channel.writeToParcel(parcel, 0);
        }

    }

    @Expose @SerializedName("status")
    private int status;
    @Expose @SerializedName("message")
    private String message;
    @Expose(
            serialize = false,
            deserialize = false
    )
    @SerializedName("ncf_slab_1")
    private Double ncfSlab1;
    @Expose(
            serialize = false,
            deserialize = false
    )
    @SerializedName("ncf_slab_2")
    private Double ncfSlab2;
    @Expose(
            serialize = false,
            deserialize = false
    )
    @SerializedName("gst")
    private Double gst;
    @Expose(
            serialize = false,
            deserialize = false
    )
    @SerializedName("entertainment_tax")
    private Double entertainmentTax;
    @Expose(
            serialize = false,
            deserialize = false
    )
    @SerializedName("request_type")
    private String requestType;
    @Expose @SerializedName("menu_update_on")
    private String menuUpdateOn;
    /**
     * Boxed so that an absent key stays null instead of defaulting to false.
     */
    @Expose @SerializedName("is_existing_request")
    private Boolean isExistingRequest;
    @Expose @SerializedName("total_bouquet")
    private int totalBouquet;
    @Expose @SerializedName("total_channels")
    private int totalChannels;
    @Expose @SerializedName("total_alacarte")
    private int totalAlacarte;
    @Expose @SerializedName("total_free_channels")
    private int totalFreeChannels;
    @Expose @SerializedName("total_paid_channels")
    private int totalPaidChannels;
    @Expose @SerializedName("subscription_price")
    private double subscriptionPrice;
    @Expose @SerializedName("availbalance")
    private double availbalance;
    @Expose @SerializedName("activationdate")
    private String activationDate;
    @Expose @SerializedName("bouquet")
    private final List<Bouquet> bouquets;
    @Expose @SerializedName("channels")
    private final List<Channel> channels;

    /**
     * bouquets and channels must be non-null or construction throws; every other reference
     * argument may be null. Both lists are stored without copying.
     */
    public CurrentSubscriptionResponse(int status, String message, Double ncfSlab1, Double ncfSlab2, Double gst, Double
                                                       entertainmentTax, String requestType, String menuUpdateOn, Boolean isExistingRequest,
                                       int totalBouquet, int totalChannels, int totalAlacarte, int totalFreeChannels,
                                       int totalPaidChannels, double subscriptionPrice, double availbalance, String activationDate,
                                       List<Bouquet> bouquets, List<Channel> channels) {
        Intrinsics.checkNotNullParameter(bouquets, "bouquets");
        Intrinsics.checkNotNullParameter(channels, "channels");
        this.status = status;
        this.message = message;
        this.ncfSlab1 = ncfSlab1;
        this.ncfSlab2 = ncfSlab2;
        this.gst = gst;
        this.entertainmentTax = entertainmentTax;
        this.requestType = requestType;
        this.menuUpdateOn = menuUpdateOn;
        this.isExistingRequest = isExistingRequest;
        this.totalBouquet = totalBouquet;
        this.totalChannels = totalChannels;
        this.totalAlacarte = totalAlacarte;
        this.totalFreeChannels = totalFreeChannels;
        this.totalPaidChannels = totalPaidChannels;
        this.subscriptionPrice = subscriptionPrice;
        this.availbalance = availbalance;
        this.activationDate = activationDate;
        this.bouquets = bouquets;
        this.channels = channels;
    }

    public static final class ParcelCreator implements Creator {
        /**
         * Mirrors writeToParcel step by step, consuming values in exactly the order they were
         * written.
         */
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            int status = parcel.readInt();
            String message = parcel.readString();
            // Each presence flag is read first; a double is consumed only when the flag is
            // non-zero.
            Double ncfSlab1 = parcel.readInt() != 0 ? Double.valueOf(parcel.readDouble()) : null;
            Double ncfSlab2 = parcel.readInt() != 0 ? Double.valueOf(parcel.readDouble()) : null;
            Double gst = parcel.readInt() != 0 ? Double.valueOf(parcel.readDouble()) : null;
            Double entertainmentTax = parcel.readInt() != 0 ? Double.valueOf(parcel.readDouble()) : null;
            String requestType = parcel.readString();
            String menuUpdateOn = parcel.readString();
            // Any non-zero second int becomes true.
            Boolean isExistingRequest = parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null;
            int totalBouquet = parcel.readInt();
            int totalChannels = parcel.readInt();
            int totalAlacarte = parcel.readInt();
            int totalFreeChannels = parcel.readInt();
            int totalPaidChannels = parcel.readInt();
            double subscriptionPrice = parcel.readDouble();
            double availbalance = parcel.readDouble();
            String activationDate = parcel.readString();
            // The count sizes the list, and the loop reads exactly that many items, counting down
            // to zero. A count of 0 reads nothing, and a negative count makes the ArrayList
            // constructor throw IllegalArgumentException.
            int bouquetCount = parcel.readInt();
            ArrayList<Bouquet> bouquets = new ArrayList<>(bouquetCount);
            for (; bouquetCount != 0; bouquetCount--) {
                // The shared creators return Object, hence the casts.
                bouquets.add((Bouquet) Bouquet.CREATOR.createFromParcel(parcel));
            }

            int channelCount = parcel.readInt();
            ArrayList<Channel> channels = new ArrayList<>(channelCount);
            for (; channelCount != 0; channelCount--) {
                channels.add((Channel) Channel.CREATOR.createFromParcel(parcel));
            }

            return new CurrentSubscriptionResponse(status, message, ncfSlab1, ncfSlab2, gst, entertainmentTax, requestType, menuUpdateOn, isExistingRequest, totalBouquet, totalChannels, totalAlacarte, totalFreeChannels, totalPaidChannels, subscriptionPrice, availbalance, activationDate, bouquets, channels);
        }

        /**
         * Lets Android allocate a typed array of length i for unparceling many objects at once.
         */
        public Object[] newArray(int i) { return new CurrentSubscriptionResponse[i];
        }
    }
}
