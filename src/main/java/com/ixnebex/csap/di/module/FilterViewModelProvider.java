/*
 * Builds FilterViewModel on demand for ActivityViewModelModule. It holds schedulerProvider,
 * compositeDisposable, networkHelper, appAnalytics and CommonRepository, and invoke passes them to
 * the constructor in that order.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.filter.FilterViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FilterViewModelProvider extends Lambda<FilterViewModel> implements Function0<FilterViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    FilterViewModelProvider(SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable,
                            NetworkHelper networkHelper,
                            AppAnalytics appAnalytics,
                            CommonRepository commonRepository) {
        // Arity 0 for Kotlin's Lambda base, matching Function0's lack of parameters.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * Each call creates a new FilterViewModel. The activity's store keeps the first one, so this
     * creator is not needed for later requests in the same activity.
     */
    @Override
    public final FilterViewModel invoke() {
        return new FilterViewModel(schedulerProvider,compositeDisposable,networkHelper,appAnalytics,commonRepository);
    }
}
