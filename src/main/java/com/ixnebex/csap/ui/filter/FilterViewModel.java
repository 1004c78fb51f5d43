/*
 * A view model that passes its five collaborators to BaseViewModel, rejects any that are null, and
 * does no work of its own when asked to load screen data.
 */
package com.ixnebex.csap.ui.filter;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class FilterViewModel extends BaseViewModel {
    /**
     * Java requires the super call first, so every argument reaches BaseViewModel before the Intrinsics
     * calls run.
     */
    public FilterViewModel(SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkHelper, AppAnalytics appAnalytics, CommonRepository commonRepository){
        super(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository);
        // Each check throws if its argument is null and names the parameter in the error, so a
        // null collaborator fails construction here rather than on later use.
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
        Intrinsics.checkNotNullParameter(appAnalytics, "appAnalytics");
        Intrinsics.checkNotNullParameter(commonRepository, "commonRepository");
    }

    /**
     * Empty, so a call to load screen data does nothing for this screen.
     */
    @Override
    public void loadScreenData(){
    }
}
