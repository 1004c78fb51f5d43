/*
 * Supplies MandatoryChannelsViewModel by forwarding six dependencies to
 * ActivityViewModelModule.provideOptimizationViewModel. The parameter order differs from most
 * sibling providers: the subscription repository comes last, after the common repository.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.optimization.MandatoryChannelsViewModel;
import dagger.internal.Preconditions;

public final class OptimizationScreenFactory {
  public static MandatoryChannelsViewModel provideOptimizationScreen(
      ActivityViewModelModule instance, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkService, AppAnalytics coreService,
      CommonRepository commonRepository, SubscriptionRepository subscriptionRepository) {
    // The arguments keep that same order in the module call; a null view model throws
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideOptimizationViewModel(schedulerProvider, compositeDisposable, networkService, coreService, commonRepository, subscriptionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
