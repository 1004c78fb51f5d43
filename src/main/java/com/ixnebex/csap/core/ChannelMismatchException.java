package com.ixnebex.csap.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChannelMismatchException extends Exception {

    public ChannelMismatchException(String msg) {
        // The fixed sentence always comes first; with the default empty msg the text ends in a
        // trailing space.
        super("Some channels from User Selection are missing in Optimized Selection. " + msg);
    }

    // Default-argument constructor: bit 1 of the mask selects an empty message.
    public ChannelMismatchException(String msg, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : msg);
    }
}
