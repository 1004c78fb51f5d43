/*
 * Supplies ActivityViewModelModule with a Function0 that builds
 * FinalOptimizedSubscriptionViewModel2. The module's provideFinalOptimizedSubscriptionViewModel
 * creates it with six dependencies and hands it to a ViewModelFactory.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionViewModel2;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Despite the provider's name, the object it produces is FinalOptimizedSubscriptionViewModel2, and
 * that class is the key under which the store keeps it.
 */
final class FinalOptimizedSubscriptionSecondViewModelProvider extends Lambda<FinalOptimizedSubscriptionViewModel2> implements Function0<FinalOptimizedSubscriptionViewModel2> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final SubscriptionRepository subscriptionRepository;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    FinalOptimizedSubscriptionSecondViewModelProvider(
        SchedulerProvider schedulerProvider,
        CompositeDisposable compositeDisposable,
        NetworkHelper networkHelper,
        SubscriptionRepository subscriptionRepository,
        AppAnalytics appAnalytics,
        CommonRepository commonRepository
    ) {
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
     * Each call constructs a new FinalOptimizedSubscriptionViewModel2 with SubscriptionRepository
     * fourth; ViewModelProvider asks for one only when its store lacks that class.
     */
    @Override
    public final FinalOptimizedSubscriptionViewModel2 invoke() {
        return new FinalOptimizedSubscriptionViewModel2(schedulerProvider,compositeDisposable,networkHelper,subscriptionRepository, appAnalytics, commonRepository);
    }
}
