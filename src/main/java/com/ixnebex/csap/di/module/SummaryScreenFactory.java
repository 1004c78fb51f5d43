/*
 * Supplies the summary screen's view model by forwarding seven dependencies, including the auth
 * and subscription repositories, to ActivityViewModelModule.provideSummaryViewModel and
 * null-checking the result.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.summary.SummaryViewModel;
import dagger.internal.Preconditions;

public final class SummaryScreenFactory {
  public static SummaryViewModel provideSummaryScreen(ActivityViewModelModule instance,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable,
      NetworkHelper networkService, AuthRepository authRepository,
      SubscriptionRepository subscriptionRepository, AppAnalytics coreService,
      CommonRepository commonRepository) {
    // The argument list matches the multiple set-top box screen factory's, apart from the module
    // method called; a null view model throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideSummaryViewModel(schedulerProvider, compositeDisposable, networkService, authRepository, subscriptionRepository, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
