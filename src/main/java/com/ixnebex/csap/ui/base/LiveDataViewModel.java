/*
 * Base view model that adds one MutableLiveData of type T to BaseViewModel, created with no value
 * set. Subclasses publish into it through setData, and observers read it through getLiveData.
 * reload reruns the base class's loadScreenData.
 */
package com.ixnebex.csap.ui.base;

import androidx.lifecycle.MutableLiveData;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;

import io.reactivex.disposables.CompositeDisposable;

public abstract class LiveDataViewModel<T> extends BaseViewModel {

    private final MutableLiveData<T> liveData;

    public LiveDataViewModel(SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable,
                             NetworkHelper networkHelper,
                             AppAnalytics appAnalytics,
                             CommonRepository commonRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository);
        liveData = new MutableLiveData<>();
    }

    public final MutableLiveData<T> getLiveData() {
        return liveData;
    }

    public final void reload() {
        loadScreenData();
    }
    /**
     * setValue must be called on the main thread and notifies active observers at once.
     */
    public final void setData(T data) {
        liveData.setValue(data);
    }
}
