/*
 * Returns the LinearLayoutManager from ActivityViewModelModule, throwing NullPointerException with
 * the given message if the module returns null.
 */
package com.ixnebex.csap.di.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import dagger.internal.Preconditions;

public final class LayoutManagerFactory {
  public static LinearLayoutManager provideLayoutManager(ActivityViewModelModule instance) {
    return Preconditions.checkNotNull(instance.provideLayoutManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
