/*
 * Defers construction of DthOperatorViewModel for ActivityViewModelModule. The constructor stores
 * ten dependencies, including DpoRemoteSource, ServerApiHelper and a Context, and invoke passes
 * them on in one fixed order when ViewModelProvider asks its factory for an instance.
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

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Extends Kotlin's Lambda and implements Function0, so it can be passed wherever a zero-argument
 * function returning DthOperatorViewModel is expected.
 */
final class DthOperatorsViewModelProvider extends Lambda<DthOperatorViewModel> implements Function0<DthOperatorViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final DpoRemoteSource dthOperatorRepository;
    private final AuthRepository userRepository;
    private final SubscriptionRepository subscriptionRepository;
    private final ServerApiHelper serverApiHelper;
    /**
     * The applicationContext handed over by ActivityViewModelModule, kept as given and passed
     * eighth to the view model.
     */
    private final Context context;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    DthOperatorsViewModelProvider(
        SchedulerProvider schedulerProvider,
        CompositeDisposable compositeDisposable,
        NetworkHelper networkHelper,
        DpoRemoteSource dthOperatorRepository,
        AuthRepository userRepository,
        SubscriptionRepository subscriptionRepository,
        ServerApiHelper serverApiHelper,
        Context context,
        AppAnalytics appAnalytics,
        CommonRepository commonRepository
    ) {
        // Arity 0, matching Function0's lack of parameters.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.dthOperatorRepository = dthOperatorRepository;
        this.userRepository = userRepository;
        this.subscriptionRepository = subscriptionRepository;
        this.serverApiHelper = serverApiHelper;
        this.context = context;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Each call builds a new DthOperatorViewModel, with dthOperatorRepository fourth and context
     * eighth, as its constructor expects. The result is kept in the activity's store, so later
     * requests for DthOperatorViewModel return that instance instead.
     */
    @Override
    public final DthOperatorViewModel invoke() {
        return new DthOperatorViewModel(
            schedulerProvider, compositeDisposable, networkHelper,
            dthOperatorRepository, userRepository, subscriptionRepository, serverApiHelper, context, appAnalytics, commonRepository
        );
    }
}
