/*
 * Dagger module that builds app-wide objects from the CSAPApplication instance: context, network
 * helper, server API client, schedulers, analytics, an encrypted Room database, SharedPreferences
 * and a subscription file store. Providers marked @Singleton are built once per component; the
 * others run again on each injection. Base URLs, keys and the database passphrase come from
 * external functions implemented in native code, so that native library must be loaded before
 * those providers are called.
 */
package com.ixnebex.csap.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.commonsware.cwac.saferoom.SafeHelperFactory
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.IoSchedulerProvider
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.data.local.db.DatabaseMigrations
import com.ixnebex.csap.data.local.db.DatabaseService
import com.ixnebex.csap.subscription.cache.SubscriptionFileStore
import com.ixnebex.csap.api.ApiClientFactory
import com.ixnebex.csap.api.ServerApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Silences the IDE warning for external functions whose native bodies it cannot find.
 */
@Suppress("KotlinJniMissingFunction")
@Module
class ApplicationModule(private val application: CSAPApplication) {

    @Provides
    @Singleton
    fun provideContext(): Context = application

    @Provides
    @Singleton
    fun provideApplication(): Application = application

    @Provides
    @Singleton
    fun provideNetworkHelper(): NetworkHelper {
        return NetworkHelper(application)
    }

    @Provides
    @Singleton
    fun provideApiService(): ServerApi {
        // Passes the app cache directory and 10 * 1024 * 1024 = 10,485,760, which is 10 MiB.
        return ApiClientFactory.instance.createServerApi(
            provideMainBaseUrl(),
            application.cacheDir,
            (10 * 1024 * 1024).toLong()
        )
    }

    @Provides
    @Singleton
    fun provideSchedulerProvider(): SchedulerProvider {
        return IoSchedulerProvider()
    }

    @Provides
    @Singleton
    fun provideCompositeDisposable(): io.reactivex.disposables.CompositeDisposable {
        // Singleton, so every injection site shares this one instance; once any holder calls
        // dispose(), later add() calls dispose the added item at once.
        return io.reactivex.disposables.CompositeDisposable()
    }

    @Provides
    @Singleton
    fun provideAppSession(): AppAnalytics {
        return AppAnalytics(application)
    }

    @Provides
    @Singleton
    fun provideDatabase(): DatabaseService {
        // setClearPassphrase(false) keeps the passphrase char array intact after the database
        // opens.
        val stateFactoryConfig = SafeHelperFactory.Options.builder()
            .setClearPassphrase(false)
            .build()
        val passphrase = passphrase()
        // Migrations step from version 1 up to 8; Room runs them in order when opening an older
        // file, and a schema version bump needs a matching migration added here.
        return Room.databaseBuilder(application, DatabaseService::class.java, "csap_db")
            .addMigrations(DatabaseMigrations.INSTANCE.migration1To2)
            .addMigrations(DatabaseMigrations.INSTANCE.migration2To3)
            .addMigrations(DatabaseMigrations.INSTANCE.migration3To4)
            .addMigrations(DatabaseMigrations.INSTANCE.migration4To5)
            .addMigrations(DatabaseMigrations.INSTANCE.migration5To6)
            .addMigrations(DatabaseMigrations.INSTANCE.migration6To7)
            .addMigrations(DatabaseMigrations.INSTANCE.migration7To8)
            .openHelperFactory(SafeHelperFactory(passphrase.toCharArray(), stateFactoryConfig))
            .build()
    }

    @Provides
    fun provideSharedPreferences(): SharedPreferences {
        // Not @Singleton, but getSharedPreferences returns the same cached instance for a given
        // name.
        return application.getSharedPreferences("com_ixnebex_csap_prefs", Context.MODE_PRIVATE)
    }

    @Provides
    fun provideEncryptedPreferences(): SharedPreferences {
        // The master key is kept in Android Keystore; preference keys use AES256-SIV so lookups
        // stay deterministic, while values use AES256-GCM.
        val mainKeySpec = MasterKey.Builder(application)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            application,
            "settings_pref",
            mainKeySpec,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    @Provides
    @Singleton
    fun provideSecretKeyStore(): SubscriptionFileStore {
        // The key is read from native code each time this provider builds the store.
        return SubscriptionFileStore(application, getSecretKey())
    }

    /**
     * Bodies live in native code; calling any of these before the library is loaded throws
     * UnsatisfiedLinkError.
     */
    external fun getTraiApiKey(): String

    external fun getSecretKey(): String

    external fun provideMainBaseUrl(): String

    external fun provideNicBaseUrl(): String

    private external fun passphrase(): String

    external fun provideDocumentUrl(): String
}
