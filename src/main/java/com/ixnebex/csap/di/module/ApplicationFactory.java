/*
 * Dagger Factory that supplies the Application by asking ApplicationModule on every get() call. A
 * null result from the module throws NullPointerException instead of being injected.
 */
package com.ixnebex.csap.di.module;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationFactory create(ApplicationModule module) {
    return new ApplicationFactory(module);
  }

  /**
   * This static form gives callers the Application without creating a factory object; get() and
   * create() both end up here.
   */
  public static Application provideApplication(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
