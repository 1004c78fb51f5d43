/*
 * Gives ActivityViewModelModule a deferred builder for FreeChannelsViewModel, used by
 * provideFinalOptimizedSubscriptionThirdViewModel. It stores the helpers, SubscriptionRepository
 * and CommonRepository and combines them in invoke.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.final_optimized_subscription.FreeChannelsViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The result type is FreeChannelsViewModel, not a class named after this provider, and the store
 * key follows that result type.
 */
final class FinalOptimizedSubscriptionThirdViewModelProvider extends Lambda<FreeChannelsViewModel> implements Function0<FreeChannelsViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final SubscriptionRepository subscriptionRepository;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    FinalOptimizedSubscriptionThirdViewModelProvider(SchedulerProvider schedulerProvider,
                                                     CompositeDisposable compositeDisposable,
                                                     NetworkHelper networkHelper,
                                                     SubscriptionRepository subscriptionRepository,
                                                     AppAnalytics appAnalytics,
                                                     CommonRepository commonRepository) {
        // Arity 0 for the Lambda base, since invoke takes no arguments.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.subscriptionRepository = subscriptionRepository;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Returns a new FreeChannelsViewModel each time, with the six references in constructor order.
     * Once the activity's store holds one, later requests return it without calling for another.
     */
    @Override
    public final FreeChannelsViewModel invoke() {
        return new FreeChannelsViewModel(schedulerProvider,compositeDisposable,networkHelper,subscriptionRepository, appAnalytics, commonRepository);
    }
}
