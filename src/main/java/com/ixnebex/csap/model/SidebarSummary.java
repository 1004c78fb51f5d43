/*
 * Snapshot of the values a sidebar shows for a subscriber: ids, a user id type and value, a
 * balance, two flags and an operator name. Every field is final, so the object is set once by a
 * constructor and then only read through getters. equals, hashCode and toString cover all seven
 * fields.
 */
package com.ixnebex.csap.model;

import kotlin.jvm.internal.Intrinsics;

public final class SidebarSummary {

    private final String subscriberId;
    private final String userIdType;
    private final String userIdValue;
    private final double balance;
    private final boolean isMultipleSetTopBox;
    private final boolean isCheckSubscriptionStatusEnable;
    private final String dthCableOperatorName;

    public SidebarSummary() {
        // Empty placeholder built from empty strings, a zero balance and both flags false, so no
        // field starts null.
        this("", "", "", 0.0, false, false, "");
    }

    /**
     * Constructor with all the property
     */
    public SidebarSummary(final String subscriberId, final String userIdType, final String userIdValue,
                          final double balance, final boolean isMultipleSetTopBox,
                          final boolean isCheckSubscriptionStatusEnable, final String dthCableOperatorName) {
        // Stores the arguments as given; null strings are accepted, and equals, hashCode and
        // toString handle them.
        this.subscriberId = subscriberId;
        this.userIdType = userIdType;
        this.userIdValue = userIdValue;
        this.balance = balance;
        this.isMultipleSetTopBox = isMultipleSetTopBox;
        this.isCheckSubscriptionStatusEnable = isCheckSubscriptionStatusEnable;
        this.dthCableOperatorName = dthCableOperatorName;
    }
    public final double getBalance() {
        return this.balance;
    }

    public final String getDthCableOperatorName() {
        return this.dthCableOperatorName;
    }

    public final String getSubscriberId() {
        return this.subscriberId;
    }

    public final String getUserIdType() {
        return this.userIdType;
    }

    public final String getUserIdValue() {
        return this.userIdValue;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof SidebarSummary) {
                final SidebarSummary other = (SidebarSummary) o;
                // Balance is compared with Double.compare rather than ==, so NaN matches NaN while
                // 0.0 and -0.0 do not match; the hash uses the same bit view of the value, so the
                // two stay consistent.
                if (Intrinsics.areEqual(this.subscriberId, other.subscriberId) && Intrinsics.areEqual(this.userIdType, other.userIdType) && Intrinsics.areEqual(this.userIdValue, other.userIdValue) && Double.compare(this.balance, other.balance) == 0 && this.isMultipleSetTopBox == other.isMultipleSetTopBox && this.isCheckSubscriptionStatusEnable == other.isCheckSubscriptionStatusEnable && Intrinsics.areEqual(this.dthCableOperatorName, other.dthCableOperatorName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final boolean isCheckSubscriptionStatusEnable() {
        return this.isCheckSubscriptionStatusEnable;
    }

    public final boolean isMultipleSetTopBox() {
        return this.isMultipleSetTopBox;
    }

    @Override
    public int hashCode() {
        int result = (this.subscriberId != null ? this.subscriberId.hashCode() : 0) * 31;
        result = (result + (this.userIdType != null ? this.userIdType.hashCode() : 0)) * 31;
        result = (result + (this.userIdValue != null ? this.userIdValue.hashCode() : 0)) * 31;
        // doubleToLongBits yields the raw bits of the balance, which are then folded high into
        // low: 0.0 contributes 0, while -0.0 (only the sign bit set) contributes -2147483648, in
        // line with equals treating the two as different.
        final long data = Double.doubleToLongBits(this.balance);
        boolean isMultipleSetTopBox = this.isMultipleSetTopBox;
        boolean isCheckSubscriptionStatusEnable = this.isCheckSubscriptionStatusEnable;
        // Each flag adds 1 when true and 0 when false, and each is followed by a multiply by 31.
        result = ((result + (int) (data ^ data >>> 32)) * 31 + (isMultipleSetTopBox ? 1 : 0)) * 31;
        result = (result + (isCheckSubscriptionStatusEnable ? 1 : 0)) * 31;
        return result + (this.dthCableOperatorName != null ? this.dthCableOperatorName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SidebarSummary(subscriberId=" + this.subscriberId + ", userIdType=" + this.userIdType + ", userIdValue=" + this.userIdValue + ", balance=" + this.balance + ", isMultipleSetTopBox=" + this.isMultipleSetTopBox + ", isCheckSubscriptionStatusEnable=" + this.isCheckSubscriptionStatusEnable + ", dthCableOperatorName=" + this.dthCableOperatorName + ")";
    }

}
