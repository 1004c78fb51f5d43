/*
 * Defers construction of SubscriptionViewModel for ActivityViewModelModule. It captures eight
 * dependencies, including AuthRepository, SubscriptionRepository and a Context, and invoke passes
 * them on in the constructor's order when ViewModelProvider needs an instance.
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

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the same argument list as LoginViewModelProvider, but its result is SubscriptionViewModel,
 * so the two view models live under separate store keys.
 */
final class SubscriptionViewModelProvider extends Lambda<SubscriptionViewModel> implements Function0<SubscriptionViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final AuthRepository userRepository;
    private final SubscriptionRepository subscriptionRepository;
    /**
     * The applicationContext given to ActivityViewModelModule, kept by reference and passed sixth
     * to the view model.
     */
    private final Context context;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    SubscriptionViewModelProvider(SchedulerProvider schedulerProvider,
                                  CompositeDisposable compositeDisposable,
                                  NetworkHelper networkHelper,
                                  AuthRepository userRepository,
                                  SubscriptionRepository subscriptionRepository,
                                  Context context,
                                  AppAnalytics appAnalytics,
                                  CommonRepository commonRepository) {
        // Lambda arity 0, since invoke takes no arguments.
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
     * Builds a new SubscriptionViewModel per call. Once the activity's store holds one, later
     * provideSubscriptionViewModel calls return it instead.
     */
    @Override
    public final SubscriptionViewModel invoke() {
        return new SubscriptionViewModel(schedulerProvider, compositeDisposable, networkHelper, userRepository, subscriptionRepository, context, appAnalytics, commonRepository);
    }
}
