/*
 * Value object carrying a dpoId, a timestamp and a server flag for an API-list request. Two
 * requests are equal only when all three fields match. hashCode mixes the same three fields, so
 * equal requests hash alike.
 */
package com.ixnebex.csap.model.request;

public final class DthOperatorApiListRequest implements DthRequest {
    private final long dpoId;
    private final long currentTimestamp;
    private final boolean isNicServer;

    public final long getCurrentTimestamp() {
        return this.currentTimestamp;
    }

    public final long getDpoId() {
        return this.dpoId;
    }

    public final boolean isNicServer() {
        return this.isNicServer;
    }

    public DthOperatorApiListRequest(long dpoId, long currentTimestamp, boolean isNicServer) {
        this.dpoId = dpoId;
        this.currentTimestamp = currentTimestamp;
        this.isNicServer = isNicServer;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DthOperatorApiListRequest) {
                DthOperatorApiListRequest request = (DthOperatorApiListRequest) other;
                if (this.dpoId == request.dpoId && this.currentTimestamp == request.currentTimestamp && this.isNicServer == request.isNicServer) {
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
        long dpoId = this.dpoId;
        // Folds the 64-bit value into 32 bits by XOR of its two halves; for example, 0x100000002
        // gives 1 ^ 2 = 3.
        int dpoIdHash = (int)(dpoId ^ dpoId >>> 32);
        long timestamp = this.currentTimestamp;
        int timestampHash = (int)(timestamp ^ timestamp >>> 32);
        boolean nicServer = this.isNicServer;
        byte nicServerHash = (byte)(nicServer ? 1 : 0);
        // Example: dpoId 2, timestamp 3 and flag false give (2*31 + 3)*31 + 0 = 2015.
        return (dpoIdHash * 31 + timestampHash) * 31 + nicServerHash;
    }

    @Override
    public String toString() {
        return "DthOperatorApiListRequest(dpoId=" + this.dpoId + ", currenTimestamp=" + this.currentTimestamp + ", isNicServer=" + this.isNicServer + ")";
    }
}
