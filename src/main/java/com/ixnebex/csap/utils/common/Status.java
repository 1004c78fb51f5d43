/*
 * Names the states a Resource can pair with its data.
 */
package com.ixnebex.csap.utils.common;

public enum Status {
    SUCCESS, ERROR, LOADING, UNKNOWN
}
