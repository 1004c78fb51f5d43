/*
 * Captures five dependencies and builds an AppDialogViewModel from them each time it is invoked as
 * a no-argument Kotlin function. LogViewModelModule wraps an instance in a ViewModelFactory, which
 * calls invoke() only when the dialog's view model store has no AppDialogViewModel yet.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.appdialog.AppDialogViewModel;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a new {@link AppDialogViewModel} to the view model factory.
 */
final class LogViewModelFactory extends Lambda<AppDialogViewModel> implements Function0<AppDialogViewModel> {


    /**
     * The dependency fields are fixed at construction and shared by every AppDialogViewModel this
     * instance produces.
     */
    final SchedulerProvider schedulerProvider;


    final CompositeDisposable compositeDisposable;


    final NetworkHelper networkHelper;


    final AppAnalytics appAnalytics;


    final CommonRepository commonRepository;

    LogViewModelFactory(SchedulerProvider schedulerProvider,
                        CompositeDisposable compositeDisposable,
                        NetworkHelper networkHelper,
                        AppAnalytics appAnalytics,
                        CommonRepository commonRepository) {
        // Arity 0 declares that invoke takes no arguments, consistent with Function0.
        super(0);
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.appAnalytics = appAnalytics;
        this.commonRepository = commonRepository;
    }

    @Override
    public final AppDialogViewModel invoke() {
        // Creates a new view model on every call; reuse across calls is handled by the view model
        // store, not here.
        return new AppDialogViewModel(this.schedulerProvider, this.compositeDisposable, this.networkHelper,this.appAnalytics, this.commonRepository);
    }
}
