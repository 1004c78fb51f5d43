/*
 * Lets the user pick one of the stored acknowledgements and fetches the subscription status for
 * it, publishing the outcome through LiveData. loadAllAcknowledgementsOfCurrentDPO has to finish
 * first, because it fills the `acknowledgements` list that loadSubscriptionStatus indexes into.
 * The status request runs on the RxJava IO scheduler, and its disposable goes into the shared
 * compositeDisposable. A reply counts as a success only when both the HTTP code and the body's own
 * status are 200. Any other body status is mapped to an error id, and a non-200 HTTP code or a
 * thrown error opens the network error dialog.
 */
package com.ixnebex.csap.ui.subscription_status

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.data.local.db.entity.AckNoEntity
import com.ixnebex.csap.model.request.GetSubscriptionStatusRequest
import com.ixnebex.csap.response.SubscriptionStatusResponse
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "SubscriptionStatusViewModel"

class SubscriptionStatusViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    val subscriptionRepository: SubscriptionRepository,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository) {

    val subscriptionStatusLiveData = MutableLiveData<SubscriptionStatusResponse>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val acknowledgementsLiveData = MutableLiveData<List<AckNoEntity>>()
    val selectedAcknowledgement = MutableLiveData<AckNoEntity>()

    /**
     * Holds the list last read by loadAllAcknowledgementsOfCurrentDPO and is empty until that read
     * finishes, so loadSubscriptionStatus throws IndexOutOfBoundsException if it runs earlier or
     * with an index outside the list.
     */
    var acknowledgements = listOf<AckNoEntity>()

    override fun loadScreenData() {
    }

    @SuppressLint("CheckResult")
    fun loadSubscriptionStatus(selectedIndex: Int) {

        loadingLiveData.postValue(true)

        val ackNo = acknowledgements[selectedIndex]
        selectedAcknowledgement.postValue(ackNo)

        // fromCallable delays the blocking repository call until subscription, so the call runs on
        // the IO scheduler chosen below instead of on the caller's thread.
        val observable = Observable.fromCallable {
            subscriptionRepository.fetchSubscriptionStatus(
                ackNo.subscriptionId,
                ackNo.acknowledgeNo
            )
        }

        // There is no observeOn, so both callbacks run on an IO worker, which is why every
        // LiveData update here uses postValue.
        compositeDisposable.add(observable.subscribeOn(schedulerProvider.provideIoScheduler())
            .subscribe({ result ->
                loadingLiveData.postValue(false)
                val response = result.body()
                val responseCode = result.code()

                if (responseCode == 200) {

                    // For example, HTTP 200 with a body status of 511 takes the else branch and
                    // posts error id 15.
                    if (response != null && response.status == responseCode) {

                        Logger.instance.logError(TAG, "getSubscriptionStatus() - $response")
                        subscriptionStatusLiveData.postValue(response)

                    } else {

                        handleErrorCode(response?.status)

                        // A null body still reaches handleErrorCode(null), which falls through to
                        // mapHttpCodeToError, but no Trai log is sent because there is no status
                        // to report.
                        response?.let {
                            sendTraiErrorLog(
                                it.status,
                                "status",
                                response = result
                            )
                        }
                    }
                } else {
                    // Non-200 HTTP codes skip the body entirely and log the raw response.
                    handleNetworkErrorDialog()
                    sendHttpErrorLog("status", response = result)
                }
            }, { throwable ->
                loadingLiveData.postValue(false)
                // Exceptions thrown by fetchSubscriptionStatus land here, and the logged request
                // is rebuilt from the acknowledgement number alone.
                Logger.instance.logError(TAG, "liveDataError $throwable")
                throwable.printStackTrace()
                handleNetworkErrorDialog(throwable)
                sendNormalErrorLog(
                    "status", null,
                    throwable,
                    GetSubscriptionStatusRequest(ackNo.acknowledgeNo)
                )
            })
        )

    }

    fun loadAllAcknowledgementsOfCurrentDPO() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The read runs inside withContext(Dispatchers.IO), off the main thread, and it
                // replaces the whole list instead of merging with the previous one.
                acknowledgements = subscriptionRepository.getAcknowledgements().toList()
                Logger.instance.logError(TAG, "acknowledgements - $acknowledgements")
                acknowledgementsLiveData.postValue(acknowledgements)
            }
        }
    }

    /**
     * Any code not listed, such as 404 or null, is handed unchanged to mapHttpCodeToError.
     */
    private fun handleErrorCode(errorCode: Int?) {
        // Known API status codes map to fixed error ids, the rest to the generic HTTP mapping
        when (errorCode) {
            510 -> errorCodeLiveData.postValue(17)
            511 -> errorCodeLiveData.postValue(15)
            402 -> errorCodeLiveData.postValue(11)
            502 -> errorCodeLiveData.postValue(28)
            503 -> errorCodeLiveData.postValue(29)
            else -> mapHttpCodeToError(errorCode)
        }
    }
}
