/*
 * Holds one immutable subscriber row: a row id, subscriber and subscription ids, price and balance
 * as primitive doubles, text fields for type, status, activation date and dpo name, and two int
 * flags. It is built once, directly or through the mask constructor that resets chosen arguments,
 * and is then read through getters. equals, hashCode and toString cover the same eleven fields,
 * and the doubles are compared with Double.compare so that equality and hashing agree.
 */
package com.ixnebex.csap.data.local.db.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriberEntity {

    private final int subscriberRowId;

    private final String subscriberId;

    private final String subscriptionId;

    /**
     * These are primitive doubles, so price and balance are never null, and a missing amount has
     * to be stored as a number such as 0.0.
     */
    private final double price;
    private final double balance;

    private final String type;

    private final String status;

    private final String activationDate;

    /**
     * This is an int rather than a boolean; the code sets no range on it, and the mask
     * constructor's default for it is 0.
     */
    private final int isLtp;

    private final String dpoName;

    private final int isSelected;

    public SubscriberEntity(int subscriberRowId,
                            String subscriberId,
                            String subscriptionId,
                            double price,
                            double balance,
                            String type,
                            String status,
                            String activationDate,
                            int isLtp,
                            String dpoName,
                            int isSelected) {

        this.subscriberRowId = subscriberRowId;
        this.subscriberId = subscriberId;
        this.subscriptionId = subscriptionId;
        this.price = price;
        this.balance = balance;
        this.type = type;
        this.status = status;
        this.activationDate = activationDate;
        this.isLtp = isLtp;
        this.dpoName = dpoName;
        this.isSelected = isSelected;
    }

    // Fills in default values for the parameters flagged in mask
    public SubscriberEntity(int subscriberRowId, String subscriberId, String subscriptionId,
                            double price,
                            double balance,
                            String type,
                            String status,
                            String activationDate,
                            int isLtp,
                            String dpoName,
                            int isSelected, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bits 0, 4, 8 and 9 are read, matching the positions of the row id, balance, isLtp
        // and dpoName, which become 0, 0.0, 0 and "". The price at position 3 and isSelected at
        // position 10 always pass through. For example, mask 1 + 16 = 17 zeroes the row id and the
        // balance and keeps everything else.
        this((mask & 1) == 0 ? subscriberRowId : 0, subscriberId, subscriptionId, price, (mask & 16) == 0 ? balance : 0.0, type, status, activationDate, (mask & 256) == 0 ? isLtp : 0, (mask & 512) == 0 ? dpoName : "", isSelected);
    }
    public final String getActivationDate() {
        return activationDate;
    }

    public final double getBalance() {
        return balance;
    }

    public final String getDpoName() {
        return dpoName;
    }

    public final int getSubscriberRowId() {
        return subscriberRowId;
    }

    public final double getPrice() {
        return price;
    }

    public final String getStatus() {
        return status;
    }

    public final String getSubscriberId() {
        return subscriberId;
    }

    public final String getSubscriptionId() {
        return subscriptionId;
    }

    public final String getType() {
        return type;
    }

    public final int getIsLtp() {
        return isLtp;
    }

    public final int getIsSelected() {
        return isSelected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SubscriberEntity)) return false;
        SubscriberEntity o = (SubscriberEntity) other;
        // Double.compare returns 0 for two NaN values and non-zero for 0.0 against -0.0, which is
        // the same split Double.hashCode makes, so equal subscribers always share a hash.
        return subscriberRowId == o.subscriberRowId &&
                Intrinsics.areEqual(subscriberId, o.subscriberId) &&
                Intrinsics.areEqual(subscriptionId, o.subscriptionId) &&
                Double.compare(price, o.price) == 0 &&
                Double.compare(balance, o.balance) == 0 &&
                Intrinsics.areEqual(type, o.type) &&
                Intrinsics.areEqual(status, o.status) &&
                Intrinsics.areEqual(activationDate, o.activationDate) &&
                isLtp == o.isLtp &&
                Intrinsics.areEqual(dpoName, o.dpoName) &&
                isSelected == o.isSelected;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as 31 * result + its hash, with null strings adding 0, in the
        // same order that equals checks them.
        int result = Integer.hashCode(subscriberRowId);
        result = 31 * result + (subscriberId != null ? subscriberId.hashCode() : 0);
        result = 31 * result + (subscriptionId != null ? subscriptionId.hashCode() : 0);
        result = 31 * result + Double.hashCode(price);
        result = 31 * result + Double.hashCode(balance);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (activationDate != null ? activationDate.hashCode() : 0);
        result = 31 * result + Integer.hashCode(isLtp);
        result = 31 * result + (dpoName != null ? dpoName.hashCode() : 0);
        result = 31 * result + Integer.hashCode(isSelected);
        return result;
    }

    @Override
    public String toString() {
        // The row id prints under the label id rather than subscriberRowId.
        return "SubscriberEntity(id=" + subscriberRowId +
                ", subscriberId=" + subscriberId +
                ", subscriptionId=" + subscriptionId +
                ", price=" + price +
                ", balance=" + balance +
                ", type=" + type +
                ", status=" + status +
                ", activationDate=" + activationDate +
                ", isLtp=" + isLtp +
                ", dpoName=" + dpoName +
                ", isSelected=" + isSelected +
                ")";
    }
}
