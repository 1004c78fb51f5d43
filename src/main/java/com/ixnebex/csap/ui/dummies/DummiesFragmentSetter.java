/*
 * Static setters that let code outside DummiesFragment assign its adapter and layoutManager
 * fields.
 */
package com.ixnebex.csap.ui.dummies;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class DummiesFragmentSetter {
    public static void setAdapter(DummiesFragment dummiesFragment, DummiesAdapter dummiesAdapter) {
        dummiesFragment.adapter = dummiesAdapter;
    }

    public static void setLayoutManager(DummiesFragment dummiesFragment, LinearLayoutManager linearLayoutManager) {
        dummiesFragment.layoutManager = linearLayoutManager;
    }


}
