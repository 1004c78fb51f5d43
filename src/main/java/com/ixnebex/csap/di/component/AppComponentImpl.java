/*
 * Builds the application-level object graph from one ApplicationModule and hands out its pieces
 * through the AppComponent accessors. The builder checks that a module was supplied, and the
 * constructor keeps that module and wires every provider in initialize. After that, the accessors
 * either read from those providers or call module methods directly. Providers wrapped in
 * DoubleCheck cache their first result, so those objects are shared by every caller of this
 * component instance, while the rest are rebuilt on each request. Injecting the application
 * installs a worker factory built over a map whose only key is UploadLogWorker.
 */
package com.ixnebex.csap.di.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;

import com.ixnebex.csap.ApplicationInjector;
import com.ixnebex.csap.CSAPApplication;
import com.ixnebex.csap.api.ServerApi;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.api.ServerApiHelperFactory;
import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.data.background.DelegatingWorkerFactory;
import com.ixnebex.csap.data.background.UploadLogWorker;
import com.ixnebex.csap.data.background.UploadLogWorkerFactoryProvider;
import com.ixnebex.csap.data.background.WorkerFactory;
import com.ixnebex.csap.data.local.db.DatabaseService;
import com.ixnebex.csap.di.module.ApplicationFactory;
import com.ixnebex.csap.di.module.ApplicationModule;
import com.ixnebex.csap.di.module.ApiClientFactory;
import com.ixnebex.csap.di.module.ContextFactory;
import com.ixnebex.csap.di.module.CoreServiceFactory;
import com.ixnebex.csap.di.module.DataAccessFactory;
import com.ixnebex.csap.di.module.DatabaseServiceFactory;
import com.ixnebex.csap.di.module.DeviceInfoFactory;
import com.ixnebex.csap.di.module.DocumentUrlFactory;
import com.ixnebex.csap.di.module.MainBaseUrlFactory;
import com.ixnebex.csap.di.module.NetworkServiceFactory;
import com.ixnebex.csap.di.module.NicBaseUrlFactory;
import com.ixnebex.csap.di.module.SessionManagerFactory;
import com.ixnebex.csap.di.module.SettingsPreferencesFactory;
import com.ixnebex.csap.di.module.SharedPreferencesFactory;
import com.ixnebex.csap.di.module.TraiApiKeyFactory;
import com.ixnebex.csap.preferences.PrefsStore;
import com.ixnebex.csap.preferences.PrefsStoreFactory;
import com.ixnebex.csap.preferences.UserPreferences;
import com.ixnebex.csap.preferences.UserPreferencesFactory;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.AuthRepositoryFactory;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.CommonRepositoryFactory;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.subscription.cache.SubscriptionFileStore;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Needed for the raw Provider cast in the worker map below, which the compiler would otherwise
 * flag as unchecked.
 */
@SuppressWarnings("unchecked")
public final class AppComponentImpl implements AppComponent {
    private Provider<ServerApi> repository;

    private Provider<DatabaseService> databaseService;

    private Provider<SharedPreferences> sharedPreferences;

    private Provider<UserPreferences> userPreferences;

    private Provider<SharedPreferences> prefsSharedPreferences;

    private Provider<PrefsStore> prefsStore;

    private Provider<SubscriptionFileStore> subscriptionFileStore;

    private Provider<String> mainBaseUrl;

    private Provider<String> nicBaseUrl;

    private Provider<String> documentUrl;

    private Provider<ServerApiHelper> serverApiHelper;

    private Provider<String> traiApiKey;

    private Provider<Context> context;

    private Provider<CommonRepository> commonRepository;

    private Provider<UploadLogWorker.UploadLogWorkerFactory> uploadLogWorkerFactory;

    private Provider<Application> application;

    private Provider<NetworkHelper> networkHelper;

    private Provider<AuthRepository> authRepository;

    private Provider<AppAnalytics> appAnalytics;

    /**
     * Kept after initialize because getInteractor, getNetworkHelper, getSessionManager,
     * getSubscriptionManager and getApiKey call module provide methods directly instead of going
     * through a stored provider.
     */
    private final ApplicationModule appModule;

    private AppComponentImpl(ApplicationModule appModuleParam) {
        appModule = appModuleParam;
        initialize(appModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Maps exactly one worker class, UploadLogWorker, to the provider of its factory, so no other
     * Worker subclass has an entry. The cast goes through the raw type because Java generics are
     * invariant, which means a Provider of the upload factory is not assignable to
     * Provider<WorkerFactory>.
     */
    private Map<Class<? extends Worker>, javax.inject.Provider<WorkerFactory>> getMapOfClassOfAndProviderOfWorkerFactory() {
        // the provider of the upload worker's factory is handed out as a provider of the base factory type
        return Collections.<Class<? extends Worker>, javax.inject.Provider<WorkerFactory>>singletonMap(UploadLogWorker.class, (Provider) uploadLogWorkerFactory);
    }

    /**
     * Creates a new DelegatingWorkerFactory on each call, but the map inside always reuses the
     * component's single uploadLogWorkerFactory provider.
     */
    private DelegatingWorkerFactory getApplicationInjectors() {
        return new DelegatingWorkerFactory(getMapOfClassOfAndProviderOfWorkerFactory());
    }

    /**
     * Order matters here: each factory receives provider fields that were assigned above it, so
     * moving a line above one of its inputs would hand that factory a field that is still null.
     * For example, userPreferences needs databaseService and sharedPreferences, and
     * commonRepository needs eight providers, all of which are set earlier.
     */
    private void initialize(ApplicationModule appModuleParam) {
        this.repository = DoubleCheck.provider(DeviceInfoFactory.create(appModuleParam));
        this.databaseService = DoubleCheck.provider(DatabaseServiceFactory.create(appModuleParam));
        this.sharedPreferences = DoubleCheck.provider(SettingsPreferencesFactory.create(appModuleParam));
        this.userPreferences = DoubleCheck.provider(UserPreferencesFactory.create(databaseService, sharedPreferences));
        this.prefsSharedPreferences = DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam));
        this.prefsStore = DoubleCheck.provider(PrefsStoreFactory.create(prefsSharedPreferences));
        this.subscriptionFileStore = DoubleCheck.provider(DataAccessFactory.create(appModuleParam));
        // Unlike the lines above, the three URL providers and traiApiKey are not wrapped in
        // DoubleCheck, so every get on them calls back into the module.
        this.mainBaseUrl = MainBaseUrlFactory.create(appModuleParam);
        this.nicBaseUrl = NicBaseUrlFactory.create(appModuleParam);
        this.documentUrl = DocumentUrlFactory.create(appModuleParam);
        this.serverApiHelper = DoubleCheck.provider(ServerApiHelperFactory.create(mainBaseUrl, nicBaseUrl, documentUrl, prefsStore));
        this.traiApiKey = TraiApiKeyFactory.create(appModuleParam);
        this.context = DoubleCheck.provider(ContextFactory.create(appModuleParam));
        // Also left unwrapped, so this component does not cache what the provider yields;
        // uploadLogWorkerFactory is built on this provider rather than on one repository instance.
        this.commonRepository = CommonRepositoryFactory.create(repository, databaseService, userPreferences, prefsStore, subscriptionFileStore, serverApiHelper, traiApiKey, context);
        this.uploadLogWorkerFactory = UploadLogWorkerFactoryProvider.create(commonRepository);
        this.application = DoubleCheck.provider(ApplicationFactory.create(appModuleParam));
        this.networkHelper = DoubleCheck.provider(NetworkServiceFactory.create(appModuleParam));
        this.authRepository = DoubleCheck.provider(AuthRepositoryFactory.create(repository, databaseService, userPreferences, serverApiHelper));
        this.appAnalytics = DoubleCheck.provider(CoreServiceFactory.create(appModuleParam));
    }

    /**
     * Installs a newly built DelegatingWorkerFactory into the application through
     * ApplicationInjector; no other member of the application is set here.
     */
    private CSAPApplication injectCSAPApplication(CSAPApplication instance) {
        ApplicationInjector.injectWorkerFactory(instance, getApplicationInjectors());
        return instance;
    }

    @Override
    public Context getContext() {
        return context.get();
    }

    @Override
    public ServerApi getRepository() {
        return repository.get();
    }

    @Override
    public void injectApplication(CSAPApplication application) {
        injectCSAPApplication(application);
    }
    
    /**
     * Builds a new SubscriptionRepository on every call from the cached dependencies. Two calls
     * therefore give two repositories that share the same DatabaseService, ServerApiHelper and
     * other cached objects. The key comes straight from the module rather than from the traiApiKey
     * provider.
     */
    @Override
    public SubscriptionRepository getInteractor() {
        return new SubscriptionRepository(repository.get(), databaseService.get(), serverApiHelper.get(), userPreferences.get(), prefsStore.get(), subscriptionFileStore.get(), appAnalytics.get(), TraiApiKeyFactory.provideTraiApiKey(appModule));
    }

    /**
     * Calls the module on every request with no caching here, so whether callers share one
     * CompositeDisposable is decided by ApiClientFactory.
     */
    @Override
    public io.reactivex.disposables.CompositeDisposable getNetworkHelper() {
        return ApiClientFactory.provideApiClient(appModule);
    }

    @Override
    public SchedulerProvider getSessionManager() {
        return SessionManagerFactory.provideSessionManager(appModule);
    }

    @Override
    public ServerApiHelper getDataManager() {
        // Returns the cached ServerApiHelper, the same object that the repositories built in this
        // component receive.
        return serverApiHelper.get();
    }

    @Override
    public NetworkHelper getApiService() {
        return networkHelper.get();
    }

    @Override
    public AuthRepository getSyncManager() {
        return authRepository.get();
    }

    /**
     * Constructs a CommonRepository directly, with its arguments in the same order the
     * commonRepository provider uses, instead of calling that provider. For example, two calls
     * return two objects whose DatabaseService is the identical instance, because that provider is
     * double-checked.
     */
    @Override
    public CommonRepository getSubscriptionManager() {
        return new CommonRepository(repository.get(), databaseService.get(), userPreferences.get(), prefsStore.get(), subscriptionFileStore.get(), serverApiHelper.get(), TraiApiKeyFactory.provideTraiApiKey(appModule), context.get());
    }

    @Override
    public String getApiKey() {
        return TraiApiKeyFactory.provideTraiApiKey(appModule);
    }

    @Override
    public DatabaseService getDatabaseService() {
        return databaseService.get();
    }

    @Override
    public AppAnalytics getAppConfig() {
        return appAnalytics.get();
    }

    /**
     * The module is the only input: build refuses to run until it has been set, and passing null
     * fails immediately in checkNotNull.
     */
    public static final class Builder {
        private ApplicationModule appModule;

        private Builder() {
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            this.appModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, ApplicationModule.class);
            return new AppComponentImpl(appModule);
        }
    }
}
