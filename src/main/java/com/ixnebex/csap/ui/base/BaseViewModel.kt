/*
 * Shared base for screen view models: it holds LiveData channels that screens observe for errors
 * and the sidebar summary. It turns network failures into string-resource errors, raw messages or
 * numeric dialog codes. Repository calls for logging, loading the summary and storing the behavior
 * log run in viewModelScope on the IO dispatcher, so they end when the view model is cleared. One
 * behavior log is kept in memory: initUserBehaviorLog fills it, the update methods change it in
 * place and saveUserBehaviorLog persists it. Subclasses supply loadScreenData and may react to a
 * 401 by overriding onPermissionDenied.
 */
package com.ixnebex.csap.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.R
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.EmptyOptimizationException
import com.ixnebex.csap.core.ErrorResponseException
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.SidebarSummary
import com.ixnebex.csap.model.User
import com.ixnebex.csap.model.UserBehaviorLog
import com.ixnebex.csap.model.request.DthRequest
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.utils.common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

abstract class BaseViewModel(
    protected val schedulerProvider: SchedulerProvider,
    protected val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val networkHelper: NetworkHelper,
    protected val appAnalytics: AppAnalytics,
    protected val commonRepository: CommonRepository
) : ViewModel() {

    /**
     * Written with setValue in checkNetworkConnection and handleNetworkError, so those callers
     * must be on the main thread.
     */
    val errorLiveData = MutableLiveData<Resource<Int?>>()
    val errorMessageLiveData = MutableLiveData<Resource<String?>>()
    /**
     * Numeric dialog codes set by mapHttpCodeToError, handleNetworkErrorDialog and
     * isConnectedToNetwork.
     */
    val errorCodeLiveData = MutableLiveData<Int>()
    val errorPairLiveData = MutableLiveData<Pair<Int,Any>>()

    val sidebarSummaryLiveData = MutableLiveData<SidebarSummary>()
    fun loadSidebarSummary(){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // postValue is needed here because this runs on an IO thread, where setValue would
                // throw.
                sidebarSummaryLiveData.postValue(commonRepository.getUserSummary())
            }
        }
    }
    abstract fun loadScreenData()
    /**
     * Null until the job started by initUserBehaviorLog finishes; until then the update and save
     * methods do nothing.
     */
    private var behaviorLog: UserBehaviorLog? = null

    fun saveUserBehaviorLog() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                behaviorLog?.let {
                    commonRepository.saveUserBehaviorLog(it)
                    Logger.instance.logError("BaseViewModel", "saveUserBehaviorLog() - $it")
                }
            }
        }
    }

    fun updateBehaviorLogPrices(aopt: Double, bopt: Double) {
        behaviorLog?.setAopt(aopt)
        behaviorLog?.setBopt(bopt)
    }

    fun updateBehaviorLogFlag(dscbUse: Boolean) {
        behaviorLog?.setDscbUse(dscbUse)
    }
    /**
     * The caller's errorCode is passed through as given, unlike sendHttpErrorLog, which reads the
     * code from the response.
     */
    fun <T> sendTraiErrorLog(errorCode: Int, apiType: String = "NA", userSummary: User? = null, response: Response<T>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                commonRepository.logHttpError(errorCode, apiType, userSummary, response)
            }
        }
    }

    fun sendNormalErrorLog(apiType: String = "NA", userSummary: User? = null, throwable: Throwable, dthRequest: DthRequest? = null) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                commonRepository.logError(throwable, apiType, userSummary, dthRequest)
            }
        }
    }

    fun sendInformativeLog(logSubType: String, userSummary: User? = null, info: String = "NA") {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                commonRepository.logInformative(logSubType, userSummary, info)
            }
        }
    }

    fun <T> sendHttpErrorLog(apiType: String = "NA", userSummary: User? = null, response: Response<T>) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val errorCode = response.code()
                val errorMessage = response.message()
                // The request URL, not the response body, becomes the third argument of
                // ErrorResponseException.
                val errorBody = response.raw().request().url().toString()
                val throwable = ErrorResponseException(errorCode, errorMessage, errorBody)
                commonRepository.logError(throwable, apiType, userSummary)
            }
        }
    }

    protected open fun onPermissionDenied() {

    }

    override fun onCleared() {
        // Disposes the Rx subscriptions before the base cleanup; ViewModel itself cancels the
        // viewModelScope coroutines.
        this.compositeDisposable.dispose()
        super.onCleared()
    }

    protected fun checkNetworkConnection(): Boolean {
        if (this.networkHelper.isNetworkAvailable()) {
            return true
        }

        // Reports the missing connection as a resource error and returns false, so callers can
        // stop before making a request.
        this.errorLiveData.value = Resource.error(R.string.network_connection_error)

        return false
    }

    // Maps an HTTP status code to the app's error dialog code.
    fun mapHttpCodeToError(code: Int?) {
        // Example: 404 posts 34, while null or an unlisted code such as 403 falls through to 6.
        val errorMsgResId = when (code) {
            400 -> 33
            404 -> 34
            416 -> 35
            418 -> 36
            500 -> 27
            501 -> 7
            505 -> 20
            else -> 6
        }
        this.errorCodeLiveData.postValue(errorMsgResId)
    }

    /**
     * Returns null only for a null throwable and Unit otherwise, so callers can use ?: to handle
     * the null case. Each parsed code sets exactly one LiveData. Listed codes set errorLiveData,
     * and any other code sends the parsed message through errorMessageLiveData.
     */
    open fun handleNetworkError(throwable: Throwable?): Unit? {
        if (throwable == null) return null

        val networkError = this.networkHelper.parseError(throwable)

        Logger.instance.logError("BaseViewModel", "handleNetworkError() - $throwable")

        when (networkError.code) {
            -1 -> this.errorLiveData.value = Resource.error(R.string.network_default_error)
            0 -> this.errorLiveData.value = Resource.error(R.string.server_connection_error)
            500 -> this.errorLiveData.value = Resource.error(R.string.network_internal_error)
            503 -> this.errorLiveData.value = Resource.error(R.string.network_server_not_available)
            401 -> {
                // The subclass hook runs before the permission_denied error is published.
                this.onPermissionDenied()
                this.errorLiveData.value = Resource.error(R.string.permission_denied)
            }
            else -> this.errorMessageLiveData.value = Resource.error(networkError.message)
        }
        return Unit
    }

    fun handleNetworkErrorDialog(throwable: Throwable? = null) {
        // Uses postValue, so it can be called from any thread.
        val errorMsgResId = this.mapErrorToResId(throwable)
        this.errorCodeLiveData.postValue(errorMsgResId)
    }

    fun initUserBehaviorLog(isNewLog: Boolean = false) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A new log starts from the profile's operatorId with zero prices and false flags;
                // otherwise the log from the repository is used.
                behaviorLog = if (isNewLog) {
                    val userSummary = commonRepository.userProfile
                    UserBehaviorLog(userSummary.operatorId, 0.0, 0.0, false, false, false)
                } else {
                    // from storage
                    commonRepository.getStoredBehaviorLog()
                }
            }
        }
    }

    protected fun isConnectedToNetwork(user: User? = null, sendLog: Boolean = true): Boolean {
        if (!this.networkHelper.isNetworkAvailable()) {
            // With sendLog false, no error log is sent, but code 4 is still set with setValue, so
            // this must run on the main thread.
            if (sendLog) sendNormalErrorLog(
                userSummary = user,
                throwable = EmptyOptimizationException()
            )
            this.errorCodeLiveData.value = 4
            return false
        }
        return true
    }

    protected fun mapErrorToResId(throwable: Throwable?): Int {
        // Example: null gives 6, a parsed code of 0 gives 42, and every other code gives 6.
        if (throwable == null) return 6
        val networkError = this.networkHelper.parseError(throwable)
        return when (networkError.code) {
            0 -> 42
            else -> 6
        }
    }
}
