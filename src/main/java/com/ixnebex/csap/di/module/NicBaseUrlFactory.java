/*
 * Dagger Factory returning a base URL string separate from the main one, taken from
 * ApplicationModule.provideNicBaseUrl on each get().
 */
package com.ixnebex.csap.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NicBaseUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  public NicBaseUrlFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideNicBaseUrl(module);
  }

  public static NicBaseUrlFactory create(ApplicationModule module) {
    return new NicBaseUrlFactory(module);
  }

  /**
   * Only null is rejected, with NullPointerException; the string itself is passed through
   * unchanged.
   */
  public static String provideNicBaseUrl(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideNicBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
