package com.ixnebex.csap.ui.base;

/**
 * Static helper that stores the given view model in a BaseFragment's viewModel field.
 */
public final class FragmentViewModelInjector {

    public static <VM extends BaseViewModel> void injectViewModel(BaseFragment<VM> fragment, VM vm) {
        fragment.viewModel = vm;
    }
}
