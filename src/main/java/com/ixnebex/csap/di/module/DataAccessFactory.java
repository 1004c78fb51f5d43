/*
 * Dagger Factory for SubscriptionFileStore that obtains the store from
 * ApplicationModule.provideSecretKeyStore on every get(); the factory holds only the module
 * reference.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.subscription.cache.SubscriptionFileStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataAccessFactory implements Factory<SubscriptionFileStore> {
  private final ApplicationModule module;

  public DataAccessFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionFileStore get() {
    return provideDataAccess(module);
  }

  public static DataAccessFactory create(ApplicationModule module) {
    return new DataAccessFactory(module);
  }

  /**
   * Callers that bypass the factory can call this static method directly with a module; null from
   * the module throws NullPointerException.
   */
  public static SubscriptionFileStore provideDataAccess(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideSecretKeyStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
