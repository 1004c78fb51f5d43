/*
 * Returns FeedbackViewModel, built by ActivityViewModelModule.provideSupportGroupViewModel from
 * the scheduler, disposable container, network helper, analytics and common repository, and
 * rejects a null result.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.support.FeedbackViewModel;
import dagger.internal.Preconditions;

public final class SupportActivityFactory {
  public static FeedbackViewModel provideSupportActivity(ActivityViewModelModule instance,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable,
      NetworkHelper networkService, AppAnalytics appAnalytics, CommonRepository commonRepository) {
    // The four support factories take the same five dependencies and differ only in the module
    // method and the returned type; null throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideSupportGroupViewModel(schedulerProvider, compositeDisposable, networkService, appAnalytics, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
