/*
 * Static setter that stores a LinearLayoutManager in the linearLayoutManager field of
 * FreeChannelsActivity, overwriting what was there.
 */
package com.ixnebex.csap.ui.final_optimized_subscription;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FreeChannelsBindings {
    public static void setLayoutManager(FreeChannelsActivity freeActivity, LinearLayoutManager manager){
        freeActivity.linearLayoutManager = manager;
    }
}
