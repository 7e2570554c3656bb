/*
 * Supplies a DelegateAdapter with unknown type arguments by calling the module's
 * provideItemFeatureDelegateAdapter, which takes no inputs. get(), provideInstance and the proxy
 * method each forward to the next.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParkLibModule_ProvideItemFeatureDelegateAdapterFactory implements Factory<DelegateAdapter<?, ?>> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideItemFeatureDelegateAdapterFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public DelegateAdapter<?, ?> get() {
    return provideInstance(module);
  }

  public static DelegateAdapter<?, ?> provideInstance(ParkLibModule module) {
    return proxyProvideItemFeatureDelegateAdapter(module);
  }

  public static ParkLibModule_ProvideItemFeatureDelegateAdapterFactory create(ParkLibModule module) {
    return new ParkLibModule_ProvideItemFeatureDelegateAdapterFactory(module);
  }

  public static DelegateAdapter<?, ?> proxyProvideItemFeatureDelegateAdapter(ParkLibModule instance) {
    // Each call asks the module again, and a null result throws with the given message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideItemFeatureDelegateAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
