/*
 * Records one set of behaviour values: a dpoId, two doubles and three flags. Gson maps them
 * through the dpo_id, bopt, aopt, is_opt, is_dscb and is_fta keys, and the object can be
 * Java-serialized. dpoId is set only through a constructor, while the other five fields have
 * setters. equals, hashCode and toString cover all six fields.
 */
package com.ixnebex.csap.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserBehaviorLog implements Serializable {

    @SerializedName("dpo_id")
    @Expose
    private long dpoId;

    @SerializedName("bopt")
    @Expose
    private double bopt;

    @SerializedName("aopt")
    @Expose
    private double aopt;

    @SerializedName("is_opt")
    @Expose
    private boolean isOptUse;

    @SerializedName("is_dscb")
    @Expose
    private boolean isDscbUse;

    @SerializedName("is_fta")
    @Expose
    private boolean isFtaUse;

    public UserBehaviorLog() {
        // Mask 63 sets all six low bits, so every argument falls back to its default of 0, 0.0 or
        // false, and the values passed here are ignored.
        this(0L, 0, 0, false, false, false, 63, null);
    }

    public UserBehaviorLog(long dpoId, double bopt, double aopt, boolean isOptUse, boolean isDscbUse, boolean isFtaUse) {
        this.dpoId = dpoId;
        this.bopt = bopt;
        this.aopt = aopt;
        this.isOptUse = isOptUse;
        this.isDscbUse = isDscbUse;
        this.isFtaUse = isFtaUse;
    }

    // Default-arguments constructor: each bit set in mask replaces that argument with its default value.
    public UserBehaviorLog(long dpoId, double bopt, double aopt, boolean isOptUse, boolean isDscbUse, boolean isFtaUse, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8, 0x10 and 0x20 select dpoId, bopt, aopt and the three flags in that
        // order. For example, mask 5 resets dpoId and aopt to zero and keeps the passed bopt.
        this((mask & 1) != 0 ? 0L : dpoId, (mask & 2) != 0 ? 0.0 : bopt, (mask & 4) == 0 ? aopt : 0.0, (mask & 8) != 0 ? false : isOptUse,
                (mask & 0x10) != 0 ? false : isDscbUse, (mask & 0x20) == 0 ? isFtaUse : false);
    }

    public final void setAopt(double aopt) {
        this.aopt = aopt;
    }

    public final void setBopt(double bopt) {
        this.bopt = bopt;
    }

    public final void setDscbUse(boolean dscbUse) {
        this.isDscbUse = dscbUse;
    }

    public final void setFtaUse(boolean ftaUse) {
        this.isFtaUse = ftaUse;
    }

    public final void setOptUse(boolean optUse) {
        this.isOptUse = optUse;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UserBehaviorLog) {
                UserBehaviorLog userBehaviorLog = (UserBehaviorLog) obj;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches the bit-pattern hashing in hashCode.
                if (this.dpoId == userBehaviorLog.dpoId && Double.compare(this.bopt, userBehaviorLog.bopt) == 0 && Double.compare(this.aopt, userBehaviorLog.aopt) == 0 && this.isOptUse == userBehaviorLog.isOptUse && this.isDscbUse == userBehaviorLog.isDscbUse && this.isFtaUse == userBehaviorLog.isFtaUse) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in equals order with the multiply-by-31 scheme. Each double becomes its bit
     * pattern xored down to an int, and each flag adds 1 when true and 0 when false.
     */
    public int hashCode() {
        long id = this.dpoId;
        int i2 = ((int) (id ^ (id >>> 32))) * 31;
        long doubleToLongBits = Double.doubleToLongBits(this.bopt);
        long doubleToLongBits2 = Double.doubleToLongBits(this.aopt);
        int i3 = (((((i2 + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + (this.isOptUse ? 1 : 0)) * 31;
        boolean dscbUse = this.isDscbUse;
        int i4 = 1;
        if (dscbUse) {
            dscbUse = true;
        }
        int i5 = (i3 + (dscbUse ? 1 : 0)) * 31;
        boolean ftaUse = this.isFtaUse;
        // i4 stays 1 unless isFtaUse is false, so the final term is 1 or 0.
        if (!ftaUse) {
            i4 = ftaUse ? 1 : 0;
        }
        return i5 + i4;
    }

    public String toString() {
        return "UserBehaviorLog(dpoId=" + this.dpoId + ", bopt=" + this.bopt + ", aopt=" + this.aopt + ", isOptUse=" + this.isOptUse + ", isDscbUse=" + this.isDscbUse + ", isFtaUse=" + this.isFtaUse + ")";
    }
}
