/*
 * Shows a list of Dummy items as DummyViewHolder rows, leaving storage and binding to BaseAdapter,
 * which receives the parent lifecycle and the list.
 */
package com.ixnebex.csap.ui.dummies;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.ixnebex.csap.model.Dummy;
import com.ixnebex.csap.ui.base.BaseAdapter;

import java.util.ArrayList;

public final class DummiesAdapter extends BaseAdapter<Dummy,DummyViewHolder> {

    @Override
    public DummyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, which inflates its own layout into the parent.
        return new DummyViewHolder(parent);
    }

    public DummiesAdapter(Lifecycle parentLifecycle, ArrayList<Dummy> dummies) {
        super(parentLifecycle, dummies);
    }
}
