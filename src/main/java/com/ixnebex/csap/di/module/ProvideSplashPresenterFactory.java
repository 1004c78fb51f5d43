/*
 * Dagger factory for SplashViewModel, which has the widest dependency set among these factories:
 * nine Providers alongside the ActivityViewModelModule. get() resolves them in declaration order:
 * scheduler, disposable, network helper, auth repository, subscription repository,
 * DpoRemoteSource, ServerApiHelper, analytics, common repository. It then passes them to the
 * static provideSplashPresenter. That method delegates to the module's provideSplashViewModel and
 * throws NullPointerException if the module returns null. Each get() performs a fresh lookup on
 * every Provider.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.DpoRemoteSource;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.splash.SplashViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideSplashPresenterFactory implements Factory<SplashViewModel> {
  /**
   * Module whose provideSplashViewModel builds the result.
   */
  private final ActivityViewModelModule module;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposable;
  private final Provider<NetworkHelper> networkHelper;
  private final Provider<AuthRepository> authRepository;
  private final Provider<SubscriptionRepository> subscriptionRepository;
  /**
   * Unlike the other view model factories here, splash also takes a DpoRemoteSource and a
   * ServerApiHelper, placed after the two repositories.
   */
  private final Provider<DpoRemoteSource> dpoRemoteSourceProvider;
  private final Provider<ServerApiHelper> serverApiHelper;
  private final Provider<AppAnalytics> appAnalyticsProvider;
  private final Provider<CommonRepository> commonRepository;

  public ProvideSplashPresenterFactory(ActivityViewModelModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<NetworkHelper> networkHelper,
      Provider<AuthRepository> authRepository,
      Provider<SubscriptionRepository> subscriptionRepository,
      Provider<DpoRemoteSource> dpoRemoteSourceProvider,
      Provider<ServerApiHelper> serverApiHelper,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<CommonRepository> commonRepository) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
    this.networkHelper = networkHelper;
    this.authRepository = authRepository;
    this.subscriptionRepository = subscriptionRepository;
    this.dpoRemoteSourceProvider = dpoRemoteSourceProvider;
    this.serverApiHelper = serverApiHelper;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.commonRepository = commonRepository;
  }

  @Override
  public SplashViewModel get() {
    // Nine provider lookups per call, in the exact order of the static method's parameters;
    // reordering them would misplace arguments of the same kind.
    return provideSplashPresenter(module,schedulerProvider.get(), compositeDisposable.get(), networkHelper.get(), authRepository.get(), subscriptionRepository.get(), dpoRemoteSourceProvider.get(), serverApiHelper.get(), appAnalyticsProvider.get(), commonRepository.get());
  }

  /**
   * Static form accepts already-resolved dependencies and skips the Provider lookups.
   */
  public static SplashViewModel provideSplashPresenter(ActivityViewModelModule module,
      SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable,
      NetworkHelper networkHelper,
      AuthRepository authRepository,
      SubscriptionRepository subscriptionRepository,
      DpoRemoteSource dpoRemoteSourceProvider,
      ServerApiHelper serverApiHelper,
       AppAnalytics appAnalyticsProvider,
       CommonRepository commonRepository) {
    // A null module result raises NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(
        module.provideSplashViewModel(schedulerProvider, compositeDisposable, networkHelper, authRepository, subscriptionRepository, dpoRemoteSourceProvider, serverApiHelper, appAnalyticsProvider, commonRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
