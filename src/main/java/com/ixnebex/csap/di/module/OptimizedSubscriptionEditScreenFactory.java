/*
 * Returns FreeChannelsViewModel, built by
 * ActivityViewModelModule.provideFinalOptimizedSubscriptionThirdViewModel from the scheduler,
 * disposable container, network helper, subscription repository, analytics and common repository.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.final_optimized_subscription.FreeChannelsViewModel;
import dagger.internal.Preconditions;

public final class OptimizedSubscriptionEditScreenFactory {
  public static FreeChannelsViewModel provideOptimizedSubscriptionEditScreen(
      ActivityViewModelModule instance, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkService,
      SubscriptionRepository subscriptionRepository, AppAnalytics coreService,
      CommonRepository commonRepository) {
    // This class, the list screen factory and the optimized subscription screen factory take
    // identical arguments and differ only in the module method called and the type returned; null
    // throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideFinalOptimizedSubscriptionThirdViewModel(schedulerProvider, compositeDisposable, networkService, subscriptionRepository, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
