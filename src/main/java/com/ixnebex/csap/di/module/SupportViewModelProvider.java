/*
 * Defers construction of SupportViewModel for ActivityViewModelModule's provideSupportViewModel,
 * storing the four helpers and CommonRepository for invoke.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.support.SupportViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Implements Function0 through Kotlin's Lambda, so the module can pass it into ViewModelFactory
 * along with SupportViewModel's KClass.
 */
final class SupportViewModelProvider extends Lambda<SupportViewModel> implements Function0<SupportViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    SupportViewModelProvider(SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable,
                             NetworkHelper networkHelper,
                             AppAnalytics appAnalytics,
                             CommonRepository commonRepository) {
        // Arity 0 for the Lambda base.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Creates a new SupportViewModel per call from the stored references in constructor order; the
     * activity's store keeps the first one and returns it for later requests.
     */
    @Override
    public final SupportViewModel invoke() {
        return new SupportViewModel(schedulerProvider,compositeDisposable,networkHelper,appAnalytics,commonRepository);
    }
}
