/*
 * Holds one immutable record of a stored log string together with a failure counter, keyed by a
 * long row id. Values are fixed at construction and read through getters. equals and hashCode use
 * all three fields, so a record with a higher counter is a different value and has to be rebuilt
 * rather than changed.
 */
package com.ixnebex.csap.data.local.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ApiLogEntity {

    private final long logId;
    private final String logData;
    private final int failedCounter;

    public ApiLogEntity(long logId,
                        String logData,
                        int failedCounter) {
        this.logId = logId;
        this.logData = logData;
        this.failedCounter = failedCounter;
    }

    // Fills in default values for the parameters flagged in mask
    public ApiLogEntity(long logId, String logData, int failedCounter, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker
                      ) {
        // Bit 0 resets logId to 0 and bit 2 resets failedCounter to 0. Bit 1 is never read, so
        // logData always passes through; for example, mask 5 gives (0, logData, 0).
        this(
                (mask & 1) == 0 ? logId : 0,
                logData,
                (mask & 4) == 0 ? failedCounter : 0
        );
    }
    public final int getFailedCounter() { return failedCounter; }

    public final long  getLogId()   { return logId; }
    public final String getLogData(){ return logData; }

    /* equals / hashCode / toString */
    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ApiLogEntity)) return false;
        ApiLogEntity o = (ApiLogEntity) other;
        return logId == o.logId &&
                Intrinsics.areEqual(logData, o.logData) &&
                failedCounter == o.failedCounter;
    }

    @Override
    public int hashCode() {
        // Starts from Long.hashCode of the row id and folds in the other two fields as 31 * result
        // + hash, with a null logData adding 0.
        int result = Long.hashCode(logId);
        result = 31 * result + (logData != null ? logData.hashCode() : 0);
        result = 31 * result + failedCounter;
        return result;
    }

    @Override public String toString() {
        return "ApiLogEntity(" +
                "id=" + logId + ", " +
                "logData=" + logData + ", " +
                "failedCounter=" + failedCounter +
                ")";
    }
}
