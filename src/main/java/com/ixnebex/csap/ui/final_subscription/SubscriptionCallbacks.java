/*
 * A pair of callbacks: one receives a loaded BouquetModel, and the other receives a resulting
 * Bouquet.
 */
package com.ixnebex.csap.ui.final_subscription;

import com.ixnebex.csap.model.Bouquet;
import com.ixnebex.csap.model.BouquetModel;

public interface SubscriptionCallbacks {
    public abstract void onProductLoaded(BouquetModel product);

    public abstract void onResultReceived(Bouquet subscription);
}
