/*
 * Static helpers that assign a view model and an AppAnalytics directly into a BaseActivity's
 * fields, with no checks, so null is stored as given.
 */
package com.ixnebex.csap.ui.base;

import com.ixnebex.csap.core.AppAnalytics;

public final class BaseViewInjector {

    public static <VM extends BaseViewModel> void injectViewModel(BaseActivity<VM> activity, VM vm) {
        activity.viewModel = vm;
    }

    public static <T2 extends BaseViewModel> void injectAnalytics(BaseActivity<T2> activity, AppAnalytics appAnalytics) {
        activity.appAnalytics = appAnalytics;
    }
}
