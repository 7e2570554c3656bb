/*
 * Supplies a DelegateAdapter<?, ?> to the Dagger graph from
 * ParkLibModule.provideSecondaryMenuItemDelegateAdapter. Both get() and the static provideInstance
 * lead into the proxy method, which rejects a null result, so the graph never receives null from
 * this binding.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideSecondaryMenuItemDelegateAdapterFactory implements Factory<DelegateAdapter<?, ?>> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideSecondaryMenuItemDelegateAdapterFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public DelegateAdapter<?, ?> get() {
    return provideInstance(module);
  }

  public static DelegateAdapter<?, ?> provideInstance(ParkLibModule module) {
    return proxyProvideSecondaryMenuItemDelegateAdapter(module);
  }

  public static ParkLibModule_ProvideSecondaryMenuItemDelegateAdapterFactory create(
      ParkLibModule module) {
    return new ParkLibModule_ProvideSecondaryMenuItemDelegateAdapterFactory(module);
  }

  public static DelegateAdapter<?, ?> proxyProvideSecondaryMenuItemDelegateAdapter(
      ParkLibModule instance) {
    // A null return from the module method is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideSecondaryMenuItemDelegateAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
