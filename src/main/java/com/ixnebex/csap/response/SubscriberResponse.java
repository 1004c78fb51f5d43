/*
 * Gson target for a subscriber reply that carries a status, a message, an access token with its
 * token type, and a list of subscriber records. Gson sets the fields reflectively from the
 * annotated keys. A key that is absent leaves status at 0 and every other field null, so each
 * getter apart from getStatus may return null. @Expose has an effect only when Gson is built to
 * skip fields without it.
 */
package com.ixnebex.csap.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixnebex.csap.model.Subscriber;

import java.util.List;
import java.util.Objects;

public final class SubscriberResponse {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("accesstoken")
    @Expose
    private String accessToken;
    @SerializedName("tokentype")
    @Expose
    private String tokenType;
    @SerializedName("subscriber")
    @Expose
    private List<Subscriber> subscriber;

    public String getAccessToken() {
        return accessToken;
    }

    public int getStatus() {
        return status;
    }

    public List<Subscriber> getSubscriber() {
        return subscriber;
    }

    public String getTokenType() {
        return tokenType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriberResponse)) {
            return false;
        }
        SubscriberResponse other = (SubscriberResponse) o;
        // Compares every field, including message, which has no getter; the subscriber lists must
        // match element by element in the same order.
        return status == other.status
                && Objects.equals(message, other.message)
                && Objects.equals(accessToken, other.accessToken)
                && Objects.equals(tokenType, other.tokenType)
                && Objects.equals(subscriber, other.subscriber);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result*31 + hash, wrapping on int overflow.
        // Status 1 with all else null gives 31^4 = 923521.
        int result = status;
        result = result * 31 + Objects.hashCode(message);
        result = result * 31 + Objects.hashCode(accessToken);
        result = result * 31 + Objects.hashCode(tokenType);
        result = result * 31 + Objects.hashCode(subscriber);
        return result;
    }

    @Override
    public String toString() {
        return "SubscriberResponse(status=" + status + ", message=" + message + ", accessToken=" + accessToken
                + ", tokenType=" + tokenType + ", subscriber=" + subscriber + ")";
    }
}
