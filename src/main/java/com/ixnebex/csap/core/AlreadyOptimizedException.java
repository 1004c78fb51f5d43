/*
 * Checked exception whose message gets an "Already Optimized : " prefix and which carries a
 * boolean that catchers read through getOptimized.
 */
package com.ixnebex.csap.core;

public final class AlreadyOptimizedException extends Exception {

    private final boolean optimized;

    public AlreadyOptimizedException(String msg, boolean optimized) {
        super("Already Optimized : " + msg);
        this.optimized = optimized;
    }

    public final boolean getOptimized() {
        return optimized;
    }
}
