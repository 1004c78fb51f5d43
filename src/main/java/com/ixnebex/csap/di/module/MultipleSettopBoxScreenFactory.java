/*
 * Creates the view model for the multiple set-top box screen by forwarding seven dependencies,
 * including both the auth and subscription repositories, to
 * ActivityViewModelModule.provideMultipleSetTopBoxViewModel.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxViewModel;
import dagger.internal.Preconditions;

public final class MultipleSettopBoxScreenFactory {
  public static MultipleSetTopBoxViewModel provideMultipleSettopBoxScreen(
      ActivityViewModelModule instance, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkService, AuthRepository authRepository,
      SubscriptionRepository subscriptionRepository, AppAnalytics coreService,
      CommonRepository commonRepository) {
    // The module method builds the object; this line forwards the arguments in received order and
    // turns a null result into NullPointerException, so the screen never gets a null view model.
    return Preconditions.checkNotNull(instance.provideMultipleSetTopBoxViewModel(schedulerProvider, compositeDisposable, networkService, authRepository, subscriptionRepository, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
