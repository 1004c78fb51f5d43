/*
 * Process-wide singleton that sends debug and error messages to Timber under a tag the caller
 * gives, passing format arguments through unchanged.
 */
package com.ixnebex.csap.core.log;

import timber.log.Timber;

public final class Logger {

    public static final Logger instance;

    static {
        instance = new Logger();
    }

    private Logger() { }


    public final void logDebug(String tag, String message, Object... params) {
        Timber.tag(tag).d(message, params);
    }
    public final void logError(String tag, String message, Object... params) {
        Timber.tag(tag).e(message, params);
    }
}
