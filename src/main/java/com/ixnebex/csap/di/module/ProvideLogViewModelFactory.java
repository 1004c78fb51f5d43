/*
 * Dagger factory for AppDialogViewModel that holds a LogViewModelModule and five dependency
 * Providers. get() resolves each Provider in parameter order and hands the values to the static
 * provideLogViewModel. That method delegates to LogViewModelModule.provideLogViewModel and rejects
 * a null result. Because the module reads from the dialog fragment's view model store, repeated
 * get() calls can yield the same instance.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.appdialog.AppDialogViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideLogViewModelFactory implements Factory<AppDialogViewModel> {
  private final LogViewModelModule module;
  /**
   * These Providers are resolved lazily, once per get(), rather than when the factory is built.
   */
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposable;
  private final Provider<NetworkHelper> networkHelper;
  private final Provider<AppAnalytics> appAnalyticsProvider;
  private final Provider<CommonRepository> commonRepository;

  public ProvideLogViewModelFactory(LogViewModelModule module,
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
  public AppDialogViewModel get() {
    // All five providers are queried on every call, even when the store already holds a view model
    // and the values go unused.
    return provideLogViewModel(module, schedulerProvider.get(), compositeDisposable.get(), networkHelper.get(), appAnalyticsProvider.get(), commonRepository.get());
  }

  public static AppDialogViewModel provideLogViewModel(
        LogViewModelModule module,
        SchedulerProvider schedulerProvider,
        CompositeDisposable compositeDisposable,
        NetworkHelper networkHelper,
        AppAnalytics appAnalyticsProvider,
        CommonRepository commonRepository) {
    // NullPointerException with this message if the module returns null; otherwise the module's
    // result is returned as is.
    return Preconditions.checkNotNull(
        module.provideLogViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalyticsProvider, commonRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
