/*
 * Dagger Factory that supplies a key string from ApplicationModule.getTraiApiKey each time get()
 * is called.
 */
package com.ixnebex.csap.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TraiApiKeyFactory implements Factory<String> {
  private final ApplicationModule module;

  public TraiApiKeyFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideTraiApiKey(module);
  }

  public static TraiApiKeyFactory create(ApplicationModule module) {
    return new TraiApiKeyFactory(module);
  }

  /**
   * Only null is rejected, with NullPointerException; the key string is passed through unchanged
   * and its content is not checked.
   */
  public static String provideTraiApiKey(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.getTraiApiKey(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
