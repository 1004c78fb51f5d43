/*
 * Dagger Factory that hands out the SharedPreferences returned by
 * ApplicationModule.provideEncryptedPreferences on every get(). Despite the shared type, it does
 * not call provideSharedPreferences, which SettingsPreferencesFactory uses.
 */
package com.ixnebex.csap.di.module;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public SharedPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static SharedPreferencesFactory create(ApplicationModule module) {
    return new SharedPreferencesFactory(module);
  }

  /**
   * A null result throws NullPointerException before it can be injected.
   */
  public static SharedPreferences provideSharedPreferences(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideEncryptedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
