/*
 * Callback that reports a filter change and whether that filter is now selected.
 */
package com.ixnebex.csap.ui.filter;

public interface OnFilterChangedListener {
    public abstract void onFilterChanged(boolean selected);
}
