package com.ixnebex.csap.ui.filter;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.base.BaseViewModel;

import g.t.d.k_2;

public final class FilterViewModel extends BaseViewModel {
    /**
     * Java requires the super call first, so every argument reaches BaseViewModel before the k_2.c
     * calls run.
     */
    public FilterViewModel(SchedulerProvider schedulerProvider, e.a.l.a compositeDisposable, NetworkHelper networkHelper, AppAnalytics appAnalytics, CommonRepository commonRepository){
        super(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository);
        k_2.c(schedulerProvider, "schedulerProvider");
        k_2.c(compositeDisposable, "compositeDisposable");
        k_2.c(networkHelper, "networkHelper");
        k_2.c(appAnalytics, "appAnalytics");
        k_2.c(commonRepository, "commonRepository");
    }

    /**
     * Has no body, so calling it loads nothing and changes no state.
     */
    @Override
    public void loadScreenData(){
    }
}
