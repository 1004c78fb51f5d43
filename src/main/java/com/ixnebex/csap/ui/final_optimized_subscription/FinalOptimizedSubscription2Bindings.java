/*
 * Static setter that writes a LinearLayoutManager into the layoutManager field of
 * FinalOptimizedSubscriptionActivity2, replacing any earlier value with no null check.
 */
package com.ixnebex.csap.ui.final_optimized_subscription;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FinalOptimizedSubscription2Bindings {
    public static void setLayoutManager(FinalOptimizedSubscriptionActivity2 finalOptimizedSubscriptionActivity2, LinearLayoutManager manager){
        finalOptimizedSubscriptionActivity2.layoutManager = manager;
    }
}
