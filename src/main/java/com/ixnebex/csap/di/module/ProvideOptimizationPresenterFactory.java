/*
 * Dagger factory that builds an OptimizedSubscriptionViewModel from an ActivityViewModelModule and
 * six dependency Providers. get() resolves every Provider in declaration order and passes the
 * values to the static provideOptimizationPresenter. That method delegates to the module's
 * provideOptimizedViewModel and throws NullPointerException if it returns null. The factory holds
 * no view model itself; whether instances are shared depends on the module.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.optimization.OptimizedSubscriptionViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideOptimizationPresenterFactory
    implements Factory<OptimizedSubscriptionViewModel> {
  /**
   * Module whose provideOptimizedViewModel creates or returns the result.
   */
  private final ActivityViewModelModule module;
  /**
   * Dependencies are held as Providers and resolved only inside get(), one lookup each per call.
   */
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposable;
  private final Provider<NetworkHelper> networkHelper;
  private final Provider<SubscriptionRepository> subscriptionRepository;
  private final Provider<AppAnalytics> appAnalyticsProvider;
  private final Provider<CommonRepository> commonRepository;

  public ProvideOptimizationPresenterFactory(ActivityViewModelModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<NetworkHelper> networkHelper,
      Provider<SubscriptionRepository> subscriptionRepository,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<CommonRepository> commonRepository) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
    this.networkHelper = networkHelper;
    this.subscriptionRepository = subscriptionRepository;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.commonRepository = commonRepository;
  }

  @Override
  public OptimizedSubscriptionViewModel get() {
    // The values are passed positionally in the same order the static method declares them.
    return provideOptimizationPresenter(module, schedulerProvider.get(), compositeDisposable.get(), networkHelper.get(), subscriptionRepository.get(), appAnalyticsProvider.get(), commonRepository.get());
  }

  /**
   * Usable without a factory instance when the dependencies are already at hand.
   */
  public static OptimizedSubscriptionViewModel provideOptimizationPresenter(
        ActivityViewModelModule module,
        SchedulerProvider schedulerProvider,
        CompositeDisposable compositeDisposable,
        NetworkHelper networkHelper,
        SubscriptionRepository subscriptionRepository,
        AppAnalytics appAnalyticsProvider,
        CommonRepository commonRepository) {
    // A null from the module becomes a NullPointerException with this message instead of being
    // handed on.
    return Preconditions.checkNotNull(
        module.provideOptimizedViewModel(schedulerProvider, compositeDisposable, networkHelper, subscriptionRepository, appAnalyticsProvider, commonRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
