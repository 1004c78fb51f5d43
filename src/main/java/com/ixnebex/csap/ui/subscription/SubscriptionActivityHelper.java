/*
 * Lets code outside SubscriptionActivity assign the LinearLayoutManager it stores in its
 * linearLayoutManager field.
 */
package com.ixnebex.csap.ui.subscription;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class SubscriptionActivityHelper {

    public static void setLayoutManager(SubscriptionActivity subscriptionActivity,
                                 LinearLayoutManager layoutManager) {

        subscriptionActivity.linearLayoutManager = layoutManager;
    }

} // end class
