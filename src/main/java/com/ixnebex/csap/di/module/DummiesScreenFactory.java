/*
 * Produces the view model for the dummies screen by forwarding the scheduler, disposable
 * container, network helper, DummyCallRepository, analytics and common repository to
 * ActivityViewModelModule, then rejecting a null result.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.DummyCallRepository;
import com.ixnebex.csap.ui.dummies.DummiesViewModel;
import dagger.internal.Preconditions;

public final class DummiesScreenFactory {
  public static DummiesViewModel provideDummiesScreen(ActivityViewModelModule instance,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable,
      NetworkHelper networkService, DummyCallRepository repository, AppAnalytics coreService,
      CommonRepository commonRepository) {
    // A null view model throws NullPointerException with the message shown, so the screen never
    // receives null.
    return Preconditions.checkNotNull(instance.provideDummiesViewModel(schedulerProvider, compositeDisposable, networkService, repository, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
