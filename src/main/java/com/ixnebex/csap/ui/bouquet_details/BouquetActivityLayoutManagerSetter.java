/*
 * Lets code outside BouquetActivity assign its layoutManager field by passing the activity and a
 * LinearLayoutManager.
 */
package com.ixnebex.csap.ui.bouquet_details;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class BouquetActivityLayoutManagerSetter {
    public static void setLayoutManager(BouquetActivity bouquetActivity, LinearLayoutManager linearLayoutManager) {
        bouquetActivity.layoutManager = linearLayoutManager;
    }
}
