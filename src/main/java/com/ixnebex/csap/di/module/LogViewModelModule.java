/*
 * Provides the AppDialogViewModel for a single BaseFragment. It pairs a LogViewModelFactory with a
 * ViewModelFactory and asks ViewModelProviders for the view model, so instances live in that
 * fragment's view model store.
 */
package com.ixnebex.csap.di.module;

import androidx.lifecycle.ViewModelProviders;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.ViewModelFactory;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.appdialog.AppDialogViewModel;
import com.ixnebex.csap.ui.base.BaseFragment;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Reflection;

public final class LogViewModelModule {

    /**
     * Owner of the view model store that is queried and filled.
     */
    private final BaseFragment<?> fragmentDialog;

    public LogViewModelModule(BaseFragment<?> fragmentDialog) {
        this.fragmentDialog = fragmentDialog;
    }

    public final AppDialogViewModel provideLogViewModel(SchedulerProvider schedulerProvider,
                                                        CompositeDisposable compositeDisposable,
                                                        NetworkHelper networkHelper,
                                                        AppAnalytics appAnalytics, CommonRepository commonRepository) {
        // The first call on this fragment builds the view model from the arguments. Later calls
        // return the stored instance, and the arguments passed then are not used.
        return ViewModelProviders.of(fragmentDialog,
                new ViewModelFactory<AppDialogViewModel>(Reflection.getOrCreateKotlinClass(AppDialogViewModel.class),
                        new LogViewModelFactory(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository)
                )).get(AppDialogViewModel.class);
    }
}
