/*
 * Returns SupportContactViewModel from ActivityViewModelModule.provideSupportListViewModel,
 * passing the scheduler, disposable container, network helper, analytics and common repository in
 * that order.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.support.SupportContactViewModel;
import dagger.internal.Preconditions;

public final class SupportDialogFactory {
  public static SupportContactViewModel provideSupportDialog(ActivityViewModelModule instance,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable,
      NetworkHelper networkService, AppAnalytics coreService, CommonRepository commonRepository) {
    // Only the returned view model is checked: a null from the module throws NullPointerException
    // with the message shown, while null arguments pass straight through.
    return Preconditions.checkNotNull(instance.provideSupportListViewModel(schedulerProvider, compositeDisposable, networkService, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
