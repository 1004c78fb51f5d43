/*
 * Backs a customer dialog that shows the stored operator profile and submits rating feedback.
 * getDthOperator reads the profile from the shared repository on an IO coroutine and posts it to
 * resultLiveData. sendFeedback builds device info, tags it as a rating with the user's text and
 * sends it on the IO scheduler. It reports the outcome through loadingLiveData, successLiveData or
 * the base class's error helpers. The Rx subscription is held in compositeDisposable alongside the
 * base class's other subscriptions.
 */
package com.ixnebex.csap.appdialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.DthOperator
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * this class is for operator details of customer
*/

class AppDialogViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(
    schedulerProvider,
    compositeDisposable,
    networkHelper,
    appAnalytics,
    commonRepository
) {

    /**
     * Receives the profile posted by getDthOperator.
     */
    val resultLiveData = MutableLiveData<DthOperator>()
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Posted true only when the feedback call returns HTTP 200 and its body status is also 200.
     */
    val successLiveData = MutableLiveData<Boolean>()

    override fun loadScreenData() {

    }

    /**
     * Reads the stored user profile off the main thread and posts it, so observers get it as a
     * DthOperator.
     */
    fun getDthOperator(){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // postValue is used rather than setValue because this runs on an IO thread, and
                // the value reaches observers on the main thread.
                resultLiveData.postValue(commonRepository.userProfile)
            }
        }

    }

    fun sendFeedback(additionalComments: String) {
        compositeDisposable.add(Single.fromCallable {
            // The callable runs on the IO scheduler, so building the device info and making the
            // network call both stay off the main thread.
            var feedback = commonRepository.buildDeviceInfo()
            feedback.detailMsg = additionalComments
            feedback.type = "rating"
            commonRepository.sendFeedback(feedback)
        }
            .subscribeOn(schedulerProvider.provideIoScheduler())
            .subscribe({
                loadingLiveData.postValue(false)
                // Success is checked at two levels, first the HTTP code and then the status in the
                // body. For example, HTTP 200 with body status "500" goes to
                // mapHttpCodeToError(500), and a missing status maps to 0.
                if (it.code() == 200) {
                    val responseCode = it.body()?.status?.toInt()
                    if (responseCode == null || responseCode != 200) {
                        val y: Int = it.body()?.status?.toInt() ?: 0
                        mapHttpCodeToError(y)
                    } else {
                        successLiveData.postValue(true)
                    }
                } else {
                    handleNetworkErrorDialog()
                    sendHttpErrorLog("feedback_api", response = it)
                }
            }, {
                // Thrown errors, such as a lost connection, a timeout or an exception from the
                // callable, land here instead of in the success branch.
                Logger.instance.logError("AppDialogViewModel", "sendFeedback() ". plus(it))
                it.printStackTrace()
                loadingLiveData.postValue(false)
                handleNetworkErrorDialog(it)
                sendNormalErrorLog("feedback_api", throwable = it)
            })
        )

    }
}
