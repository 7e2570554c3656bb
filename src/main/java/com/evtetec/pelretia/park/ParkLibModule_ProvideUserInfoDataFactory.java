/*
 * Provides UserInfoData to Dagger by calling ParkLibModule.provideUserInfoData on the module
 * passed to create. get() and provideInstance take the same path into the proxy method, which
 * checks for null.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.park.model.UserInfoData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideUserInfoDataFactory implements Factory<UserInfoData> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideUserInfoDataFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public UserInfoData get() {
    return provideInstance(module);
  }

  public static UserInfoData provideInstance(ParkLibModule module) {
    return proxyProvideUserInfoData(module);
  }

  public static ParkLibModule_ProvideUserInfoDataFactory create(ParkLibModule module) {
    return new ParkLibModule_ProvideUserInfoDataFactory(module);
  }

  public static UserInfoData proxyProvideUserInfoData(ParkLibModule instance) {
    // The binding is not marked @Nullable, so a null from the module fails here with a
    // NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideUserInfoData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
