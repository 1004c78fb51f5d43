/*
 * Dagger Factory for NetworkHelper that calls ApplicationModule.provideNetworkHelper whenever
 * get() runs; the static methods make the same module call without keeping a factory.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.network.NetworkHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkServiceFactory implements Factory<NetworkHelper> {
  private final ApplicationModule module;

  public NetworkServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NetworkHelper get() {
    return provideNetworkService(module);
  }

  public static NetworkServiceFactory create(ApplicationModule module) {
    return new NetworkServiceFactory(module);
  }

  /**
   * Null throws NullPointerException with the message shown.
   */
  public static NetworkHelper provideNetworkService(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
