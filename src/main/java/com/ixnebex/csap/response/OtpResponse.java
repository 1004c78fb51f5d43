/*
 * Holds a status code and message that Gson parses from a JSON body, setting the fields
 * reflectively; a missing key leaves status at 0 and message null.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class OtpResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;

    public int getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OtpResponse)) {
            return false;
        }
        OtpResponse other = (OtpResponse) o;
        // Message counts toward equality and hashing even though only status has a getter.
        return status == other.status && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        return status * 31 + Objects.hashCode(message);
    }

    @Override
    public String toString() {
        return "OtpResponse(status=" + status + ", message=" + message + ")";
    }
}
