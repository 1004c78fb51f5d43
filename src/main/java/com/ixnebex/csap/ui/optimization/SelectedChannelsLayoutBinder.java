/*
 * Sets a SelectedChannelsActivity's linearLayoutManager field from outside that class, through one
 * static helper that holds no state of its own.
 */
package com.ixnebex.csap.ui.optimization;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class SelectedChannelsLayoutBinder {
    /**
     * Overwrites the activity's manager field; a null argument is stored too.
     */
    public static void bindLayoutManager(SelectedChannelsActivity activity, LinearLayoutManager manager){
        activity.linearLayoutManager = manager;
    }
}
