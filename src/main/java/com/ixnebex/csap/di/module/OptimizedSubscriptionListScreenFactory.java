/*
 * Returns FinalOptimizedSubscriptionViewModel from
 * ActivityViewModelModule.provideFinalOptimizedSubscriptionSecondViewModel, forwarding the same
 * six dependencies as the edit and optimized subscription screen factories.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionViewModel;
import dagger.internal.Preconditions;

public final class OptimizedSubscriptionListScreenFactory {
  public static FinalOptimizedSubscriptionViewModel provideOptimizedSubscriptionListScreen(
      ActivityViewModelModule instance, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkService,
      SubscriptionRepository subscriptionRepository, AppAnalytics coreService,
      CommonRepository commonRepository) {
    // The module method called is fixed; the arguments go through in received order, and a null
    // result throws NullPointerException with the message shown, so callers get either a view
    // model or an exception.
    return Preconditions.checkNotNull(instance.provideFinalOptimizedSubscriptionSecondViewModel(schedulerProvider, compositeDisposable, networkService, subscriptionRepository, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
