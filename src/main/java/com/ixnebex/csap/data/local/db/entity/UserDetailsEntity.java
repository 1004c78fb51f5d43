/*
 * Holds one immutable record of a user's details: a long row id, a user id and its type, a dth
 * name, id and customer-care text, an access token and token type, a previous subscription id, an
 * offering update date and an offering database status. Every field except the row id is a
 * reference that may be null, and null marks a missing value throughout. The mask constructor lets
 * a caller default any chosen fields, and the no-argument constructor uses it to build an
 * all-empty record. equals, hashCode and toString cover all eleven fields alike.
 */
package com.ixnebex.csap.data.local.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserDetailsEntity {

    private final long userRowId;

    private final String userId;

    private final String userIdType;

    private final String dth;

    /**
     * This is a boxed Long, unlike the primitive row id, so a missing dth id is null rather than
     * 0.
     */
    private final Long dthId;

    private final String dthCustomerCare;

    private final String accessToken;

    private final String tokenType;

    private final String prevSubscriptionId;

    private final String offeringUpdateDate;

    /**
     * This is a boxed Integer, so the absence of a status can be told apart from any numeric
     * status.
     */
    private final Integer offeringDbStatus;

    public UserDetailsEntity(long userRowId,
                             String userId,
                             String userIdType,
                             String dth,
                             Long dthId,
                             String dthCustomerCare,
                             String accessToken,
                             String tokenType,
                             String prevSubscriptionId,
                             String offeringUpdateDate,
                             Integer offeringDbStatus) {

        this.userRowId = userRowId;
        this.userId = userId;
        this.userIdType = userIdType;
        this.dth = dth;
        this.dthId = dthId;
        this.dthCustomerCare = dthCustomerCare;
        this.accessToken = accessToken;
        this.tokenType = tokenType;
        this.prevSubscriptionId = prevSubscriptionId;
        this.offeringUpdateDate = offeringUpdateDate;
        this.offeringDbStatus = offeringDbStatus;
    }

    // Fills in default values for the parameters flagged in mask
    public UserDetailsEntity(long userRowId, String userId, String userIdType, String dth, Long dthId, String dthCustomerCare, String accessToken, String tokenType, String prevSubscriptionId, String offeringUpdateDate, Integer offeringDbStatus, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Each bit i resets the argument at position i: bit 0 turns the row id into 0, and bits 1
        // to 10 turn the other ten fields into null. Every position has its own bit, so mask 6
        // (bits 1 and 2) clears userId and userIdType and keeps the rest.
        this(
                (mask & 1) == 0 ? userRowId : 0L, (mask & 2) != 0 ? null : userId,
                (mask & 4) != 0 ? null : userIdType,
                (mask & 8) != 0 ? null : dth,
                (mask & 16) != 0 ? null : dthId,
                (mask & 32) != 0 ? null : dthCustomerCare,
                (mask & 64) != 0 ? null : accessToken,
                (mask & 128) != 0 ? null : tokenType,
                (mask & 256) != 0 ? null : prevSubscriptionId,
                (mask & 512) != 0 ? null : offeringUpdateDate,
                (mask & 1024) != 0 ? null : offeringDbStatus
        );
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final String getDth() {
        return dth;
    }

    public final String getDthCustomerCare() {
        return dthCustomerCare;
    }

    public final Long getDthId() {
        return dthId;
    }

    public final long getUserRowId() {
        return userRowId;
    }

    public final Integer getOfferingDbStatus() {
        return offeringDbStatus;
    }

    public final String getOfferingUpdateDate() {
        return offeringUpdateDate;
    }

    public final String getPrevSubscriptionId() {
        return prevSubscriptionId;
    }

    public final String getTokenType() {
        return tokenType;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getUserIdType() {
        return userIdType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserDetailsEntity)) return false;
        UserDetailsEntity o = (UserDetailsEntity) other;
        // The row id is compared with ==, and every other field with the null-safe check, so two
        // empty records from the no-argument constructor are equal.
        return userRowId == o.userRowId &&
                Intrinsics.areEqual(userId, o.userId) &&
                Intrinsics.areEqual(userIdType, o.userIdType) &&
                Intrinsics.areEqual(dth, o.dth) &&
                Intrinsics.areEqual(dthId, o.dthId) &&
                Intrinsics.areEqual(dthCustomerCare, o.dthCustomerCare) &&
                Intrinsics.areEqual(accessToken, o.accessToken) &&
                Intrinsics.areEqual(tokenType, o.tokenType) &&
                Intrinsics.areEqual(prevSubscriptionId, o.prevSubscriptionId) &&
                Intrinsics.areEqual(offeringUpdateDate, o.offeringUpdateDate) &&
                Intrinsics.areEqual(offeringDbStatus, o.offeringDbStatus);
    }

    @Override
    public int hashCode() {
        // Starts from Long.hashCode of the row id and folds in each field as 31 * result + hash,
        // with nulls adding 0, so two all-null records share one hash.
        int result = Long.hashCode(userRowId);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (userIdType != null ? userIdType.hashCode() : 0);
        result = 31 * result + (dth != null ? dth.hashCode() : 0);
        result = 31 * result + (dthId != null ? dthId.hashCode() : 0);
        result = 31 * result + (dthCustomerCare != null ? dthCustomerCare.hashCode() : 0);
        result = 31 * result + (accessToken != null ? accessToken.hashCode() : 0);
        result = 31 * result + (tokenType != null ? tokenType.hashCode() : 0);
        result = 31 * result + (prevSubscriptionId != null ? prevSubscriptionId.hashCode() : 0);
        result = 31 * result + (offeringUpdateDate != null ? offeringUpdateDate.hashCode() : 0);
        result = 31 * result + (offeringDbStatus != null ? offeringDbStatus.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists all eleven fields, with the row id under the label id; null fields print as null.
        return "UserDetailsEntity(id=" + userRowId +
                ", userId=" + userId +
                ", userIdType=" + userIdType +
                ", dth=" + dth +
                ", dthId=" + dthId +
                ", dthCustomerCare=" + dthCustomerCare +
                ", accessToken=" + accessToken +
                ", tokenType=" + tokenType +
                ", prevSubscriptionId=" + prevSubscriptionId +
                ", offeringUpdateDate=" + offeringUpdateDate +
                ", offeringDbStatus=" + offeringDbStatus +
                ")";
    }

    /**
     * Mask 2047 is 2^11 - 1, which sets bits 0 to 10, so each of the eleven positions takes its
     * default: row id 0 and all ten other fields null. The arguments passed in already hold those
     * same values, so the mask does not change the result here.
     */
    public UserDetailsEntity() {
        this(0L, null, null, null, null, null, null, null, null, null, null, 2047, null);
    }
}
