/*
 * Returns the SchedulerProvider from ApplicationModule.provideSchedulerProvider, throwing
 * NullPointerException with the given message when the module returns null.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import dagger.internal.Preconditions;

public final class SessionManagerFactory {
  public static SchedulerProvider provideSessionManager(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
