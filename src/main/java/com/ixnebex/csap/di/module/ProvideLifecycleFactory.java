/*
 * Dagger factory that obtains a LifecycleRegistry from a ViewHolderLifecycleModule, throwing
 * NullPointerException if the module returns null.
 */
package com.ixnebex.csap.di.module;

import androidx.lifecycle.LifecycleRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLifecycleFactory implements Factory<LifecycleRegistry> {
  private final ViewHolderLifecycleModule viewHolderModule;

  public ProvideLifecycleFactory(ViewHolderLifecycleModule viewHolderModule) {
    this.viewHolderModule = viewHolderModule;
  }

  @Override
  public LifecycleRegistry get() {
    return provideLifecycle(viewHolderModule);
  }

  /**
   * Convenience constructor wrapper; each call creates a new factory bound to the given module.
   */
  public static ProvideLifecycleFactory create(ViewHolderLifecycleModule viewHolderModule) {
    return new ProvideLifecycleFactory(viewHolderModule);
  }

  /**
   * Each call asks the module again, which builds a new registry rather than returning a shared
   * one.
   */
  public static LifecycleRegistry provideLifecycle(ViewHolderLifecycleModule viewHolderModule) {
    return Preconditions.checkNotNull(
        viewHolderModule.provideLifecycle(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
