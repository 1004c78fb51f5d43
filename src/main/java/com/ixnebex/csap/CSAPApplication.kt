/*
 * Starts the app process. onCreate loads the native library, builds the app component from an
 * ApplicationModule and lets it inject this instance, records each created activity in a weakly
 * held set, then enqueues the hourly log upload. The injected workerFactory feeds the WorkManager
 * configuration, so injection has to finish before WorkManager reads that configuration. Screens
 * leave the activity set themselves through the companion's onActivityDestroyed, or drop out when
 * they are garbage collected.
 */
package com.ixnebex.csap

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.ixnebex.csap.data.background.DelegatingWorkerFactory
import com.ixnebex.csap.data.background.UploadLogWorker
import com.ixnebex.csap.di.component.AppComponent
import com.ixnebex.csap.di.component.AppComponentImpl
import com.ixnebex.csap.di.module.ApplicationModule
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

/**
 * Loads the native library behind ApplicationModule's external functions, builds the app
 * component, hands WorkManager the injected worker factory and schedules the log upload.
 */
class CSAPApplication : Application(), Configuration.Provider {

    lateinit var applicationComponent: AppComponent

    /**
     * Set only by injection; reading it before injectApplication has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var workerFactory: DelegatingWorkerFactory

    override fun onCreate() {
        super.onCreate()
        // Comes first so the native functions are bound before ApplicationModule, or anything the
        // component builds from it, can call them.
        System.loadLibrary("csap")
        applicationComponent = AppComponentImpl.builder()
            .applicationModule(ApplicationModule(this))
            .build()
        // Must run before scheduleLogUpload, because WorkManager.getInstance there can ask this
        // provider for its configuration, which reads workerFactory.
        applicationComponent.injectApplication(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Added on creation; none of these callbacks removes it, so removal happens only
                // in the companion onActivityDestroyed or when the activity is collected.
                liveActivities.add(activity)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // KEEP with a fixed name means running this on every launch leaves an already queued
        // upload and its hourly schedule untouched.
        scheduleLogUpload()
    }

    /** Sends the stored API logs once an hour while a network is connected. */
    private fun scheduleLogUpload() {
        // Each run's UploadLogWorker is created through the workerFactory set in the configuration
        // below.
        val request = PeriodicWorkRequest.Builder(UploadLogWorker::class.java, 1, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(UPLOAD_LOG_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    /**
     * WorkManager reads this when it initializes from this Configuration.Provider.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()

    companion object {
        // Unique work name; the same string is needed to cancel or query the upload job.
        const val UPLOAD_LOG_WORK = "upload_log"

        /**
         * Activities created and not yet destroyed. Weakly held, so a screen that never calls
         * onActivityDestroyed (the set-top-box picker, the template list) is not kept alive.
         */
        @JvmStatic
        val liveActivities: MutableSet<Activity> = Collections.newSetFromMap(WeakHashMap())

        /** Called by every screen from onDestroy: the app lets go of its reference to it. */
        @JvmStatic
        fun onActivityDestroyed(activity: Activity) {
            // Removing an activity that is not in the set does nothing, so a screen already
            // collected cannot fail here.
            liveActivities.remove(activity)
        }
    }
}
