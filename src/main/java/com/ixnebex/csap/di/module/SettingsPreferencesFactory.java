/*
 * Dagger Factory for SharedPreferences backed by ApplicationModule.provideSharedPreferences.
 * SharedPreferencesFactory also yields SharedPreferences but gets them from
 * provideEncryptedPreferences, so the two bindings come from different module methods.
 */
package com.ixnebex.csap.di.module;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public SettingsPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSettingsPreferences(module);
  }

  public static SettingsPreferencesFactory create(ApplicationModule module) {
    return new SettingsPreferencesFactory(module);
  }

  /**
   * Null throws NullPointerException with the message shown.
   */
  public static SharedPreferences provideSettingsPreferences(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
