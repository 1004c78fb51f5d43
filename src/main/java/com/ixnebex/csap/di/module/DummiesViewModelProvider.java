/*
 * Gives ActivityViewModelModule a Function0 that builds DummiesViewModel. The module constructs it
 * with six arguments and passes it, along with the view model's KClass, to a ViewModelFactory for
 * the activity's ViewModelProvider.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.DummyCallRepository;
import com.ixnebex.csap.ui.dummies.DummiesViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creator for DummiesViewModel. It holds the DummyCallRepository and shared helpers until the
 * activity's store first needs this view model.
 */
final class DummiesViewModelProvider extends Lambda<DummiesViewModel> implements Function0<DummiesViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    /**
     * The dependency specific to this view model; the other five fields are the helpers and
     * CommonRepository that the other providers here also hold.
     */
    private final DummyCallRepository dummyRepository;
    private final AppAnalytics appAnalytics;
    private final CommonRepository commonRepository;

    DummiesViewModelProvider(SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable,
                             NetworkHelper networkHelper,
                             DummyCallRepository dummyRepository,
                             AppAnalytics appAnalytics,
                             CommonRepository commonRepository) {
        // Lambda records arity 0 for this zero-parameter function.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.dummyRepository = dummyRepository;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    /**
     * ViewModelProvider asks its factory for a new instance only when the activity's store has no
     * DummiesViewModel, so a later request returns the stored one without a new construction.
     */
    @Override
    public final DummiesViewModel invoke() {
        // Each call returns a new DummiesViewModel. The arguments follow its constructor's order.
        return new DummiesViewModel(schedulerProvider,compositeDisposable,networkHelper,dummyRepository,appAnalytics,commonRepository);
    }
}
