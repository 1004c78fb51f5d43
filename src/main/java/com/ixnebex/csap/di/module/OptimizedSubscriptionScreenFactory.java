/*
 * Returns FinalOptimizedSubscriptionViewModel2, built by
 * ActivityViewModelModule.provideFinalOptimizedSubscriptionViewModel from the scheduler,
 * disposable container, network helper, subscription repository, analytics and common repository.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionViewModel2;
import dagger.internal.Preconditions;

public final class OptimizedSubscriptionScreenFactory {
  public static FinalOptimizedSubscriptionViewModel2 provideOptimizedSubscriptionScreen(
      ActivityViewModelModule instance, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkService,
      SubscriptionRepository subscriptionRepository, AppAnalytics coreService,
      CommonRepository commonRepository) {
    // The module method called and the type returned are the only differences from the list and
    // edit screen factories, so changing either changes which view model this screen receives. A
    // null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideFinalOptimizedSubscriptionViewModel(schedulerProvider, compositeDisposable, networkService, subscriptionRepository, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
