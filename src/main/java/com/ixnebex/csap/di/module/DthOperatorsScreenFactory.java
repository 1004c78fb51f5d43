/*
 * Creates the DTH operator screen's view model by passing ten dependencies to
 * ActivityViewModelModule, including the Android Context, the remote source, the auth and
 * subscription repositories and the server API helper. The result is null-checked, so a module
 * method that returns null throws NullPointerException instead of handing a missing view model to
 * the screen.
 */
package com.ixnebex.csap.di.module;

import android.content.Context;
import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.DpoRemoteSource;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.dth_operators.DthOperatorViewModel;
import dagger.internal.Preconditions;

public final class DthOperatorsScreenFactory {
  public static DthOperatorViewModel provideDthOperatorsScreen(ActivityViewModelModule instance,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable,
      NetworkHelper networkService, DpoRemoteSource remoteSource, AuthRepository authRepository,
      SubscriptionRepository subscriptionRepository, ServerApiHelper serverApiHelper,
      Context context, AppAnalytics coreService, CommonRepository commonRepository) {
    // The instance parameter supplies the module; all other arguments are forwarded untouched.
    return Preconditions.checkNotNull(instance.provideDthOperatorsViewModel(schedulerProvider, compositeDisposable, networkService, remoteSource, authRepository, subscriptionRepository, serverApiHelper, context, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
