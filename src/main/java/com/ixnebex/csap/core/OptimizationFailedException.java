/*
 * Checked exception whose message is the given text after an "Optimization Failed : " prefix.
 */
package com.ixnebex.csap.core;

public final class OptimizationFailedException extends Exception {

    public OptimizationFailedException(String msg) {
        super("Optimization Failed : " + msg);
    }
}
