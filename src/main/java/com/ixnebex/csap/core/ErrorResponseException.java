/*
 * Checked exception carrying a numeric code, a message and the request URL. Nothing is passed to
 * the superclass, so Throwable's getMessage() stays null and getMsg() holds the text.
 */
package com.ixnebex.csap.core;

public final class ErrorResponseException extends Exception {

    private final int code;
    private final String message;
    private final String url;

    public ErrorResponseException(int code, String msg, String url) {
        super();

        this.code = code;
        this.message = msg;
        this.url = url;
    }

    public final int getCode() {
        return code;
    }

    public final String getMsg() {
        return message;
    }

    public final String getUrl() {
        return url;
    }
}
