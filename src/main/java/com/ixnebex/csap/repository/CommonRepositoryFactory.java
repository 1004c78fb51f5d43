/*
 * Dagger factory for CommonRepository that holds a provider for each of its eight constructor
 * arguments, including the API key string and the Android context. Nothing is resolved at
 * construction; create is a static entry point that only wraps the constructor.
 */
package com.ixnebex.csap.repository;

import android.content.Context;

import com.ixnebex.csap.api.ServerApi;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.subscription.cache.SubscriptionFileStore;
import com.ixnebex.csap.preferences.PrefsStore;
import com.ixnebex.csap.preferences.UserPreferences;
import com.ixnebex.csap.data.local.db.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonRepositoryFactory implements Factory<CommonRepository> {
  private final Provider<ServerApi> networkService;

  private final Provider<DatabaseService> databaseService;

  private final Provider<UserPreferences> userPreferences;

  private final Provider<PrefsStore> appPreferences;

  private final Provider<SubscriptionFileStore> localStore;

  private final Provider<ServerApiHelper> serverApiHelper;

  /**
   * The API key arrives through its own String provider and is resolved on every get, like the
   * other dependencies.
   */
  private final Provider<String> traiApiKey;

  private final Provider<Context> context;

  public CommonRepositoryFactory(
      Provider<ServerApi> networkService,
      Provider<DatabaseService> databaseService,
      Provider<UserPreferences> userPreferences,
      Provider<PrefsStore> appPreferences,
      Provider<SubscriptionFileStore> localStore,
      Provider<ServerApiHelper> serverApiHelper,
      Provider<String> traiApiKey,
      Provider<Context> context) {
    this.networkService = networkService;
    this.databaseService = databaseService;
    this.userPreferences = userPreferences;
    this.appPreferences = appPreferences;
    this.localStore = localStore;
    this.serverApiHelper = serverApiHelper;
    this.traiApiKey = traiApiKey;
    this.context = context;
  }

  public static CommonRepositoryFactory create(
      Provider<ServerApi> networkService,
      Provider<DatabaseService> databaseService,
      Provider<UserPreferences> userPreferences,
      Provider<PrefsStore> appPreferences,
      Provider<SubscriptionFileStore> localStore,
      Provider<ServerApiHelper> serverApiHelper,
      Provider<String> traiApiKey,
      Provider<Context> context) {
    return new CommonRepositoryFactory(networkService, databaseService, userPreferences, appPreferences, localStore, serverApiHelper, traiApiKey, context);
  }

  @Override
  public CommonRepository get() {
    // Each call resolves all eight providers in the order of the constructor's parameters and
    // builds a new repository, so no instance is cached here. The argument order must match
    // CommonRepository's constructor.
    return new CommonRepository(networkService.get(), databaseService.get(), userPreferences.get(), appPreferences.get(), localStore.get(), serverApiHelper.get(), traiApiKey.get(), context.get());
  }
}
