/*
 * Captures the six dependencies of a DummiesViewModel and builds one from them whenever it is
 * invoked as a no-argument Kotlin function. DummiesModule hands an instance to a ViewModelFactory,
 * which calls invoke() when a new view model is needed. Each call creates a new DummiesViewModel,
 * and every view model it creates shares the same captured dependency objects.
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
 * Supplies a new {@link DummiesViewModel} to the view model factory.
 */
final class DummiesViewModelFactory extends Lambda<DummiesViewModel> implements Function0<DummiesViewModel> {


    /**
     * The dependency fields are set once in the constructor and passed unchanged to every view
     * model this instance creates.
     */
    final SchedulerProvider schedulerProvider;


    final CompositeDisposable compositeDisposable;


    final NetworkHelper networkHelper;


    final DummyCallRepository dummyRepository;


    final AppAnalytics appAnalytics;


    final CommonRepository commonRepository;

    DummiesViewModelFactory(SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable,
                            NetworkHelper networkHelper,
                            DummyCallRepository dummyRepository,
                            AppAnalytics appAnalytics,
                            CommonRepository commonRepository) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.dummyRepository = dummyRepository;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    @Override
    public final DummiesViewModel invoke() {
        // The arguments follow the view model constructor's order. Nothing is cached, so each
        // invocation yields a distinct view model built from the same shared dependencies.
        return new DummiesViewModel(this.schedulerProvider, this.compositeDisposable, this.networkHelper, this.dummyRepository, this.appAnalytics, this.commonRepository);
    }
}
