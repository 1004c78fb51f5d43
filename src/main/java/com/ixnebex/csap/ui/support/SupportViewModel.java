/*
 * Holds a LiveData message for the support screen, filled with the user manual URL when
 * refreshMessage is called. loadScreenData does nothing, so the message stays empty until a caller
 * refreshes it.
 */
package com.ixnebex.csap.ui.support;

import androidx.lifecycle.MutableLiveData;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.base.BaseViewModel;

public final class SupportViewModel extends BaseViewModel {
    /**
     * Exposed as mutable through getMessage, so observers read it and outside code can also set
     * it.
     */
    private final MutableLiveData<String> message = new MutableLiveData<>();

    public final MutableLiveData<String> getMessage() {
        return this.message;
    }

    /**
     * The message is the user manual URL from the common repository; nothing else sets it.
     */
    public final void refreshMessage() {
        // postValue hands the value to the main thread, so this can be called from a background
        // thread.
        this.message.postValue(this.getCommonRepository().getUserManualUrl());
    }

    @Override
    public void loadScreenData() {
    }

    public SupportViewModel(SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkHelper, AppAnalytics appAnalytics, CommonRepository commonRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository);
    }
} // end class
