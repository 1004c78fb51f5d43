/*
 * Holds two providers for Dagger, one for the database service and one for the preferences, and
 * turns them into a UserPreferences only when get() is called. create() is the static entry point
 * that wraps the same pair.
 */
package com.ixnebex.csap.preferences;

import android.content.SharedPreferences;

import com.ixnebex.csap.data.local.db.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UserPreferences. Each get() builds a new instance from the current provider
 * values, passed in constructor order.
 */
public final class UserPreferencesFactory implements Factory<UserPreferences> {
  private final Provider<DatabaseService> databaseService;

  private final Provider<SharedPreferences> preferences;

  public UserPreferencesFactory(Provider<DatabaseService> databaseService, Provider<SharedPreferences> preferences) {
    this.databaseService = databaseService;
    this.preferences = preferences;
  }

  public static UserPreferencesFactory create(Provider<DatabaseService> databaseService, Provider<SharedPreferences> preferences) {
    return new UserPreferencesFactory(databaseService, preferences);
  }

  @Override
  public UserPreferences get() {
    // Neither provider is read before this call, so a provider that yields a new value each time
    // gives each instance its own.
    return new UserPreferences(databaseService.get(), preferences.get());
  }
}
