/*
 * Checked exception that carries a NonAlaCarteChannelDetails object next to its message, exposed
 * through getDetails.
 */
package com.ixnebex.csap.core;

import com.ixnebex.csap.model.NonAlaCarteChannelDetails;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NonAlaCarteChannelsException extends Exception {

    private final NonAlaCarteChannelDetails details;


    public NonAlaCarteChannelsException(String msg, NonAlaCarteChannelDetails nonAlaCarteChannelDetails) {
        super(msg);
        this.details = nonAlaCarteChannelDetails;
    }
    // Default-argument constructor: bit 1 of the mask selects the default message.
    public NonAlaCarteChannelsException(String msg, NonAlaCarteChannelDetails nonAlaCarteChannelDetails, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 replaces msg with the fixed default text, while the details argument is
        // passed through unchanged; e.g. mask 1 ignores msg and mask 0 keeps it.
        this(
                (mask & 1) != 0 ? "Non A-la-carte Channels found." : msg,
                nonAlaCarteChannelDetails
        );
    }

    public final NonAlaCarteChannelDetails getDetails() {
        return details;
    }
}
