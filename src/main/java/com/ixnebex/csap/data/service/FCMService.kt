/*
 * Handles Firebase Cloud Messaging events: a message carrying a notification title and body is
 * shown as a system notification that opens SplashActivity, and each new token is sent to the
 * backend through CommonRepository. The repository, scheduler provider and CompositeDisposable are
 * filled in by injectDependencies from onCreate, so they cannot be used before onCreate runs.
 * Token registration runs on the IO scheduler and its subscription is held in compositeDisposable,
 * which onDestroy disposes. Non-200 HTTP replies go to handleApiResponse and thrown errors to
 * handleApiError, and both pass them on to the repository's logging methods.
 */
package com.ixnebex.csap.data.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.R
import com.ixnebex.csap.core.ErrorResponseException
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.FcmToken
import com.ixnebex.csap.model.User
import com.ixnebex.csap.model.request.DthRequest
import com.ixnebex.csap.response.FCMTokenRegisterResponse
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.di.component.FcmServiceComponent
import com.ixnebex.csap.ui.splash.SplashActivity
import com.ixnebex.csap.utils.common.AppVersion
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import java.util.Random
import java.util.concurrent.Callable

class FCMService : FirebaseMessagingService() {
    lateinit var compositeDisposable: CompositeDisposable
    lateinit var commonRepository: CommonRepository
    lateinit var schedulerProvider: SchedulerProvider

    //region Firebase Messaging Notification Impl
    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private fun showNotification(title: String, message: String) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // For API 26 and above
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        val random = Random()
        // A random id in 0..2999 gives each message its own notification, but two messages can
        // draw the same id, and then the later one replaces the earlier.
        val notificationId = random.nextInt(3000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel "100" must exist on API 26+ before posting to it; creating it again on later
            // messages does not fail.
            createNotificationChannel(notificationManager)
        }
        // Create default beep sound URI
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilderObj =
            NotificationCompat.Builder(this, "100")
        notificationBuilderObj
            .setSmallIcon(R.mipmap.ic_launcher_rounded)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(createSplashPendingIntent())
        notificationManager.notify(
            notificationId,
            notificationBuilderObj
                .build()
        )
    }

    private fun createNotificationChannel(manager: NotificationManager?) {
        // IMPORTANCE_HIGH lets the notification appear as a heads-up alert.
        val channel = NotificationChannel("100", "Notification", NotificationManager.IMPORTANCE_HIGH)
        channel.description = ""
        channel.enableLights(true)
        channel.enableVibration(true)
        manager?.createNotificationChannel(channel)
    }

    private fun createSplashPendingIntent(): PendingIntent {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // FLAG_ONE_SHOT lets this intent be sent only once.
        return PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_ONE_SHOT
        )
    }
    //endregion

    //region Firebase Messaging Token Refresh Impl
    /**
     * Called when message is received.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Logger.instance.logError("FCMService", "onMessageReceived() - ${remoteMessage.messageId}")
        // Only the notification payload is read, so data-only messages, or messages missing a
        // title or body, show nothing.
        remoteMessage.notification?.let {
            it.title?.let { title ->
                it.body?.let { message ->
                    showNotification(title, message)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.instance.logError("FCMService", "onNewToken()")
        registerFcmToken(token)
    }

    /**
     * Register FCM token to backend api.
     *
     * @param token FCM token.
     */
    private fun registerFcmToken(token: String) {
        // fromCallable delays building FcmToken and calling the repository until subscription, so
        // both run on the IO scheduler, not on the calling thread.
        compositeDisposable.add(Single.fromCallable(Callable {
                val timestamp = System.currentTimeMillis()
                // A null version name is sent as "NA".
                val appVersion = AppVersion.instance.getVersionName(applicationContext) ?: run { "NA" }
                val deviceOsVersion = Build.VERSION.RELEASE
                val fcmUserInfo = FcmToken(
                    token,
                    timestamp,
                    appVersion,
                    "Android",
                    deviceOsVersion
                )
                commonRepository.registerFcmToken(fcmUserInfo)
            })
            .subscribeOn(schedulerProvider.provideIoScheduler())
            .observeOn(schedulerProvider.provideIoScheduler())
            .subscribe(
                { response ->
                    if (response.code() == 200) {
                        val data: FCMTokenRegisterResponse? = response.body()
                        data?.let {
                            val status = it.status
                            status?.let { s ->
                                if (Integer.parseInt(s) == 200) {
                                    Logger.instance.logError("FCMService", "registerFCMToken() success.")
                                }
                            }
                        }
                    } else {
                        // No user is known in this service, so null is passed.
                        handleApiResponse("register_fcm_token_api", null, response)
                    }
                },
                { exception ->
                    Logger.instance.logError("FCMService", "registerFCMToken() $exception")
                    exception.printStackTrace()
                    handleApiError("register_fcm_token_api", null, exception, null)
                })
        )
    }

    private fun injectDependencies() {
        val builder = FcmServiceComponent.builder()
        // The cast requires the application to be CSAPApplication and throws otherwise.
        builder.appComponent((application as CSAPApplication).applicationComponent)
        builder.build().injectFcmService(this)
    }

    fun <T> handleApiResponse(
        apiType: String = "NA",
        user: User? = null,
        response: Response<T>
    ) {
        val code = response.code()
        val errMsg = response.message()
        // The request URL is included so the logged error shows which endpoint failed.
        val requestUrl = response.raw().request().url().toString()
        val responseErrMsg: ErrorResponseException = ErrorResponseException(code, errMsg, requestUrl)
        commonRepository.logResponseError(responseErrMsg, apiType, user)
    }

    fun handleApiError(
        apiType: String = "NA",
        user: User? = null,
        throwable: Throwable,
        dthRequest: DthRequest? = null
    ) {
        commonRepository.logError(throwable, apiType, user, dthRequest)
    }
    //endregion

    override fun onCreate() {
        super.onCreate()
        Logger.instance.logError("FCMService", "onCreate()")
        injectDependencies()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the in-flight token registration, if any, when the service stops.
        compositeDisposable.dispose()
    }
}
