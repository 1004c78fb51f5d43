/*
 * Dagger factory for DummiesViewModel that holds a DummiesModule plus one Provider per dependency.
 * get() pulls a value from each Provider in parameter order and passes them to the static
 * provideDummiesViewModel. That method calls DummiesModule.provideDummiesViewModel and rejects a
 * null result. Because the module routes through the fragment's view model store, repeated get()
 * calls can return the same view model even though every Provider is queried again each time.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.DummyCallRepository;
import com.ixnebex.csap.ui.dummies.DummiesViewModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideDummiesViewModelFactory implements Factory<DummiesViewModel> {
  private final DummiesModule module;
  /**
   * Dependencies are stored as Providers rather than instances, so each one is resolved only when
   * get() runs, not when this factory is built.
   */
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposable;
  private final Provider<NetworkHelper> networkHelper;
  private final Provider<DummyCallRepository> dummyRepository;
  private final Provider<AppAnalytics> appAnalyticsProvider;
  private final Provider<CommonRepository> commonRepository;

  public ProvideDummiesViewModelFactory(DummiesModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposable,
      Provider<NetworkHelper> networkHelper,
      Provider<DummyCallRepository> dummyRepository,
      Provider<AppAnalytics> appAnalyticsProvider,
      Provider<CommonRepository> commonRepository) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposable = compositeDisposable;
    this.networkHelper = networkHelper;
    this.dummyRepository = dummyRepository;
    this.appAnalyticsProvider = appAnalyticsProvider;
    this.commonRepository = commonRepository;
  }

  @Override
  public DummiesViewModel get() {
    // All six providers are called on every get(), including when the fragment already holds a
    // view model and the values end up unused.
    return provideDummiesViewModel(module, schedulerProvider.get(), compositeDisposable.get(), networkHelper.get(), dummyRepository.get(), appAnalyticsProvider.get(), commonRepository.get());
  }

  /**
   * Static form lets callers pass ready-made dependencies directly and skip the Provider lookups.
   */
  public static DummiesViewModel provideDummiesViewModel(
        DummiesModule module,
        SchedulerProvider schedulerProvider,
        CompositeDisposable compositeDisposable,
        NetworkHelper networkHelper,
        DummyCallRepository dummyRepository,
         AppAnalytics appAnalyticsProvider, CommonRepository commonRepository) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null; otherwise it returns the value unchanged.
    return Preconditions.checkNotNull(
        module.provideDummiesViewModel(schedulerProvider, compositeDisposable, networkHelper, dummyRepository, appAnalyticsProvider, commonRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
