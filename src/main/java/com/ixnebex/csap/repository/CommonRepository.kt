/*
 * Collects app-wide server calls and a local error-log queue around a few shared helpers. Every
 * platform call builds its url with platformUrl, signs it with an Authorization header made from
 * the current time, and sends traiApiKey alongside. The profile, summary and device info are
 * assembled from UserPreferences plus the selected subscriber row. All logging functions funnel
 * into saveLog, which serialises an ApiLog and inserts it as a row. sendPendingLogs later parses
 * each row back with the same Gson, posts it, and deletes it or records a failure for that row
 * alone.
 */
package com.ixnebex.csap.repository

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixnebex.csap.api.ServerApi
import com.ixnebex.csap.api.ServerApiHelper
import com.ixnebex.csap.core.ErrorResponseException
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.data.local.db.DatabaseService
import com.ixnebex.csap.data.local.db.entity.ApiLogEntity
import com.ixnebex.csap.data.local.db.entity.SubscriberEntity
import com.ixnebex.csap.model.ApiLog
import com.ixnebex.csap.model.ApiLogAdditionalDetail
import com.ixnebex.csap.model.DthOperator
import com.ixnebex.csap.model.FcmToken
import com.ixnebex.csap.model.Feedback
import com.ixnebex.csap.model.SidebarSummary
import com.ixnebex.csap.model.User
import com.ixnebex.csap.model.UserBehaviorLog
import com.ixnebex.csap.model.request.DthRequest
import com.ixnebex.csap.preferences.PrefsStore
import com.ixnebex.csap.preferences.UserPreferences
import com.ixnebex.csap.request.AppForceUpdateRequest
import com.ixnebex.csap.response.AppForceUpdateResponse
import com.ixnebex.csap.response.FCMTokenRegisterResponse
import com.ixnebex.csap.response.FeedbackSendResponse
import com.ixnebex.csap.subscription.cache.SubscriptionFileStore
import com.ixnebex.csap.utils.common.AppVersion
import com.ixnebex.csap.utils.common.AuthUtils
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import retrofit2.Response

/**
 * App-level calls that are not about one subscription: force update, feedback, FCM token, the
 * user profile and sidebar summary, and the error/informative logs that are queued in
 * api_log_entity and sent later by UploadLogWorker. The platform calls go to the primary base url
 * and are signed with traiApiKey like DpoRemoteSource. Everything here blocks: call it off the
 * main thread.
 */
class CommonRepository(
    private val networkService: ServerApi,
    private val databaseService: DatabaseService,
    private val userPreferences: UserPreferences,
    prefsStore: PrefsStore,
    private val subscriptionFileStore: SubscriptionFileStore,
    private val serverApiHelper: ServerApiHelper,
    private val traiApiKey: String,
    private val context: Context
) {

    private val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    /** Url of the login manual (the login screen's "Help"). */
    fun getLoginManualUrl(): String = serverApiHelper.loginManualUrl

    /** Url of the user manual (the About screen). */
    fun getUserManualUrl(): String = serverApiHelper.userManualUrl

    /** The stored operator; operatorId is 0 and name "" when none is stored. */
    val userProfile: DthOperator
        get() = DthOperator(
            userPreferences.dthOperatorId ?: 0L,
            userPreferences.dthOperator ?: "",
            null,
            userPreferences.dthOperatorCustomerCare,
            null,
            null,
            false
        )

    /**
     * subscriberId falls back to "" and balance to 0.0 when no subscriber is selected; a missing
     * operator id becomes 0 before it is passed to countMappingsByDpo.
     */
    fun getUserSummary(): SidebarSummary {
        val subscriber = selectedSubscriber()
        return SidebarSummary(
            subscriber?.subscriberId ?: "",
            userPreferences.userIdType ?: "",
            userPreferences.userId ?: "",
            subscriber?.balance ?: 0.0,
            databaseService.bouquetDao.countChannels() > 1,
            databaseService.bouquetDao.countMappingsByDpo(userPreferences.dthOperatorId ?: 0L) > 0,
            userPreferences.dthOperator ?: ""
        )
    }

    /** Feedback pre-filled with the stored user and this device; "NA" where nothing is known. */
    fun buildDeviceInfo(): Feedback {
        // A device with no stored user gets "NA" for phone, stb and subscriber_id alike, because a
        // null idType matches no type.
        val idType = userPreferences.userIdType
        val userId = userPreferences.userId ?: "NA"
        return Feedback().apply {
            dpoName = userPreferences.dthOperator ?: "NA"
            phone = if (idType == ID_TYPE_MOBILE) userId else "NA"
            stb = if (idType == ID_TYPE_STB) userId else "NA"
            // The selected subscriber wins; otherwise the user id counts as a subscriber id only
            // for type "1". Example: with no subscriber row and idType "2", phone is userId and
            // subscriber_id is "NA".
            subscriber_id = selectedSubscriber()?.subscriberId ?: if (idType == ID_TYPE_SUBSCRIBER) userId else "NA"
            phoneModel = Build.MODEL
            phoneMake = Build.MANUFACTURER
            osVersion = Build.VERSION.RELEASE
        }
    }

    /**
     * Suspends on the Retrofit call; a non-2xx reply throws HttpException. usePrimaryApi picks the
     * base url like DpoRemoteSource.fetchDpo.
     */
    suspend fun checkForceUpdate(usePrimaryApi: Boolean): AppForceUpdateResponse {
        // Taken just before the call and used only by authorization(), which builds the header
        // from it and traiApiKey.
        val timestamp = System.currentTimeMillis()
        val url = platformUrl(usePrimaryApi, "app/forceUpdate")
        // Passing the continuation lets the Retrofit suspend call suspend and resume this
        // coroutine, so this function returns its result or rethrows its exception.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            // Mask 48 leaves both timeouts at their defaults.
            ServerApi.ServerApiDefaults.checkAppForceUpdate(
                networkService, url, authorization(timestamp), traiApiKey,
                AppForceUpdateRequest(OS), 0L, 0L, continuation, 48, null
            )
        }
    }

    /**
     * execute() runs on the calling thread and returns the raw Response; callers check code and
     * body, and IO failures surface as exceptions.
     */
    fun sendFeedback(feedback: Feedback): Response<FeedbackSendResponse> {
        val timestamp = System.currentTimeMillis()
        return networkService.sendFeedback(
            platformUrl(true, "app/feedback"), authorization(timestamp), traiApiKey, feedback
        ).execute()
    }

    /**
     * Follows the same pattern as sendFeedback: a blocking execute(), always the primary url, and
     * a result left for the caller to check.
     */
    fun registerFcmToken(fcmToken: FcmToken): Response<FCMTokenRegisterResponse> {
        val timestamp = System.currentTimeMillis()
        return networkService.registerFcmToken(
            platformUrl(true, "app/fcmToken"), authorization(timestamp), traiApiKey, fcmToken
        ).execute()
    }

    //region user behaviour log
    fun getStoredBehaviorLog(): UserBehaviorLog? = subscriptionFileStore.getUserBehaviorLog()

    fun saveUserBehaviorLog(userBehaviorLog: UserBehaviorLog) {
        subscriptionFileStore.saveUserBehaviorLog(userBehaviorLog)
    }

    /** Sends the stored log and removes it once the server took it; otherwise it stays stored. */
    fun flushStoredBehaviorLog() {
        // When nothing is stored, no request is made at all.
        val userBehaviorLog = subscriptionFileStore.getUserBehaviorLog() ?: return
        try {
            val timestamp = System.currentTimeMillis()
            val response = networkService.sendUserBehaviorLog(
                platformUrl(true, "app/behaviorLog"), authorization(timestamp), traiApiKey, userBehaviorLog
            ).execute()
            // Only 200 counts as delivered; any other code, even another 2xx, keeps the file for
            // the next flush.
            if (response.code() == 200) {
                subscriptionFileStore.removeFile(USER_BEHAVIOR_LOG_FILE)
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so a network failure never reaches the caller
            // and the log stays stored.
            Logger.instance.logError(TAG, "flushStoredBehaviorLog() - $e")
        }
    }
    //endregion

    //region api logs
    /** A reply whose HTTP code or body status (errorCode) is not a success. */
    fun <T> logHttpError(errorCode: Int, apiType: String, user: User?, response: Response<T>) {
        // errorCode is the caller's status, stored next to the HTTP code; the request field is
        // "NA" because only the url is taken from the raw request.
        saveLog(
            user, LOG_TYPE_ERROR, "response_error", apiType,
            ApiLogAdditionalDetail(
                response.raw().request().url().toString(), "NA", "$errorCode",
                "${response.code()}", response.message()
            )
        )
    }

    fun logError(throwable: Throwable, apiType: String, user: User?, dthRequest: DthRequest? = null) {
        // An ErrorResponseException supplies the url, code and server message and is tagged
        // response_error. Any other throwable is tagged exception, gets "NA" in those fields, and
        // its message falls back to toString() when null.
        val errorResponse = throwable as? ErrorResponseException
        saveLog(
            user, LOG_TYPE_ERROR, if (errorResponse != null) "response_error" else "exception", apiType,
            ApiLogAdditionalDetail(
                errorResponse?.url ?: "NA",
                dthRequest?.toString() ?: "NA",
                errorResponse?.code?.toString() ?: "NA",
                throwable.javaClass.simpleName,
                errorResponse?.msg ?: throwable.message ?: throwable.toString()
            )
        )
    }

    fun logResponseError(responseError: ErrorResponseException, apiType: String, user: User?) {
        logError(responseError, apiType, user)
    }

    fun logInformative(logSubType: String, user: User?, info: String) {
        saveLog(
            user, LOG_TYPE_INFORMATIVE, logSubType, "NA",
            ApiLogAdditionalDetail("NA", "NA", "NA", logSubType, info)
        )
    }

    /**
     * Sends every queued log. A sent row is deleted; a failed one has its failure count raised and
     * is dropped once that count is over 10.
     */
    fun sendPendingLogs() {
        val apiLogDao = databaseService.channelDao
        for (entity in apiLogDao.getAll()) {
            // Each row gets its own timestamp and header, and failures are caught per row, so one
            // bad row does not stop the rest.
            val sent = try {
                // A row whose logData no longer parses throws here and counts as a failed send, so
                // it too is dropped after enough attempts.
                val apiLog = gson.fromJson(entity.logData, ApiLog::class.java)
                val timestamp = System.currentTimeMillis()
                networkService.sendApiLog(
                    platformUrl(true, "app/apiLog"), authorization(timestamp), traiApiKey, apiLog
                ).execute().code() == 200
            } catch (e: Exception) {
                Logger.instance.logError(TAG, "sendPendingLogs() - $e")
                false
            }
            if (sent) {
                apiLogDao.delete(entity.logId)
            } else {
                // The count is raised before the delete check, so the check already includes this
                // attempt.
                apiLogDao.incrementFailedCounter(entity.logId)
                apiLogDao.deleteIfFailedOver(entity.logId)
            }
        }
    }

    private fun saveLog(
        user: User?,
        logType: String,
        logSubType: String,
        apiType: String,
        additionalDetail: ApiLogAdditionalDetail
    ) {
        val subscriber = selectedSubscriber()
        // A passed user overrides the stored id and type field by field; with no user, the stored
        // values are used.
        val idType = user?.idType ?: userPreferences.userIdType
        val userId = user?.userId ?: userPreferences.userId
        // The mobile field is filled only for id type "2" with a non-null id. Example: stored type
        // "3" with an id present gives "NA" there. The operator id falls back to the stored one,
        // then to 0.
        val apiLog = ApiLog(
            OS,
            Build.VERSION.RELEASE ?: "NA",
            user?.dthOperator?.operatorId ?: userPreferences.dthOperatorId ?: 0L,
            if (idType == ID_TYPE_MOBILE && userId != null) userId else "NA",
            subscriber?.subscriberId ?: "NA",
            subscriber?.subscriptionId ?: "NA",
            System.currentTimeMillis(),
            appVersion(),
            environment(),
            logType,
            logSubType,
            apiType,
            additionalDetail
        )
        // Every queued log, informative ones included, is also written to the local logger.
        Logger.instance.logError(TAG, "saveLog() - $apiLog")
        // The JSON string is what sendPendingLogs parses back, so both sides must keep using this
        // gson.
        databaseService.channelDao.insert(ApiLogEntity(0L, gson.toJson(apiLog), 0))
    }
    //endregion

    private fun selectedSubscriber(): SubscriberEntity? = databaseService.bouquetDao.getCurrentSubscriber()

    /**
     * true selects the primary endpoint; every call here except checkForceUpdate passes true.
     */
    private fun platformUrl(usePrimaryApi: Boolean, endpoint: String): String =
        if (usePrimaryApi) serverApiHelper.getPrimaryEndpoint(endpoint) else serverApiHelper.getSecondaryEndpoint(endpoint)

    private fun authorization(timestamp: Long): String = AuthUtils.instance.createAuthHeader(traiApiKey, timestamp)

    /**
     * Any failure reading the version, or a null name, gives "NA", so a log can always be built.
     */
    private fun appVersion(): String = try {
        AppVersion.instance.getVersionName(context) ?: "NA"
    } catch (e: Exception) {
        "NA"
    }

    /**
     * Reads the debuggable bit of the running app's ApplicationInfo.
     */
    private fun environment(): String =
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) "debug" else "release"

    companion object {
        private const val TAG = "CommonRepository"
        private const val OS = "Android"
        private const val LOG_TYPE_ERROR = "error"
        private const val LOG_TYPE_INFORMATIVE = "informative"
        /**
         * Compared with userIdType as strings, not numbers, so "1" and 1 do not match.
         */
        private const val ID_TYPE_SUBSCRIBER = "1"
        private const val ID_TYPE_MOBILE = "2"
        private const val ID_TYPE_STB = "3"
        private const val USER_BEHAVIOR_LOG_FILE = "user_behavior_log"
    }
}
