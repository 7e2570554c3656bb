/*
 * Binds TokenModel for Dagger by calling ParkLibModule.provideTokenModel each time get() runs. The
 * factory keeps no instance of its own, so the module method decides whether an object is reused.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.park.model.TokenModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideTokenModelFactory implements Factory<TokenModel> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideTokenModelFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public TokenModel get() {
    return provideInstance(module);
  }

  public static TokenModel provideInstance(ParkLibModule module) {
    return proxyProvideTokenModel(module);
  }

  public static ParkLibModule_ProvideTokenModelFactory create(ParkLibModule module) {
    return new ParkLibModule_ProvideTokenModelFactory(module);
  }

  public static TokenModel proxyProvideTokenModel(ParkLibModule instance) {
    // If the module returns null, this throws a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideTokenModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
