/*
 * Gives a view holder its own LifecycleRegistry, with the holder itself registered as the
 * lifecycle's owner.
 */
package com.ixnebex.csap.di.module;

import androidx.lifecycle.LifecycleRegistry;

import com.ixnebex.csap.ui.base.BaseViewHolder;

public final class ViewHolderLifecycleModule {

    private final BaseViewHolder<?, ?> viewHolder;

    public ViewHolderLifecycleModule(BaseViewHolder<?,?> viewHolder) {
        this.viewHolder = viewHolder;
    }

    public final LifecycleRegistry provideLifecycle() {
        // A new registry on each call, starting in the INITIALIZED state; nothing here moves it to
        // a later state.
        return new LifecycleRegistry(this.viewHolder);
    }
}
