/*
 * Builds FeedbackViewModel on demand for ActivityViewModelModule's provideSupportGroupViewModel,
 * from schedulerProvider, compositeDisposable, networkHelper, appAnalytics and CommonRepository.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.support.FeedbackViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Its result type is FeedbackViewModel, and that class, not this provider's name, keys the store
 * entry.
 */
final class SupportGroupViewModelProvider extends Lambda<FeedbackViewModel> implements Function0<FeedbackViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    SupportGroupViewModelProvider(SchedulerProvider schedulerProvider,
                                  CompositeDisposable compositeDisposable,
                                  NetworkHelper networkHelper,
                                  AppAnalytics appAnalytics,
                                  CommonRepository commonRepository) {
        // Lambda arity 0, matching Function0.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Creates a new FeedbackViewModel per call, with the arguments in constructor order; later
     * requests in the same activity are answered from the store.
     */
    @Override
    public final FeedbackViewModel invoke() {
        return new FeedbackViewModel(schedulerProvider,compositeDisposable,networkHelper,appAnalytics,commonRepository);
    }
}
