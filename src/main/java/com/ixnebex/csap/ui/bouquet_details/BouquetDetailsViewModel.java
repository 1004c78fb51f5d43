/*
 * Screen view model for bouquet details that forwards its injected scheduler, disposables, network
 * helper, analytics and common repository to BaseViewModel. It adds a Boolean loading flag as
 * MutableLiveData for observers to watch, and its loadScreenData does nothing.
 */
package com.ixnebex.csap.ui.bouquet_details;

import androidx.lifecycle.MutableLiveData;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.base.BaseViewModel;

public final class BouquetDetailsViewModel extends BaseViewModel {

    private final MutableLiveData<Boolean> loadingState;

    public BouquetDetailsViewModel(
        SchedulerProvider schedulerProvider,
        io.reactivex.disposables.CompositeDisposable compositeDisposable,
        NetworkHelper networkHelper,
        SubscriptionRepository subscriptionRepository,
        AppAnalytics appAnalytics,
        CommonRepository commonRepository
    ) {
        super(schedulerProvider,compositeDisposable,networkHelper, appAnalytics, commonRepository);
        // Created with no value, so observers receive nothing until a value is set or posted.
        loadingState = new MutableLiveData<>();
    }

    public final MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    @Override
    public void loadScreenData() {

    }

}
