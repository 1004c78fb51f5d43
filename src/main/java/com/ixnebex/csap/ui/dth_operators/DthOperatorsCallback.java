/*
 * Declares one callback method that receives the selected DthOperator.
 */
package com.ixnebex.csap.ui.dth_operators;

import com.ixnebex.csap.model.DthOperator;

public interface DthOperatorsCallback {
    void onDthOperatorSelected(DthOperator dthOperator);
}
