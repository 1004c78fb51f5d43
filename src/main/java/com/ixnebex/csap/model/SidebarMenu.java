/*
 * Describes one sidebar entry by task id, display name, icon value and an integer display status,
 * with value-based equals, hashCode and toString over those four fields.
 */
package com.ixnebex.csap.model;

import kotlin.jvm.internal.Intrinsics;

public final class SidebarMenu {

    private final int taskId;
    private final String name;
    private final int icon;
    /**
     * Not final, yet no method here changes it after construction; it takes part in both equals
     * and hashCode.
     */
    private int displayStatus;

    /**
     * Stores the isDisplay argument as displayStatus unchanged, with no range check.
     */
    public SidebarMenu(final int taskId, final String name, final int icon, final int isDisplay) {
        this.taskId = taskId;
        this.name = name;
        this.icon = icon;
        this.displayStatus = isDisplay;
    }

    public final int getDisplayStatus() {
        return this.displayStatus;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final int getTaskId() {
        return this.taskId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof SidebarMenu) {
                final SidebarMenu other = (SidebarMenu) o;
                if (this.taskId == other.taskId && Intrinsics.areEqual(this.name, other.name) && this.icon == other.icon && this.displayStatus == other.displayStatus) {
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
        final int result = this.taskId * 31;
        final String value = this.name;
        // Folds taskId, name, icon and displayStatus with multiplier 31 in the equals order; a
        // null name adds 0.
        return ((result + (value != null ? value.hashCode() : 0)) * 31 + this.icon) * 31 + this.displayStatus;
    }

    @Override
    public String toString() {
        return "SidebarMenu(taskId=" + this.taskId + ", name=" + this.name + ", icon=" + this.icon + ", displayStatus=" + this.displayStatus + ")";
    }
}
