/*
 * Defers building FinalOptimizedSubscriptionViewModel for ActivityViewModelModule, whose
 * provideFinalOptimizedSubscriptionSecondViewModel constructs this object and passes it to a
 * ViewModelFactory. It keeps six dependencies and uses them only inside invoke.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Implements Function0 through Kotlin's Lambda, so the factory can hold it as a zero-argument
 * function returning FinalOptimizedSubscriptionViewModel.
 */
final class FinalOptimizedSubscriptionViewModelProvider extends Lambda<FinalOptimizedSubscriptionViewModel> implements Function0<FinalOptimizedSubscriptionViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final SubscriptionRepository subscriptionRepository;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    FinalOptimizedSubscriptionViewModelProvider(SchedulerProvider schedulerProvider,
                                                CompositeDisposable compositeDisposable,
                                                NetworkHelper networkHelper,
                                                SubscriptionRepository subscriptionRepository,
                                                AppAnalytics appAnalytics,
                                                CommonRepository commonRepository) {
        // Arity 0, as invoke takes nothing.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.subscriptionRepository = subscriptionRepository;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Builds a new instance on each call. ViewModelProvider stores it under
     * FinalOptimizedSubscriptionViewModel, a key separate from
     * FinalOptimizedSubscriptionViewModel2, so the two are never handed out in place of each
     * other.
     */
    @Override
    public final FinalOptimizedSubscriptionViewModel invoke() {
        return new FinalOptimizedSubscriptionViewModel(schedulerProvider,compositeDisposable,networkHelper,subscriptionRepository, appAnalytics, commonRepository);
    }
}
