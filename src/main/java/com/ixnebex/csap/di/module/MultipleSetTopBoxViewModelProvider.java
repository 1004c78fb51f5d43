/*
 * Defers construction of MultipleSetTopBoxViewModel for ActivityViewModelModule. Seven
 * dependencies, including AuthRepository and SubscriptionRepository, are captured here and
 * combined only when invoke runs.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Extends Kotlin's Lambda and implements Function0, the shape ActivityViewModelModule passes to
 * ViewModelFactory along with the view model's KClass.
 */
final class MultipleSetTopBoxViewModelProvider extends Lambda<MultipleSetTopBoxViewModel> implements Function0<MultipleSetTopBoxViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    /**
     * The AuthRepository, passed to the view model fourth, ahead of subscriptionRepository.
     */
    private final AuthRepository userRepository;
    private final SubscriptionRepository subscriptionRepository;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    MultipleSetTopBoxViewModelProvider(SchedulerProvider schedulerProvider,
                                       CompositeDisposable compositeDisposable,
                                       NetworkHelper networkHelper,
                                       AuthRepository userRepository,
                                       SubscriptionRepository subscriptionRepository,
                                       AppAnalytics appAnalytics,
                                       CommonRepository commonRepository
    ) {
        // Arity 0 for the Lambda base, since invoke has no parameters.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.userRepository = userRepository;
        this.subscriptionRepository = subscriptionRepository;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Creates a new MultipleSetTopBoxViewModel per call, with the arguments in constructor order.
     * The activity's store keeps the first one, so repeat requests from the module get that same
     * instance back.
     */
    @Override
    public final MultipleSetTopBoxViewModel invoke() {
        return new MultipleSetTopBoxViewModel(schedulerProvider, compositeDisposable, networkHelper, userRepository, subscriptionRepository, appAnalytics, commonRepository);
    }
}
