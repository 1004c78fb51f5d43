/*
 * Static provider for the filter screen's view model. Unlike the Factory classes in this package
 * it keeps no module field, so the caller passes the ActivityViewModelModule along with five
 * dependencies on each call.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.filter.FilterViewModel;
import dagger.internal.Preconditions;

public final class FilterScreenFactory {
  /**
   * No dependency is checked for null here; only the returned view model is.
   */
  public static FilterViewModel provideFilterScreen(ActivityViewModelModule instance,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable,
      NetworkHelper networkService, AppAnalytics coreService, CommonRepository commonRepository) {
    // Passes the scheduler, the io.reactivex.disposables.CompositeDisposable instance, the network helper, analytics and the repository
    // to provideFilterViewModel. Null throws.
    return Preconditions.checkNotNull(instance.provideFilterViewModel(schedulerProvider, compositeDisposable, networkService, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
