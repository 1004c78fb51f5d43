/*
 * Dagger factory that produces a PaymentDetailsViewModel from an ActivityViewModelModule and six
 * dependency Providers. get() resolves each Provider in declaration order and hands the values to
 * the static provideOptimizationRouter. That method calls the module's
 * provideOptimizationDetailsViewModel and rejects a null result with a NullPointerException. The
 * class name and static method name do not match the type they return, so they should be looked up
 * by return type.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.optimization.PaymentDetailsViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideOptimizationRouterFactory implements Factory<PaymentDetailsViewModel> {
  /**
   * Module whose provideOptimizationDetailsViewModel builds the result.
   */
  private final ActivityViewModelModule module;
  /**
   * Providers are resolved lazily: one get() on this factory means one get() on each of them.
   */
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposable;
  private final Provider<NetworkHelper> networkHelper;
  private final Provider<SubscriptionRepository> subscriptionRepository;
  private final Provider<AppAnalytics> appAnalyticsProvider;
  private final Provider<CommonRepository> commonRepository;

  public ProvideOptimizationRouterFactory(ActivityViewModelModule module,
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
  public PaymentDetailsViewModel get() {
    // Arguments are passed positionally in the order the static method declares.
    return provideOptimizationRouter(module, schedulerProvider.get(), compositeDisposable.get(), networkHelper.get(), subscriptionRepository.get(), appAnalyticsProvider.get(), commonRepository.get());
  }

  /**
   * Static path for callers that already hold resolved dependencies.
   */
  public static PaymentDetailsViewModel provideOptimizationRouter(
        ActivityViewModelModule module,
        SchedulerProvider schedulerProvider,
        CompositeDisposable compositeDisposable,
        NetworkHelper networkHelper,
        SubscriptionRepository subscriptionRepository,
        AppAnalytics appAnalyticsProvider,
        CommonRepository commonRepository) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideOptimizationDetailsViewModel(schedulerProvider, compositeDisposable, networkHelper, subscriptionRepository, appAnalyticsProvider, commonRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
