/*
 * Lets Dagger build a PrefsStore on request. create() wraps the SharedPreferences provider, and
 * get() asks that provider for preferences each time and hands them to a fresh PrefsStore, so the
 * factory holds no store of its own.
 */
package com.ixnebex.csap.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PrefsStore. Each get() builds a new store over the provider's preferences.
 */
public final class PrefsStoreFactory implements Factory<PrefsStore> {
  private final Provider<SharedPreferences> preferences;

  public PrefsStoreFactory(Provider<SharedPreferences> preferences) {
    this.preferences = preferences;
  }

  public static PrefsStoreFactory create(Provider<SharedPreferences> preferences) {
    return new PrefsStoreFactory(preferences);
  }

  @Override
  public PrefsStore get() {
    return new PrefsStore(preferences.get());
  }
}
