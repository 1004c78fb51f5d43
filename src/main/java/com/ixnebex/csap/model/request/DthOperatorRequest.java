/*
 * Value object holding a timestamp and a server flag, compared and hashed on both fields.
 */
package com.ixnebex.csap.model.request;

public final class DthOperatorRequest implements DthRequest {
    private final long currentTimestamp;
    private final boolean isNicServer;

    public final long getCurrentTimestamp() {
        return this.currentTimestamp;
    }

    public final boolean isNicServer() {
        return this.isNicServer;
    }

    public DthOperatorRequest(long currentTimestamp, boolean isNicServer) {
        this.currentTimestamp = currentTimestamp;
        this.isNicServer = isNicServer;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DthOperatorRequest) {
                DthOperatorRequest request = (DthOperatorRequest) other;
                // Both fields must match, and timestamps are compared exactly, so requests with
                // different timestamps are never equal.
                if (this.currentTimestamp == request.currentTimestamp && this.isNicServer == request.isNicServer) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        long timestamp = this.currentTimestamp;
        // Same halves-XOR fold as Long.hashCode, so a small timestamp such as 5 stays 5.
        int timestampHash = (int)(timestamp ^ timestamp >>> 32);
        boolean nicServer = this.isNicServer;
        byte nicServerHash = (byte)(nicServer ? 1 : 0);
        // Example: timestamp 5 with the flag true gives 5*31 + 1 = 156, and with the flag false
        // gives 155.
        return timestampHash * 31 + nicServerHash;
    }

    @Override
    public String toString() {
        return "DthOperatorRequest(currenTimestamp=" + this.currentTimestamp + ", isNicServer=" + this.isNicServer + ")";
    }
}
