/*
 * Gson target for the reply to a subscription submission. It holds a status and message, an
 * acknowledgment number, a primary flag, channel and bouquet counts, and a priced breakdown of
 * amount, ncf, gst, entertainment tax and subscription price. Counts are ints and money values are
 * doubles, so a missing key reads as 0 or 0.0 and cannot be told apart from a real zero. equals
 * and hashCode cover the same full set of fields, which keeps the two consistent for use in
 * hash-based collections.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class SubscriptionSubmitResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("acknowledgmentno")
    @Expose
    private String acknowledgmentNo;
    /**
     * Kept as the string the payload sends rather than a boolean. It has no getter and shows up
     * only through equals, hashCode and toString.
     */
    @SerializedName("isPrimary")
    @Expose
    private String isPrimary;
    @SerializedName("total_channels")
    @Expose
    private int totalChannels;
    @SerializedName("total_free_channels")
    @Expose
    private int totalFreeChannels;
    @SerializedName("total_paid_channels")
    @Expose
    private int totalPaidChannels;
    /**
     * Counted alongside the channel totals but without a getter, so it can be reached only through
     * equals, hashCode and toString.
     */
    @SerializedName("total_bouquet")
    @Expose
    private int totalBouquet;
    /**
     * Money values are binary doubles, so a figure such as 0.1 is stored inexactly.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("ncf")
    @Expose
    private double ncf;
    /**
     * gst and gst_value are separate fields, as are entertainment_tax and entertainment_tax_value.
     * This class reads each one as sent and never works one out from another.
     */
    @SerializedName("gst")
    @Expose
    private double gst;
    @SerializedName("gst_value")
    @Expose
    private double gstValue;
    @SerializedName("entertainment_tax")
    @Expose
    private double entertainmentTax;
    @SerializedName("entertainment_tax_value")
    @Expose
    private double entertainmentTaxValue;
    @SerializedName("subscription_price")
    @Expose
    private double subscriptionPrice;

    public String getAcknowledgmentNo() {
        return acknowledgmentNo;
    }

    public double getAmount() {
        return amount;
    }

    public double getEntertainmentTax() {
        return entertainmentTax;
    }

    public double getEntertainmentTaxValue() {
        return entertainmentTaxValue;
    }

    public double getGst() {
        return gst;
    }

    public double getGstValue() {
        return gstValue;
    }

    public double getNcf() {
        return ncf;
    }

    public int getStatus() {
        return status;
    }

    public double getSubscriptionPrice() {
        return subscriptionPrice;
    }

    public int getTotalChannels() {
        return totalChannels;
    }

    public int getTotalFreeChannels() {
        return totalFreeChannels;
    }

    public int getTotalPaidChannels() {
        return totalPaidChannels;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionSubmitResponse)) {
            return false;
        }
        SubscriptionSubmitResponse other = (SubscriptionSubmitResponse) o;
        // Doubles go through Double.compare rather than ==, so NaN equals NaN and 0.0 differs from
        // -0.0. This matches how Double.hashCode treats those values.
        return status == other.status
                && Objects.equals(message, other.message)
                && Objects.equals(acknowledgmentNo, other.acknowledgmentNo)
                && Objects.equals(isPrimary, other.isPrimary)
                && totalChannels == other.totalChannels
                && totalFreeChannels == other.totalFreeChannels
                && totalPaidChannels == other.totalPaidChannels
                && totalBouquet == other.totalBouquet
                && Double.compare(amount, other.amount) == 0
                && Double.compare(ncf, other.ncf) == 0
                && Double.compare(gst, other.gst) == 0
                && Double.compare(gstValue, other.gstValue) == 0
                && Double.compare(entertainmentTax, other.entertainmentTax) == 0
                && Double.compare(entertainmentTaxValue, other.entertainmentTaxValue) == 0
                && Double.compare(subscriptionPrice, other.subscriptionPrice) == 0;
    }

    @Override
    public int hashCode() {
        int result = status;
        result = result * 31 + Objects.hashCode(message);
        result = result * 31 + Objects.hashCode(acknowledgmentNo);
        result = result * 31 + Objects.hashCode(isPrimary);
        // Int counts are added directly, and overflow wraps silently.
        result = result * 31 + totalChannels;
        result = result * 31 + totalFreeChannels;
        result = result * 31 + totalPaidChannels;
        result = result * 31 + totalBouquet;
        // Double.hashCode XORs the high and low 32 bits of the raw bits. So 1.0 gives 1072693248,
        // 0.0 gives 0 and -0.0 gives -2147483648, consistent with equals keeping 0.0 and -0.0
        // apart.
        result = result * 31 + Double.hashCode(amount);
        result = result * 31 + Double.hashCode(ncf);
        result = result * 31 + Double.hashCode(gst);
        result = result * 31 + Double.hashCode(gstValue);
        result = result * 31 + Double.hashCode(entertainmentTax);
        result = result * 31 + Double.hashCode(entertainmentTaxValue);
        result = result * 31 + Double.hashCode(subscriptionPrice);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, with money values in Double's default decimal text, such as 0.0 for
        // a missing amount.
        return "SubscriptionSubmitResponse(status=" + status + ", message=" + message + ", acknowledgmentNo="
                + acknowledgmentNo + ", isPrimary=" + isPrimary + ", totalChannels=" + totalChannels
                + ", totalFreeChannels=" + totalFreeChannels + ", totalPaidChannels=" + totalPaidChannels
                + ", totalBouquet=" + totalBouquet + ", amount=" + amount + ", ncf=" + ncf + ", gst=" + gst
                + ", gstValue=" + gstValue + ", entertainmentTax=" + entertainmentTax + ", entertainmentTaxValue="
                + entertainmentTaxValue + ", subscriptionPrice=" + subscriptionPrice + ")";
    }
}
