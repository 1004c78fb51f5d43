/*
 * Drives the login screen: it requests an OTP, then fetches subscriber data for the user, and
 * reports each outcome through LiveData fields the screen observes. Both network calls share one
 * shape. They check connectivity, post loading true, run the blocking repository call on the IO
 * scheduler, and keep the subscription in compositeDisposable. Each result is split first on the
 * HTTP code and then on the status field inside the body. A successful login stores the response
 * and the user before signalling the single or multiple subscriber flow.
 * deletePreviousDataAndSaveNew clears subscriber data, so running it after a login would erase
 * what that login stored.
 */
package com.ixnebex.csap.ui.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.DthOperator
import com.ixnebex.csap.model.User
import com.ixnebex.csap.response.SubscriberResponse
import com.ixnebex.csap.repository.AuthRepository
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    private val userRepository: AuthRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val applicationContext: Context,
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
     * Set to true when a request starts, and set to false at the start of every success or error
     * callback.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val otpVerifiedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * This flag and singleSubscriberLiveData are alternatives: each successful login posts exactly
     * one of them.
     */
    val multipleSubscribersLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val singleSubscriberLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val errorMessageLiveData2: MutableLiveData<String> = MutableLiveData()

    /**
     * Persists the response and the user, and logs the operator, before posting a flag, so
     * observers reacting to the flag find the data already stored. With 3 subscribers the multiple
     * flag is posted. With 1 or 0 subscribers the single flag is posted.
     */
    private fun applyLoginResponseInternal(
        bucket: User,
        response: SubscriberResponse
    ) {
        subscriptionRepository.saveSubscriberResponse(response)
        userRepository.saveUser(bucket)
        appAnalytics.logLogin(bucket.dthOperator.name)
        if (response.subscriber.size > 1) {
            multipleSubscribersLiveData.postValue(true)
            return
        }

        singleSubscriberLiveData.postValue(true)
    }

    override fun loadScreenData() {
    }

    fun deletePreviousDataAndSaveNew(dthOperator: DthOperator) {
        // Runs in viewModelScope, so the work is cancelled if the ViewModel is cleared part way
        // through.
        viewModelScope.launch {
            // Glide's clearMemory has to run on the main thread, while clearDiskCache has to run
            // off it, so the two calls are on different dispatchers.
            Glide.get(applicationContext).clearMemory()
            // Clear cached and stored data off the main thread before saving the new operator
            withContext(Dispatchers.IO) {
                Glide.get(applicationContext).clearDiskCache()
                userRepository.clearPreferences()
                subscriptionRepository.clearSubscriberData()
                subscriptionRepository.clearAllDrafts()
                // Saved last, after clearPreferences, so the new operator is not wiped by the
                // clearing above.
                userRepository.saveOperator(dthOperator)
            }
        }
    }

    fun loginWithOtp(user: User) {
        // When offline it returns before posting loading, so loadingLiveData keeps its previous
        // value.
        if (!isConnectedToNetwork(user)) {
            return
        }
        loadingLiveData.postValue(true)
        compositeDisposable.add(
            io.reactivex.Single.fromCallable(Callable {
                // Blocking call wrapped in fromCallable so that it runs on the IO scheduler chosen
                // below.
                subscriptionRepository.fetchSubscriber(
                    user, null
                )
            })
                .subscribeOn(schedulerProvider.provideIoScheduler())
                .subscribe({ response ->
                    loadingLiveData.postValue(false)
                    val body = response.body()
                    // HTTP 200 with body status 200 logs in. HTTP 200 with status 401 posts error
                    // code 1. HTTP 200 with status 500 maps 500 to an error and sends a log. HTTP
                    // 200 with a null body maps null and sends no log.
                    if (response.code() == 200) {
                        val subscriberResponse = body
                        if (subscriberResponse != null && subscriberResponse.status == 200) {
                            applyLoginResponseInternal(user, subscriberResponse)
                        } else if (subscriberResponse != null && subscriberResponse.status == 401) {
                            errorCodeLiveData.postValue(1)
                        } else {
                            mapHttpCodeToError(body?.status)
                            if (body != null) sendTraiErrorLog(
                                body.status,
                                "otp",
                                user,
                                response
                            )
                        }
                    } else {
                        // For a non-200 HTTP code, only the HTTP error log is sent and no error
                        // LiveData is posted here.
                        loadingLiveData.postValue(false)
                        sendHttpErrorLog(
                            "otp",
                            user,
                            response
                        )
                    }
                }, { error ->
                    loadingLiveData.postValue(false)
                    Logger.instance.logError(
                        "LoginViewModel",
                        "liveDataError $error"
                    )
                    // Transport failures, such as an exception thrown by the fetch, arrive here
                    // rather than in the success callback.
                    handleNetworkErrorDialog(error)
                    sendNormalErrorLog(
                        "otp",
                        user,
                        error
                    )
                    error.printStackTrace()
                })
        )
    }

    /**
     * Same flow as loginWithOtp, except that success posts otpVerifiedLiveData and nothing is
     * stored.
     */
    fun requestOtp(user: User) {
        if (!isConnectedToNetwork(user)) {
            return
        }
        loadingLiveData.postValue(true)
        compositeDisposable.add(
            userRepository.requestOtp(user)
                .subscribeOn(schedulerProvider.provideIoScheduler())
                .subscribe({ response ->
                    loadingLiveData.postValue(false)
                    val otpResponse = response.body()
                    if (response.code() == 200) {
                        if (otpResponse != null && otpResponse.status == 200) {
                            otpVerifiedLiveData.postValue(true)
                        } else if (otpResponse != null && otpResponse.status == 401) {
                            errorCodeLiveData.postValue(1)
                        } else {
                            mapHttpCodeToError(otpResponse?.status)
                        }
                        // This check is separate from the branches above, so any non-200 body
                        // status is logged. For example, status 401 both posts error code 1 and
                        // sends the log, which differs from loginWithOtp.
                        if (otpResponse != null && otpResponse.status != 200) {
                            sendTraiErrorLog(
                                otpResponse.status,
                                "otp",
                                user,
                                response
                            )
                        }
                    } else {
                        loadingLiveData.postValue(false)
                        sendHttpErrorLog(
                            "otp",
                            user,
                            response
                        )
                    }
                }, { error ->
                    loadingLiveData.postValue(false)
                    Logger.instance.logError(
                        "LoginViewModel",
                        "liveDataError $error"
                    )
                    handleNetworkErrorDialog(error)
                    sendNormalErrorLog(
                        "otp",
                        user,
                        error
                    )
                    error.printStackTrace()
                })
        )
    }
    fun onHelpClicked() {
        // The login manual URL is delivered through errorMessageLiveData2, which the screen opens.
        this.errorMessageLiveData2.postValue(commonRepository.getLoginManualUrl())
    }
}
