/*
 * Supplies a DelegateAdapter with unknown type arguments by calling
 * provideSecondaryMenuHeaderDelegateAdapter, which takes no inputs, on the module given at
 * construction. get() forwards to provideInstance, which forwards to the proxy method.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideSecondaryMenuHeaderDelegateAdapterFactory implements Factory<DelegateAdapter<?, ?>> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideSecondaryMenuHeaderDelegateAdapterFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public DelegateAdapter<?, ?> get() {
    return provideInstance(module);
  }

  public static DelegateAdapter<?, ?> provideInstance(ParkLibModule module) {
    return proxyProvideSecondaryMenuHeaderDelegateAdapter(module);
  }

  public static ParkLibModule_ProvideSecondaryMenuHeaderDelegateAdapterFactory create(
      ParkLibModule module) {
    return new ParkLibModule_ProvideSecondaryMenuHeaderDelegateAdapterFactory(module);
  }

  public static DelegateAdapter<?, ?> proxyProvideSecondaryMenuHeaderDelegateAdapter(
      ParkLibModule instance) {
    // Nothing is cached, so each get() asks the module again, and a null result throws with the
    // given message.
    return Preconditions.checkNotNull(instance.provideSecondaryMenuHeaderDelegateAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
