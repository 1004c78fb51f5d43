/*
 * Dagger Factory that returns the main base URL string from ApplicationModule.provideMainBaseUrl
 * on each get().
 */
package com.ixnebex.csap.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainBaseUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  public MainBaseUrlFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideMainBaseUrl(module);
  }

  public static MainBaseUrlFactory create(ApplicationModule module) {
    return new MainBaseUrlFactory(module);
  }

  /**
   * Only null is rejected, with NullPointerException; the URL's format is not checked here.
   */
  public static String provideMainBaseUrl(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideMainBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
