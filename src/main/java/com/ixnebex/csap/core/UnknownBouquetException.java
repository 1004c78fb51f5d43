/*
 * Checked exception whose message is the given text after a fixed unknown-bouquet prefix.
 */
package com.ixnebex.csap.core;

public final class UnknownBouquetException extends Exception {

    public UnknownBouquetException(String msg) {
        super("Unknown Bouquet/Channel found subscription. " + msg);
    }
}
