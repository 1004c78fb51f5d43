/*
 * Static helpers that assign a LiveDataViewModel and a LifecycleRegistry into a BaseViewHolder's
 * fields; the generics require the view model's data type to match the holder's.
 */
package com.ixnebex.csap.ui.base;

import androidx.lifecycle.LifecycleRegistry;

public final class ViewModelLifecycleInjector {

    public static <T, VM extends LiveDataViewModel<T>> void injectViewModel(
            BaseViewHolder<T, VM> holder, VM vm) {
        holder.viewModel = vm;
    }

    public static <T, VM extends LiveDataViewModel<T>> void injectLifecycleOwner(
            BaseViewHolder<T, VM> holder, LifecycleRegistry owner) {
        holder.lifecycleRegistry = owner;
    }
}
