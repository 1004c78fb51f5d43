/*
 * Builds SupportContactViewModel on demand for ActivityViewModelModule's
 * provideSupportListViewModel, from the four helpers and CommonRepository held in final fields.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.support.SupportContactViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument Kotlin function object returning SupportContactViewModel; that class, not this
 * provider's name, keys the activity's store entry.
 */
final class SupportListViewModelProvider extends Lambda<SupportContactViewModel> implements Function0<SupportContactViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    SupportListViewModelProvider(SchedulerProvider schedulerProvider,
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
     * Each call constructs a new SupportContactViewModel; once the store holds one, later requests
     * in the same activity get that instance.
     */
    @Override
    public final SupportContactViewModel invoke() {
        return new SupportContactViewModel(schedulerProvider,compositeDisposable,networkHelper,appAnalytics,commonRepository);
    }
}
