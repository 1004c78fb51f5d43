/*
 * Exposes the application module's CompositeDisposable, throwing NullPointerException with the
 * given message if the module returns null.
 */
package com.ixnebex.csap.di.module;

import dagger.internal.Preconditions;

public final class ApiClientFactory {
  public static io.reactivex.disposables.CompositeDisposable provideApiClient(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
