/*
 * Builds FinalSubscriptionViewModel on demand for ActivityViewModelModule's
 * provideFinalSubscriptionViewModel. It keeps the four helpers, SubscriptionRepository and
 * CommonRepository until invoke runs.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument Kotlin function object; ActivityViewModelModule passes it, together with the
 * view model's KClass, to ViewModelFactory.
 */
final class FinalSubscriptionViewModelProvider extends Lambda<FinalSubscriptionViewModel> implements Function0<FinalSubscriptionViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final SubscriptionRepository subscriptionRepository;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    FinalSubscriptionViewModelProvider(SchedulerProvider schedulerProvider,
                                       CompositeDisposable compositeDisposable,
                                       NetworkHelper networkHelper,
                                       SubscriptionRepository subscriptionRepository,
                                       AppAnalytics appAnalytics,
                                       CommonRepository commonRepository) {
        // Lambda arity 0, matching Function0.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.subscriptionRepository = subscriptionRepository;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Creates a new FinalSubscriptionViewModel with the six references in constructor order. A
     * repeat request in the same activity is answered from the store, not by another construction.
     */
    @Override
    public final FinalSubscriptionViewModel invoke() {
        return new FinalSubscriptionViewModel(schedulerProvider,compositeDisposable,networkHelper,subscriptionRepository, appAnalytics, commonRepository);
    }
}
