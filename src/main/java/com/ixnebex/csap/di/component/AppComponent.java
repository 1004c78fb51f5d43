/*
 * Exposes the application-wide objects that feature components draw their dependencies from, plus
 * the hook that injects the application object itself. Several accessor names do not match their
 * return types: getNetworkHelper returns a CompositeDisposable, getApiService returns a
 * NetworkHelper and getAppConfig returns AppAnalytics. Choose an accessor by its return type, not
 * by its name.
 */
package com.ixnebex.csap.di.component;

import android.content.Context;

import com.ixnebex.csap.CSAPApplication;
import com.ixnebex.csap.api.ServerApi;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.data.local.db.DatabaseService;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;

public interface AppComponent {
    Context getContext();

    ServerApi getRepository();

    void injectApplication(CSAPApplication application);

    SubscriptionRepository getInteractor();

    io.reactivex.disposables.CompositeDisposable getNetworkHelper();

    SchedulerProvider getSessionManager();

    ServerApiHelper getDataManager();

    NetworkHelper getApiService();

    AuthRepository getSyncManager();

    CommonRepository getSubscriptionManager();

    String getApiKey();

    DatabaseService getDatabaseService();

    AppAnalytics getAppConfig();
}
