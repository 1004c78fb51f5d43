/*
 * Submits the chosen subscription plan and then reports the status of that submission through
 * LiveData. submitSubscription first updates the stored behaviour log and picks either the saved
 * or the current plan, all inside an RxJava callable on the IO scheduler. On a reply where both
 * the HTTP code and the body status are 200, it keeps the acknowledgment number in memory and in
 * storage, disables the PIN, flushes the behaviour log and posts Event(true).
 * loadSubscriptionStatus sends that in-memory number, so it only refers to a real submission once
 * a submit has succeeded in this ViewModel. Every failure posts an error id or opens the network
 * dialog and sends an error log.
 */
package com.ixnebex.csap.ui.subscription_submit

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.SubscriptionItemCount
import com.ixnebex.csap.model.request.GetSubscriptionStatusRequest
import com.ixnebex.csap.response.SubscriptionSubmitResponse
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.Event

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "SubscriptionSubmitViewModel"

class SubscriptionSubmitViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    val subscriptionRepository: SubscriptionRepository,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository) {

    val submitResultLiveData = MutableLiveData<Event<Boolean>>()
    val statusLiveData = MutableLiveData<Event<String>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val submitResponseLiveData = MutableLiveData<SubscriptionSubmitResponse>()
    /**
     * Assigned inside the submit callable, on the IO thread, immediately before the plan is sent.
     */
    private var selectedPlan: SubscriptionItemCount? = null
    val messageLiveData = MutableLiveData<String>()


    private var submitted = false
    /**
     * Set only by a successful submitSubscription and read by loadSubscriptionStatus.
     */
    private var acknowledgementNo = ""


    override fun loadScreenData() {

    }

    fun onAmountSelected(amount: Double){

    }

    @SuppressLint("CheckResult")
    fun loadSubscriptionStatus() {

        messageLiveData.postValue("Waiting for Status")

        loadingLiveData.postValue(true)

        // When there is no current subscriber or it has no subscriptionId, the Elvis operator
        // sends an empty id instead.
        val observable = Observable.fromCallable {
            subscriptionRepository.fetchSubscriptionStatus(
                subscriptionRepository.getCurrentSubscriber()?.subscriptionId?:"",
                acknowledgementNo
            )
        }

        // Without an observeOn the callbacks run on an IO worker, which is why postValue is used
        // throughout.
        compositeDisposable.add(observable.subscribeOn(schedulerProvider.provideIoScheduler())
            .subscribe({ result ->
                loadingLiveData.postValue(false)
                val response = result.body()
                val responseCode = result.code()

                if (responseCode == 200) {

                    if (response != null && response.status == responseCode) {

                        Logger.instance.logError(TAG, "getSubscriptionStatus() - $response")

                        // For example, " Inactive " is trimmed and matches case-insensitively, so
                        // the UI shows "In progress", while "Active" passes through unchanged.
                        val status = if (response.subscriptionStatus.trim()
                                .equals("inactive", ignoreCase = true)
                        ) {
                            "In progress"
                        } else {
                            response.subscriptionStatus
                        }
                        statusLiveData.postValue(Event(status))
                        // The analytics log records the raw server value, not the display text
                        // posted above.
                        sendInformativeLog("subscription_status_after_submit", info = "subscription_status=${response.subscriptionStatus}")

                    } else {

                        handleErrorCode(response?.status)

                        response?.let {
                            sendTraiErrorLog(
                                it.status,
                                "status",
                                response = result
                            )
                        }
                    }
                } else {
                    handleNetworkErrorDialog()
                    sendHttpErrorLog("status", response = result)
                }
            }, { throwable ->
                loadingLiveData.postValue(false)
                Logger.instance.logError(TAG, "liveDataError $throwable")
                throwable.printStackTrace()
                handleNetworkErrorDialog(throwable)
                sendNormalErrorLog("status", null, throwable, GetSubscriptionStatusRequest(acknowledgementNo))
            })
        )

    }

    /**
     * Does nothing when no behaviour record is stored. Otherwise it sets opt use from isPaid and
     * sets FTA use to true only when the extra free channel list is non-null and non-empty, then
     * saves the record back.
     */
    private fun updateUserBehaviorLog(isPaid: Boolean) {
        val storedRecord = commonRepository.getStoredBehaviorLog()
        if (storedRecord != null) {
            storedRecord.setOptUse(isPaid)
            val extraFreeChannel = subscriptionRepository.getExtraFreeChannels()
            storedRecord.setFtaUse(extraFreeChannel?.isNotEmpty() == true)
            commonRepository.saveUserBehaviorLog(storedRecord)
            Logger.instance.logError(
                TAG,
                "updateUserBehaviorLog() - $storedRecord"
            )
        }
    }

    @SuppressLint("CheckResult")
    fun submitSubscription(isFutureSub:Boolean) {
        // When isConnectedToNetwork() is false the method returns silently, with no loading state
        // and no result event.
        if (!isConnectedToNetwork()) return
        messageLiveData.postValue("Submitting...")
        loadingLiveData.postValue(true)

        val observable = Observable.fromCallable {
            // This runs on the IO worker before the plan is read, so the record is saved even if
            // the submit later fails.
            updateUserBehaviorLog(isFutureSub)
            // True selects the saved item count and false the current one, and the same flag is
            // passed on to submitSubscription.
            selectedPlan = if (isFutureSub) subscriptionRepository.getSavedItemCount() else subscriptionRepository.getItemCount()
            subscriptionRepository.submitSubscription(true, selectedPlan, isFutureSub)
        }
        compositeDisposable.add(observable.subscribeOn(schedulerProvider.provideIoScheduler())
            .subscribe({
                loadingLiveData.postValue(false)
                val response = it.body()
                // Set after every reply, whether it succeeded or not, and in the error callback as
                // well.
                submitted = true
                val responseCode = it.code()

                if (responseCode == 200) {

                    if (response != null && response.status == responseCode) {

                        // Stores the number in the background, paired with the subscription token,
                        // and this runs on its own apart from the Rx chain.
                        saveAcknowledgementNo(response.acknowledgmentNo)
                        Logger.instance.logError(
                            TAG,
                            "submitSubscription() acknowledgment no - ${response.acknowledgmentNo}"
                        )
                        Logger.instance.logError(
                            TAG,
                            "submitSubscription() amount - ${response.subscriptionPrice}"
                        )


                        // The in-memory copy is what a later loadSubscriptionStatus sends.
                        acknowledgementNo = response.acknowledgmentNo
                        submitResponseLiveData.postValue(response)
                        subscriptionRepository.setPinEnabled(false)
                        submitResultLiveData.postValue(Event(true))

                        // The behaviour log is flushed only after a confirmed submit.
                        commonRepository.flushStoredBehaviorLog()
                        sendInformativeLog("subscription_submit_status", info = "Is_submit_success=true")

                    } else {
                        submitResultLiveData.postValue(Event(false))
                        handleErrorCode(response?.status)
                        // The lambda names the body `body` because `it` is still needed as the
                        // Response passed to the log.
                        response?.let { body -> sendTraiErrorLog(body.status, "change", response = it) }
                    }
                } else {
                    // Non-200 HTTP codes skip body checks and still post a false result, so
                    // observers waiting on the submit always get an answer.
                    submitResultLiveData.postValue(Event(false))
                    handleNetworkErrorDialog()
                    sendHttpErrorLog("change", response = it)
                }
            }, { throwable ->
                loadingLiveData.postValue(false)
                // Thrown errors, for example from the repository calls inside the callable, also
                // post Event(false).
                submitResultLiveData.postValue(Event(false))
                submitted = true
                Logger.instance.logError(TAG, "liveDataError $throwable")
                throwable.printStackTrace()
                handleNetworkErrorDialog(throwable)
                sendNormalErrorLog("change", throwable = throwable)
            })
        )
    }

    /**
     * Launched in viewModelScope, so the write is cancelled if the ViewModel is cleared, and
     * withContext keeps the repository write on Dispatchers.IO.
     */
    fun saveAcknowledgementNo(acknowledgementNo: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                subscriptionRepository.saveAcknowledgement(
                    subscriptionRepository.getSubscriptionToken(),
                    acknowledgementNo
                )
            }
        }
    }

    /**
     * Codes not listed, including null when the body is missing, go to mapHttpCodeToError; for
     * example, 404 is passed on unchanged.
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
