/*
 * Dagger factory that produces a SupportHelpViewModel from an ActivityViewModelModule and five
 * dependency Providers; unlike most of its neighbours, it takes no feature repository. get()
 * resolves the Providers in declaration order and passes them to the static
 * provideSupportPresenter. That method delegates to the module's provideSupportHistoryViewModel
 * and throws NullPointerException on a null result.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.support.SupportHelpViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideSupportPresenterFactory implements Factory<SupportHelpViewModel> {
  /**
   * Module whose provideSupportHistoryViewModel constructs the result.
   */
  private final ActivityViewModelModule module;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposable;
  private final Provider<NetworkHelper> networkHelper;
  private final Provider<AppAnalytics> appAnalyticsProvider;
  private final Provider<CommonRepository> commonRepository;

  public ProvideSupportPresenterFactory(ActivityViewModelModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<NetworkHelper> networkHelper,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<CommonRepository> commonRepository) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
    this.networkHelper = networkHelper;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.commonRepository = commonRepository;
  }

  @Override
  public SupportHelpViewModel get() {
    // All five providers are queried on every call, in the static method's parameter order.
    return provideSupportPresenter(module,schedulerProvider.get(), compositeDisposable.get(), networkHelper.get(), appAnalyticsProvider.get(), commonRepository.get());
  }

  /**
   * Static path for callers that already have the five dependencies resolved.
   */
  public static SupportHelpViewModel provideSupportPresenter(
      ActivityViewModelModule module,SchedulerProvider schedulerProvider,
      CompositeDisposable compositeDisposable,
      NetworkHelper networkHelper,
       AppAnalytics appAnalyticsProvider,
        CommonRepository commonRepository) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideSupportHistoryViewModel(schedulerProvider,compositeDisposable, networkHelper, appAnalyticsProvider, commonRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
