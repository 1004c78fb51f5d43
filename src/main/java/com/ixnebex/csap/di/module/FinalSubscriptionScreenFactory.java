/*
 * Builds the final subscription view model from ActivityViewModelModule, supplying the
 * subscription repository alongside the scheduler, disposable container, network helper, analytics
 * and common repository. The module is called each time this method runs, so object reuse is
 * decided by the module method.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionViewModel;
import dagger.internal.Preconditions;

public final class FinalSubscriptionScreenFactory {
  public static FinalSubscriptionViewModel provideFinalSubscriptionScreen(
      ActivityViewModelModule instance, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkService,
      SubscriptionRepository subscriptionRepository, AppAnalytics coreService,
      CommonRepository commonRepository) {
    // Null from the module throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideFinalSubscriptionViewModel(schedulerProvider, compositeDisposable, networkService, subscriptionRepository, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
