/*
 * Adds vertical gaps between RecyclerView items. Every item gets spacing below it, and only
 * adapter position 0 also gets spacing above, so adjacent items never get a doubled gap.
 */
package com.ixnebex.csap.ui.dth_operators;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state
    ) {
        // getChildAdapterPosition returns NO_POSITION (-1) for views being removed, so such views
        // get only bottom spacing.
        if(parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;

    }

}
