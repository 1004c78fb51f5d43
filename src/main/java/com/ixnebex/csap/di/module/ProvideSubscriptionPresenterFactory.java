/*
 * Dagger factory that builds a SubscriptionViewModel from an ActivityViewModelModule and eight
 * dependency Providers. Among these factories, only this one also passes an Android Context. get()
 * resolves each Provider in declaration order and hands the values to the static
 * provideSubscriptionPresenter. That method calls the module's provideSubscriptionViewModel and
 * throws NullPointerException if it returns null. Every get() queries all eight Providers again,
 * so the Context passed is whatever its Provider yields at that moment.
 */
package com.ixnebex.csap.di.module;

import android.content.Context;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.subscription.SubscriptionViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideSubscriptionPresenterFactory implements Factory<SubscriptionViewModel> {
  /**
   * Module whose provideSubscriptionViewModel constructs the result.
   */
  private final ActivityViewModelModule module;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposable;
  private final Provider<NetworkHelper> networkHelper;
  private final Provider<AuthRepository> authRepository;
  private final Provider<SubscriptionRepository> subscriptionRepository;
  /**
   * The Context is supplied by a Provider, so the factory holds no Context reference between
   * calls.
   */
  private final Provider<Context> context;
  private final Provider<AppAnalytics> appAnalyticsProvider;
  private final Provider<CommonRepository> commonRepository;

  public ProvideSubscriptionPresenterFactory(ActivityViewModelModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<NetworkHelper> networkHelper,
      Provider<AuthRepository> authRepository,
      Provider<SubscriptionRepository> subscriptionRepository,
      Provider<Context> context,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<CommonRepository> commonRepository) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
    this.networkHelper = networkHelper;
    this.authRepository = authRepository;
    this.subscriptionRepository = subscriptionRepository;
    this.context = context;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.commonRepository = commonRepository;
  }

  @Override
  public SubscriptionViewModel get() {
    // The Context is passed sixth, after the two repositories, matching the static method's
    // parameter list.
    return provideSubscriptionPresenter(module,schedulerProvider.get(), compositeDisposable.get(), networkHelper.get(), authRepository.get(), subscriptionRepository.get(), context.get(), appAnalyticsProvider.get(), commonRepository.get());
  }

  /**
   * Static path for callers that already hold a Context and the other dependencies.
   */
  public static SubscriptionViewModel provideSubscriptionPresenter(
      ActivityViewModelModule module,SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable,
      NetworkHelper networkHelper,
      AuthRepository authRepository,
      SubscriptionRepository subscriptionRepository,
      Context context,
       AppAnalytics appAnalyticsProvider, CommonRepository commonRepository) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideSubscriptionViewModel(schedulerProvider, compositeDisposable, networkHelper, authRepository, subscriptionRepository, context, appAnalyticsProvider, commonRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
