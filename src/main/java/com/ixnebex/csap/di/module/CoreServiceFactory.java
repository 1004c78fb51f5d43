/*
 * Dagger Factory that supplies AppAnalytics from the module's provideAppSession method, so
 * changing which analytics object is injected means changing that module method, not this class.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory implements Factory<AppAnalytics> {
  private final ApplicationModule module;

  public CoreServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppAnalytics get() {
    return provideCoreService(module);
  }

  public static CoreServiceFactory create(ApplicationModule module) {
    return new CoreServiceFactory(module);
  }

  /**
   * A null session object throws NullPointerException rather than reaching injection sites.
   */
  public static AppAnalytics provideCoreService(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideAppSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
