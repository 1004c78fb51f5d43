/*
 * Writes a LinearLayoutManager straight into a MandatoryChannelsActivity's layoutManager field
 * through one static, stateless method.
 */
package com.ixnebex.csap.ui.optimization;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class MandatoryChannelsLayoutBinder {
    /**
     * Overwrites the activity's manager field; a null argument is stored too.
     */
    public static void bindLayoutManager(MandatoryChannelsActivity activity, LinearLayoutManager manager){
        activity.layoutManager = manager;
    }
}
