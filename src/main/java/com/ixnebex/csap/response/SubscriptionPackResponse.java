/*
 * Gson target for a pack listing reply: a status, a message, and the bouquet and channel records
 * it lists. The JSON key for bouquets is the singular "bouquet" while channels use "channels".
 * Renaming either annotation changes which payload field gets read.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixnebex.csap.model.Bouquet;
import com.ixnebex.csap.model.Channel;

import java.util.List;
import java.util.Objects;

public final class SubscriptionPackResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("bouquet")
    @Expose
    private List<Bouquet> bouquets;
    @SerializedName("channels")
    @Expose
    private List<Channel> channels;

    /**
     * Returns the stored list itself, or null when the "bouquet" key was absent from the JSON.
     */
    public List<Bouquet> getBouquets() {
        return bouquets;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionPackResponse)) {
            return false;
        }
        SubscriptionPackResponse other = (SubscriptionPackResponse) o;
        // Both record lists must hold equal elements in the same order.
        return status == other.status
                && Objects.equals(message, other.message)
                && Objects.equals(bouquets, other.bouquets)
                && Objects.equals(channels, other.channels);
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals, with a multiplier of 31. Status 200 with everything
        // else null gives 200*31^3 = 5958200.
        int result = status;
        result = result * 31 + Objects.hashCode(message);
        result = result * 31 + Objects.hashCode(bouquets);
        result = result * 31 + Objects.hashCode(channels);
        return result;
    }

    @Override
    public String toString() {
        return "SubscriptionPackResponse(status=" + status + ", message=" + message + ", bouquets=" + bouquets
                + ", channels=" + channels + ")";
    }
}
