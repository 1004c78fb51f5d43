/*
 * Returns SupportViewModel from ActivityViewModelModule.provideSupportViewModel, forwarding the
 * scheduler, disposable container, network helper, analytics and common repository.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.support.SupportViewModel;
import dagger.internal.Preconditions;

public final class SupportScreenFactory {
  public static SupportViewModel provideSupportScreen(ActivityViewModelModule instance,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable,
      NetworkHelper networkService, AppAnalytics appAnalytics, CommonRepository commonRepository) {
    // The static method holds no state, so any reuse of the view model is up to the module; a null
    // result throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideSupportViewModel(schedulerProvider, compositeDisposable, networkService, appAnalytics, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
