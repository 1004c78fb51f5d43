/*
 * Static setter that stores a LinearLayoutManager in the linearLayoutManager field of
 * FinalSubscriptionActivity, overwriting what was there.
 */
package com.ixnebex.csap.ui.final_subscription;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FinalSubscriptionBindings {
    public static void setLayoutManager(FinalSubscriptionActivity activitySubscription, LinearLayoutManager manager){
        activitySubscription.linearLayoutManager = manager;
    }
}
