/*
 * Dagger factory for AuthRepository. It holds one provider per constructor dependency and, on each
 * get, resolves all four and builds a new repository.
 */
package com.ixnebex.csap.repository;

import com.ixnebex.csap.api.ServerApi;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.preferences.UserPreferences;
import com.ixnebex.csap.data.local.db.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryFactory implements Factory<AuthRepository> {
  private final Provider<ServerApi> networkService;

  private final Provider<DatabaseService> databaseService;

  private final Provider<UserPreferences> userPreferences;

  private final Provider<ServerApiHelper> serverApiHelper;

  public AuthRepositoryFactory(
      Provider<ServerApi> networkService,
      Provider<DatabaseService> databaseService,
      Provider<UserPreferences> userPreferences,
      Provider<ServerApiHelper> serverApiHelper) {
    this.networkService = networkService;
    this.databaseService = databaseService;
    this.userPreferences = userPreferences;
    this.serverApiHelper = serverApiHelper;
  }

  public static AuthRepositoryFactory create(
      Provider<ServerApi> networkService,
      Provider<DatabaseService> databaseService,
      Provider<UserPreferences> userPreferences,
      Provider<ServerApiHelper> serverApiHelper) {
    return new AuthRepositoryFactory(networkService, databaseService, userPreferences, serverApiHelper);
  }

  @Override
  public AuthRepository get() {
    // Providers are resolved in constructor order on every call, so whether repositories share
    // dependencies depends only on each provider's own scoping. A null from any provider fails
    // AuthRepository's not-null checks during construction.
    return new AuthRepository(networkService.get(), databaseService.get(), userPreferences.get(), serverApiHelper.get());
  }
}
