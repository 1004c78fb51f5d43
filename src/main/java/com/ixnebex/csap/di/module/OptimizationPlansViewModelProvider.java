/*
 * Gives ActivityViewModelModule a deferred builder for SelectedChannelsViewModel, used by
 * provideOptimizationPlansViewModel. It keeps the helpers, SubscriptionRepository and
 * CommonRepository for invoke.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.optimization.SelectedChannelsViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The function's result is SelectedChannelsViewModel, which is also the class that keys its entry
 * in the activity's store.
 */
final class OptimizationPlansViewModelProvider extends Lambda<SelectedChannelsViewModel> implements Function0<SelectedChannelsViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final SubscriptionRepository subscriptionRepository;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    OptimizationPlansViewModelProvider(SchedulerProvider schedulerProvider,
                                       CompositeDisposable compositeDisposable,
                                       NetworkHelper networkHelper,
                                       SubscriptionRepository subscriptionRepository,
                                       AppAnalytics appAnalytics,
                                       CommonRepository commonRepository) {
        // Arity 0 for Kotlin's Lambda, matching Function0.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.subscriptionRepository = subscriptionRepository;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Each call returns a new SelectedChannelsViewModel built from the stored references in
     * constructor order. Once one is stored, later requests in that activity get it back instead.
     */
    @Override
    public final SelectedChannelsViewModel invoke() {
        return new SelectedChannelsViewModel(schedulerProvider,compositeDisposable,networkHelper,subscriptionRepository, appAnalytics, commonRepository);
    }
}
