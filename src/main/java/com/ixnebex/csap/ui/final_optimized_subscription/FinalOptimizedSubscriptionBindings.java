/*
 * Static setter that stores a LinearLayoutManager in the linearLayoutManager field of
 * FinalOptimizedSubscriptionActivity, overwriting any earlier value, null included.
 */
package com.ixnebex.csap.ui.final_optimized_subscription;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FinalOptimizedSubscriptionBindings {
    public static void setLayoutManager(FinalOptimizedSubscriptionActivity activityOptimizedSubscription, LinearLayoutManager manager){
        activityOptimizedSubscription.linearLayoutManager = manager;
    }
}
