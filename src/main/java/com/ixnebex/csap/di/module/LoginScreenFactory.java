/*
 * Supplies the login view model by passing eight dependencies, among them the auth and
 * subscription repositories and an Android Context, to
 * ActivityViewModelModule.provideLoginViewModel. The returned object is checked for null before it
 * is handed back.
 */
package com.ixnebex.csap.di.module;

import android.content.Context;
import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.login.LoginViewModel;
import dagger.internal.Preconditions;

public final class LoginScreenFactory {
  public static LoginViewModel provideLoginScreen(ActivityViewModelModule instance,
      SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable,
      NetworkHelper networkService, AuthRepository authRepository,
      SubscriptionRepository subscriptionRepository, Context context, AppAnalytics coreService,
      CommonRepository commonRepository) {
    // Only the result is null-checked; any null argument reaches the module method as is.
    return Preconditions.checkNotNull(instance.provideLoginViewModel(schedulerProvider, compositeDisposable, networkService, authRepository, subscriptionRepository, context, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
