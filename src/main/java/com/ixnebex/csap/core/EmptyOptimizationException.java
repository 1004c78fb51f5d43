/*
 * Checked exception with no message and no extra state; only its type is meaningful.
 */
package com.ixnebex.csap.core;

public final class EmptyOptimizationException extends Exception { }
