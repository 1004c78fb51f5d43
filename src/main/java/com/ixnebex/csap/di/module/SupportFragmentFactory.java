/*
 * Returns FAQViewModel from ActivityViewModelModule.provideFaqViewModel, forwarding the scheduler,
 * disposable container, network helper, analytics and common repository unchanged.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.support.FAQViewModel;
import dagger.internal.Preconditions;

public final class SupportFragmentFactory {
  public static FAQViewModel provideSupportFragment(ActivityViewModelModule instance,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable,
      NetworkHelper networkService, AppAnalytics appAnalytics, CommonRepository commonRepository) {
    // Nothing is cached here; each call asks the module again, and a null result throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideFaqViewModel(schedulerProvider, compositeDisposable, networkService, appAnalytics, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
