/*
 * Supplies ActivityViewModelModule with a deferred builder for LoginViewModel. It stores eight
 * dependencies, among them both repositories and a Context, and invoke passes them to the
 * constructor when the activity's ViewModelProvider asks its factory for an instance.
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

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoginViewModelProvider extends Lambda<LoginViewModel> implements Function0<LoginViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final AuthRepository userRepository;
    private final SubscriptionRepository subscriptionRepository;
    /**
     * The applicationContext received by ActivityViewModelModule, kept by reference and passed
     * sixth, between subscriptionRepository and appAnalytics.
     */
    private final Context context;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    LoginViewModelProvider(SchedulerProvider schedulerProvider,
                           CompositeDisposable compositeDisposable,
                           NetworkHelper networkHelper,
                           AuthRepository userRepository,
                           SubscriptionRepository subscriptionRepository,
                           Context context,
                           AppAnalytics appAnalytics,
                           CommonRepository commonRepository) {
        // Lambda arity 0, matching Function0.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.userRepository = userRepository;
        this.subscriptionRepository = subscriptionRepository;
        this.context = context;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Each call constructs a new LoginViewModel. The activity's store keeps the first one, so
     * later provideLoginViewModel calls in that activity return it without another construction.
     */
    @Override
    public final LoginViewModel invoke() {
        return new LoginViewModel(schedulerProvider, compositeDisposable, networkHelper, userRepository, subscriptionRepository, context, appAnalytics, commonRepository);
    }
}
