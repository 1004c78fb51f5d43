/*
 * View model for the support contact screen; loads no screen data and only passes its dependencies
 * to BaseViewModel.
 */
package com.ixnebex.csap.ui.support;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.base.BaseViewModel;

public final class SupportContactViewModel extends BaseViewModel {
    /**
     * Nothing to load for this screen.
     */
    @Override
    public void loadScreenData() {
    }

    public SupportContactViewModel(SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkHelper, AppAnalytics appAnalytics, CommonRepository commonRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository);
    }
} // end class
