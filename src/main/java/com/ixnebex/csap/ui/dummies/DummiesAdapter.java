package com.ixnebex.csap.ui.dummies;

import android.view.ViewGroup;

import androidx.lifecycle.g_2;

import com.ixnebex.csap.model.Dummy;
import com.ixnebex.csap.ui.base.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter with one row layout for every view type.
 */
public final class DummiesAdapter extends BaseAdapter<Dummy,DummyViewHolder> {

    @Override
    public DummyViewHolder o(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder.
        return new DummyViewHolder(parent);
    }

    public DummiesAdapter(g_2 parentLifecycle, ArrayList<Dummy> dummies) {
        super(parentLifecycle, dummies);
    }
}
