/*
 * Defers construction of SupportHelpViewModel for ActivityViewModelModule's
 * provideSupportHistoryViewModel, keeping the four helpers and CommonRepository until invoke.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.support.SupportHelpViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The produced class is SupportHelpViewModel, so that is the store key, separate from the other
 * support view models built from the same five arguments.
 */
final class SupportHistoryViewModelProvider extends Lambda<SupportHelpViewModel> implements Function0<SupportHelpViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    SupportHistoryViewModelProvider(SchedulerProvider schedulerProvider,
                                    CompositeDisposable compositeDisposable,
                                    NetworkHelper networkHelper,
                                    AppAnalytics appAnalytics,
                                    CommonRepository commonRepository) {
        // Arity 0 for Kotlin's Lambda.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Builds a new SupportHelpViewModel on each call from the stored references; the store keeps
     * the first one for the activity.
     */
    @Override
    public final SupportHelpViewModel invoke() {
        return new SupportHelpViewModel(schedulerProvider,compositeDisposable,networkHelper,appAnalytics,commonRepository);
    }
}
