/*
 * Dagger factory that builds an OtpViewModel from an ActivityViewModelModule and seven dependency
 * Providers, including both an AuthRepository and a SubscriptionRepository. get() resolves every
 * Provider in declaration order and passes the values to the static provideOtpPresenter. That
 * method delegates to the module's provideOtpViewModel and throws NullPointerException on a null
 * result. Dependencies are looked up again on each get(), so nothing is cached here.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.otp.OtpViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideOtpPresenterFactory implements Factory<OtpViewModel> {
  /**
   * Module whose provideOtpViewModel constructs the result.
   */
  private final ActivityViewModelModule module;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposable;
  private final Provider<NetworkHelper> networkHelper;
  /**
   * Auth repository comes before the subscription repository here and in every call below; the
   * call sites rely on that position.
   */
  private final Provider<AuthRepository> authRepository;
  private final Provider<SubscriptionRepository> subscriptionRepository;
  private final Provider<AppAnalytics> appAnalyticsProvider;
  private final Provider<CommonRepository> commonRepository;

  public ProvideOtpPresenterFactory(ActivityViewModelModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<NetworkHelper> networkHelper,
      Provider<AuthRepository> authRepository,
      Provider<SubscriptionRepository> subscriptionRepository,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<CommonRepository> commonRepository) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
    this.networkHelper = networkHelper;
    this.authRepository = authRepository;
    this.subscriptionRepository = subscriptionRepository;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.commonRepository = commonRepository;
  }

  @Override
  public OtpViewModel get() {
    // All seven providers are queried each time, in the static method's parameter order.
    return provideOtpPresenter(module, schedulerProvider.get(), compositeDisposable.get(), networkHelper.get(), authRepository.get(), subscriptionRepository.get(), appAnalyticsProvider.get(), commonRepository.get());
  }

  /**
   * Static path for callers that already have the seven dependencies resolved.
   */
  public static OtpViewModel provideOtpPresenter(
        ActivityViewModelModule module,
        SchedulerProvider schedulerProvider,
        CompositeDisposable compositeDisposable,
        NetworkHelper networkHelper,
        AuthRepository authRepository,
        SubscriptionRepository subscriptionRepository,
        AppAnalytics appAnalyticsProvider,
        CommonRepository commonRepository) {
    // Preconditions.checkNotNull converts a null module result into a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        module.provideOtpViewModel(schedulerProvider, compositeDisposable, networkHelper, authRepository, subscriptionRepository, appAnalyticsProvider, commonRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
