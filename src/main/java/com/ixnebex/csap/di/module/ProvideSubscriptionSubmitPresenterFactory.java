/*
 * Dagger factory that builds a SubscriptionSubmitViewModel from an ActivityViewModelModule and six
 * dependency Providers. get() resolves every Provider in declaration order and passes the values
 * to the static provideSubscriptionSubmitPresenter. That method calls the module's
 * provideSubscriptionSubmitViewModel and throws NullPointerException if it returns null. Because
 * each get() queries all Providers again and calls the module again, whether callers share one
 * view model depends entirely on the module.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.subscription_submit.SubscriptionSubmitViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideSubscriptionSubmitPresenterFactory
    implements Factory<SubscriptionSubmitViewModel> {
  /**
   * Module whose provideSubscriptionSubmitViewModel creates the result.
   */
  private final ActivityViewModelModule module;
  /**
   * Providers are stored instead of instances, so resolution is deferred to each get().
   */
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposable;
  private final Provider<NetworkHelper> networkHelper;
  private final Provider<SubscriptionRepository> subscriptionRepository;
  private final Provider<AppAnalytics> appAnalyticsProvider;
  private final Provider<CommonRepository> commonRepository;

  public ProvideSubscriptionSubmitPresenterFactory(ActivityViewModelModule module,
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
  public SubscriptionSubmitViewModel get() {
    // The values are passed in the same order the static method declares, one lookup per Provider.
    return provideSubscriptionSubmitPresenter(module, schedulerProvider.get(), compositeDisposable.get(), networkHelper.get(), subscriptionRepository.get(), appAnalyticsProvider.get(), commonRepository.get());
  }

  /**
   * Static form lets callers supply dependencies directly and skip the Provider lookups.
   */
  public static SubscriptionSubmitViewModel provideSubscriptionSubmitPresenter(
      ActivityViewModelModule module,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable,
      NetworkHelper networkHelper,
      SubscriptionRepository subscriptionRepository,
       AppAnalytics appAnalyticsProvider,
        CommonRepository commonRepository) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSubscriptionSubmitViewModel(schedulerProvider, compositeDisposable, networkHelper, subscriptionRepository, appAnalyticsProvider,commonRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
