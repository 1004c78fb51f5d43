package com.ixnebex.csap.ui.dummies;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.DummyCallRepository;
import com.ixnebex.csap.ui.base.BaseViewModel;

/**
 * Screen model that passes only the shared base dependencies upward.
 */
public final class DummiesViewModel2 extends BaseViewModel {

    public DummiesViewModel2(
            SchedulerProvider schedulerProvider,
            io.reactivex.disposables.CompositeDisposable compositeDisposable,
            NetworkHelper networkHelper,
            DummyCallRepository dummyRepository,
            AppAnalytics appAnalytics,
            CommonRepository commonRepository

    ) {
        super(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository);
    }

    /**
     * Nothing is loaded when the screen asks for data; this stays empty.
     */
    @Override
    public void loadScreenData() {

    }
}
