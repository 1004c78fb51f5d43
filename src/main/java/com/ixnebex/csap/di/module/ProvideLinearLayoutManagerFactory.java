/*
 * Dagger factory that gets a LinearLayoutManager from a DummiesModule and throws
 * NullPointerException on a null result.
 */
package com.ixnebex.csap.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final DummiesModule module;

  public ProvideLinearLayoutManagerFactory(DummiesModule module) {
    this.module = module;
  }

  @Override
  public LinearLayoutManager get() {
    return provideLinearLayoutManager(module);
  }

  /**
   * Each call creates a new layout manager from the fragment's context at the time of the call.
   */
  public static LinearLayoutManager provideLinearLayoutManager(DummiesModule module) {
    return Preconditions.checkNotNull(
        module.provideLinearLayoutManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
