/*
 * Lets code outside DthOperatorActivityNew assign its linearLayoutManager field by passing the
 * activity and a LinearLayoutManager.
 */
package com.ixnebex.csap.ui.dth_operators;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class DthOperatorActivityLayoutManagerSetter {
    public static void setLayoutManager(
            DthOperatorActivityNew dthOperatorsActivityNew,
            LinearLayoutManager linearLayoutManager
    ) {
        dthOperatorsActivityNew.linearLayoutManager = linearLayoutManager;

    }
}
