/*
 * Dagger Factory that hands out DatabaseService by calling ApplicationModule.provideDatabase each
 * time get() runs; whether repeated calls return the same database object depends entirely on that
 * module method.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.data.local.db.DatabaseService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseServiceFactory implements Factory<DatabaseService> {
  private final ApplicationModule module;

  public DatabaseServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DatabaseService get() {
    return provideDatabaseService(module);
  }

  public static DatabaseServiceFactory create(ApplicationModule module) {
    return new DatabaseServiceFactory(module);
  }

  /**
   * Wrapping the module call in checkNotNull makes a missing database fail at injection time with
   * NullPointerException.
   */
  public static DatabaseService provideDatabaseService(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
