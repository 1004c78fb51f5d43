/*
 * Dagger factory that gets a DummiesAdapter from a DummiesModule and throws NullPointerException
 * if the module returns null.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.ui.dummies.DummiesAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDummiesAdapterFactory implements Factory<DummiesAdapter> {
  private final DummiesModule module;

  public ProvideDummiesAdapterFactory(DummiesModule module) {
    this.module = module;
  }

  @Override
  public DummiesAdapter get() {
    return provideDummiesAdapter(module);
  }

  /**
   * Static entry point usable without a factory instance. Each call asks the module again, which
   * returns a new adapter.
   */
  public static DummiesAdapter provideDummiesAdapter(DummiesModule module) {
    return Preconditions.checkNotNull(
        module.provideDummiesAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
