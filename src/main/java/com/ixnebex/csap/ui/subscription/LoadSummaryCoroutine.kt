/*
 * Switches to the main thread to reload current subscription data, clear new subscription items,
 * then raise the pending-action flag.
 */
package com.ixnebex.csap.ui.subscription

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun SubscriptionViewModel.loadSummaryCoroutine(pMarkPurchasedAsRead: Boolean) {
    withContext(Dispatchers.Main) {
        initCurrentSubscriptionData(pMarkPurchasedAsRead)
        clearNewSubscriptionItems()
        getPendingActionLive().value = true
    }
}
