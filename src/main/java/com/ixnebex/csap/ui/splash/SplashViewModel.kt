/*
 * Decides which screen the splash leads to, and at the same time checks for a forced app update
 * and refreshes the server base URLs. loadScreenData starts a coroutine that clears stored user
 * state and picks a screen code. It then runs two concurrent branches: one posts that code after
 * 2.5 seconds, and the other fetches update info, applies any new base URLs, loads the operator
 * API list and posts a required update version. Both branches publish through nextTask, whose
 * navigated flag lets only the first arrival reach the LiveData. The operator API list is
 * requested with the true flag first, then with false on any non-200 code or error.
 */
package com.ixnebex.csap.ui.splash

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.AppUpdateInfo
import com.ixnebex.csap.model.request.DthOperatorApiListRequest
import com.ixnebex.csap.api.ServerApiHelper
import com.ixnebex.csap.repository.AuthRepository
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.DpoRemoteSource
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.AppVersion
import com.ixnebex.csap.utils.common.Event
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    private val context: Context,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    val userRepository: AuthRepository,
    val subscriptionRepository: SubscriptionRepository,
    private val dthOperatorRepository: DpoRemoteSource,
    val serverApiHelper: ServerApiHelper,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository) {

    /**
     * Set by the first nextTask coroutine that reaches its check and not reset in this class, so
     * every later call publishes nothing.
     */
    var navigated: Boolean = false

    /**
     * Carries the code chosen by getNextScreen: 1, 2 or 3.
     */
    val nextScreenResult = MutableLiveData<Event<Int>>()
    /**
     * Receives resultData.version, not a URL, when a forced update is required; it is set instead
     * of nextScreenResult, never alongside it.
     */
    val appUpdateUrl = MutableLiveData<String>()

    override fun loadScreenData() {
        navigateNextScreen()
    }

    /**
     * Fallback request with the false flag; a failure here is only logged, with no further retry.
     * loadDefaultApis runs before the request, so serverApiHelper keeps the defaults unless a 200
     * response replaces them through setApiList.
     */
    private fun fetchDthOperatorApiListFromInternalServer(defaultServer: Long) {
        serverApiHelper.loadDefaultApis(defaultServer)
        compositeDisposable.add(
            dthOperatorRepository.fetchDpo(defaultServer, false).subscribeOn(schedulerProvider.provideIoScheduler()).subscribe(
                { response ->
                    val apiList = response.body()
                    if (response.code() == 200) {
                        serverApiHelper.setApiList(apiList!!)
                        Logger.instance.logError(TAG, "fetchDthOperatorApiListFromInternalServer() success.")
                    } else {
                        sendHttpErrorLog("dpos_api", null, response)
                    }
                }, { err ->
                    Logger.instance.logError(TAG, "fetchDthOperatorApiListFromInternalServer() Error - $err")
                    err.printStackTrace()
                    sendNormalErrorLog("dpos_api", null, err, DthOperatorApiListRequest(defaultServer, System.currentTimeMillis(), false))
                })
        )
    }

    /**
     * Primary request; a non-200 code or a thrown error starts the internal request before
     * logging, so one failure leads to at most one extra request.
     */
    private fun fetchDthOperatorApiListFromTraiServer(defaultServer: Long) {
        serverApiHelper.loadDefaultApis(defaultServer)
        compositeDisposable.add(
            dthOperatorRepository.fetchDpo(defaultServer, true).subscribeOn(schedulerProvider.provideIoScheduler()).subscribe(
                { response ->
                    val apiList = response.body()
                    if (response.code() == 200) {
                        serverApiHelper.setApiList(apiList!!)
                        Logger.instance.logError(TAG, "fetchDthOperatorApiListFromTraiServer() success.")
                    } else {
                        fetchDthOperatorApiListFromInternalServer(defaultServer)
                        sendHttpErrorLog("dpos_api", null, response)
                    }
                }, { err ->
                    Logger.instance.logError(TAG, "fetchDthOperatorApiListFromTraiServer() Error - $err")
                    fetchDthOperatorApiListFromInternalServer(defaultServer)
                    err.printStackTrace()
                    sendNormalErrorLog("dpos_api", null, err, DthOperatorApiListRequest(defaultServer, System.currentTimeMillis(), true))
                })
        )
    }

    private fun navigateNextScreen() {
        viewModelScope.launch {
            val nextScreen = getNextScreen()
            // Runs concurrently with the block below; if the update check has not posted within
            // 2500 ms, this posts the screen and any later update result is dropped by nextTask.
            this.async(Dispatchers.Main) {
                delay(2500)
                nextTask(isAppUpdate = false, screen = Event(nextScreen))
            }
            this.async(Dispatchers.Main) {
                val resultData = getNewAppVersionAndAPIBaseUrls(true)
                if (resultData != null) {
                    updateAppBaseAPI(resultData)
                    // Screen 1 is the no-user case, so the operator lookup, which reads operatorId
                    // from the loaded user, is skipped then.
                    if (nextScreen != 1) {
                        val defaultServer = withContext(Dispatchers.IO) { userRepository.loadUser() }!!.dthOperator.operatorId
                        fetchDthOperatorApiListFromTraiServer(defaultServer)
                    }
                    // version is non-null only when a newer forced version was found, so this
                    // competes with the delayed navigation above.
                    resultData.version?.let {
                        nextTask(isAppUpdate = true, screen = Event(nextScreen), updateUrl = it)
                    }
                }
            }
        }
    }

    @Synchronized
    private fun nextTask(isAppUpdate: Boolean, screen: Event<Int>, updateUrl: String = "") {
        viewModelScope.launch {
            if (navigated) {
                return@launch
            }
            navigated = true
            withContext(Dispatchers.Main) {
                if (isAppUpdate)
                    appUpdateUrl.value = updateUrl
                else
                    nextScreenResult.value = screen
            }
        }
    }

    private fun resetUserState() {
        userRepository.clearUser()
        subscriptionRepository.resetSettingPreferences()
    }

    private fun updateAppBaseAPI(resultData: AppUpdateInfo) {
        val primaryBaseUrlAPI = resultData.primaryBaseUrl
        // A null or blank value leaves the current URL in serverApiHelper unchanged; primary and
        // secondary are handled independently.
        if (primaryBaseUrlAPI != null && primaryBaseUrlAPI.isNotBlank()) {
            Logger.instance.logError(TAG, "updateAppBaseAPI() - new PrimaryBaseUrl - $primaryBaseUrlAPI")
            serverApiHelper.setPrimaryBaseUrl(primaryBaseUrlAPI)
        }

        val secondaryBaseUrlAPI = resultData.secondaryBaseUrl
        if (secondaryBaseUrlAPI != null && secondaryBaseUrlAPI.isNotBlank()) {
            Logger.instance.logError(TAG, "updateAppBaseAPI() - new SecondaryBaseUrl - $secondaryBaseUrlAPI")
            serverApiHelper.setSecondaryBaseUrl(secondaryBaseUrlAPI)
        }
    }

    /**
     * Returns null when checkForceUpdate throws before assigning or carries no info; the exception
     * is only logged, never rethrown.
     */
    private suspend fun getNewAppVersionAndAPIBaseUrls(isLoadResult: Boolean): AppUpdateInfo? {
        var resultData: AppUpdateInfo? = null
        try {
            resultData = commonRepository.checkForceUpdate(isLoadResult).appUpdateInfo
            if (resultData != null) {
                var newAppVersion: String? = null
                // Example: installed versionCode 10 and server 12 with isForceUpdate true keeps
                // the version; isForceUpdate false, or server 10, leaves it null.
                if (AppVersion.instance.getVersionCode(context) < resultData.versionCode) {
                    if (resultData.isForceUpdate) {
                        Logger.instance.logError(TAG, "getNewAppVersionAndAPIBaseUrls() - ${resultData.version}")
                        newAppVersion = resultData.version
                    } else {
                        Logger.instance.logError(TAG, "getNewAppVersionAndAPIBaseUrls() - No version update.")
                    }
                } else {
                    Logger.instance.logError(TAG, "getNewAppVersionAndAPIBaseUrls() - No version update.")
                }
                // Overwrites the server's version so callers can treat non-null as a forced update
                // being needed.
                resultData.version = newAppVersion
                Logger.instance.logError(TAG, "getNewAppVersionAndAPIBaseUrls() - primary url - ${resultData.primaryBaseUrl}")
                Logger.instance.logError(TAG, "getNewAppVersionAndAPIBaseUrls() - secondary url - ${resultData.secondaryBaseUrl}")
            }
        } catch (err: Exception) {
            Logger.instance.logError(TAG, "getNewAppVersionAndAPIBaseUrls() - $err")
        }
        return resultData
    }

    /**
     * resetUserState runs before loadUser, so the result reflects state after clearing. Codes: 1
     * for no user, 2 for multiple subscribers with no unsynced channels, 3 for a single subscriber
     * or unsynced channels.
     */
    private suspend fun getNextScreen(): Int = withContext(Dispatchers.IO) {
        resetUserState()
        val user = userRepository.loadUser()
        when {
            user == null -> 1
            subscriptionRepository.hasMultipleSubscribers() && !subscriptionRepository.hasUnsyncedChannels() -> 2
            else -> 3
        }
    }

    companion object {
        private const val TAG = "SplashViewModel"
    }
}
