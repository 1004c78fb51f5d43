/*
 * Dagger Factory that supplies the ServerApi client through ApplicationModule.provideApiService.
 * get() and the static method share one path, so every ServerApi injection goes through the same
 * null check.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.api.ServerApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoFactory implements Factory<ServerApi> {
  private final ApplicationModule module;

  public DeviceInfoFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ServerApi get() {
    return provideDeviceInfo(module);
  }

  public static DeviceInfoFactory create(ApplicationModule module) {
    return new DeviceInfoFactory(module);
  }

  /**
   * Null from provideApiService throws NullPointerException with the message shown.
   */
  public static ServerApi provideDeviceInfo(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
