package com.ixnebex.csap.ui.dummies;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.s;

import com.bumptech.glide.j_2;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.model.Dummy;
import com.ixnebex.csap.di.component.DummyFragmentInjector;
import com.ixnebex.csap.ui.base.BaseViewHolder;

/**
 * Row holder that binds a Dummy's title and image and forwards clicks.
 */
public final class DummyViewHolder extends BaseViewHolder<Dummy,DummyItemViewModel> {

    public DummyViewHolder(ViewGroup parent) {
        super(R.layout.item_view_dummies, parent);
    }

    @Override
    protected void injectComponent(DummyFragmentInjector viewHolderComponent) {
        viewHolderComponent.injectDummyFragment(this);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // The title view is found by id again on every update rather than kept.
        getViewModel().getTitleLiveData().g(this, new s<String>() {
            @Override
            public final void a(String title) {
                TextView view = (TextView) f.findViewById(ViewIds.tv_head_line_dummy);
                view.setText(title);
            }
        });

        getViewModel().getImageUrl().g(this, new s<String>() {
            @Override
            public final void a(String imageUrl) {
                // The image load starts on every emitted URL, so the latest URL decides the image
                // shown.
                j_2<Drawable> requestBuilder = com.bumptech.glide.c_2.u(f.getContext()).t(imageUrl);
                requestBuilder.E0((ImageView) f.findViewById(ViewIds.iv_dummy));
            }

        });
    }

    @Override
    public void initViews(View view) {
        // The position is read when the click happens, so it stays current after the holder is
        // rebound.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                getViewModel().onItemClick(m());
            }
        });
    }

}
