/*
 * Loads the Dummy list for one task id and exposes it as LiveData. fetchDummies subscribes to the
 * repository stream on the IO scheduler, delivers on the main thread, and writes each result with
 * setValue. The subscription joins the base CompositeDisposable, so disposing that ends any load
 * still running. Errors go to handleNetworkError in the base class.
 */
package com.ixnebex.csap.ui.dummies;

import androidx.lifecycle.MutableLiveData;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.DummyCallRepository;
import com.ixnebex.csap.model.Dummy;
import com.ixnebex.csap.ui.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Screen model that passes only the shared base dependencies upward.
 */
public final class DummiesViewModel extends BaseViewModel {

    private final DummyCallRepository dummyRepository;
    /**
     * Starts with no value, so observers receive nothing until the first fetch succeeds.
     */
    private final MutableLiveData<List<Dummy>> dummiesLiveData = new MutableLiveData<>();

    public DummiesViewModel(
            SchedulerProvider schedulerProvider,
            io.reactivex.disposables.CompositeDisposable compositeDisposable,
            NetworkHelper networkHelper,
            DummyCallRepository dummyRepository,
            AppAnalytics appAnalytics,
            CommonRepository commonRepository

    ) {
        super(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository);
        this.dummyRepository = dummyRepository;
    }

    public final MutableLiveData<List<Dummy>> getDummiesLiveData() {
        return dummiesLiveData;
    }

    /**
     * Posts the task's items from the server's dummy list; a failure shows as a message through
     * the base error LiveData.
     */
    public final void fetchDummies(String taskId) {
        // observeOn the main thread is required because LiveData.setValue must run there; without
        // it, delivering a result would throw.
        getCompositeDisposable().add(dummyRepository.fetchChannels(taskId)
                .subscribeOn(getSchedulerProvider().provideIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dummiesLiveData::setValue, this::handleNetworkError));
    }

    /**
     * Nothing is loaded when the screen asks for data; this stays empty.
     */
    @Override
    public void loadScreenData() {

    }
}
