/*
 * Row view for a Dummy that inflates item_view_dummies and is tied to a DummyItemViewModel through
 * BaseViewHolder. After injection, observeViewModel writes each title change into the headline
 * TextView and loads each image URL into the ImageView with Glide. A click anywhere on the row
 * passes the adapter position to the view model.
 */
package com.ixnebex.csap.ui.dummies;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.RequestBuilder;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.model.Dummy;
import com.ixnebex.csap.di.component.DummyFragmentInjector;
import com.ixnebex.csap.ui.base.BaseViewHolder;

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
        // The base observers are registered first, so this override adds to them rather than
        // replacing them.
        super.observeViewModel();
        getViewModel().getTitleLiveData().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String title) {
                TextView view = (TextView) itemView.findViewById(ViewIds.tv_head_line_dummy);
                view.setText(title);
            }
        });

        getViewModel().getImageUrl().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String imageUrl) {
                RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(itemView.getContext()).load(imageUrl);
                requestBuilder.into((ImageView) itemView.findViewById(ViewIds.iv_dummy));
            }

        });
    }

    @Override
    public void initViews(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // getAdapterPosition can return NO_POSITION (-1) while the adapter is updating,
                // and that value is passed on unchanged.
                getViewModel().onItemClick(getAdapterPosition());
            }
        });
    }

}
