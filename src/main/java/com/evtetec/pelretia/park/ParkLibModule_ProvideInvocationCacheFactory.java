/*
 * Adapts the module's provideInvocationCache method to Dagger's Factory interface. The instance
 * method and the static methods all route to proxyProvideInvocationCache, which calls the module
 * anew on every get.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.InvocationCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the InvocationCache with the module's cache specs.
 */
public final class ParkLibModule_ProvideInvocationCacheFactory implements Factory<InvocationCache> {
  private final ParkLibModule module;

  public ParkLibModule_ProvideInvocationCacheFactory(ParkLibModule module) {
    this.module = module;
  }

  @Override
  public InvocationCache get() {
    return provideInstance(module);
  }

  public static InvocationCache provideInstance(ParkLibModule module) {
    return proxyProvideInvocationCache(module);
  }

  public static ParkLibModule_ProvideInvocationCacheFactory create(ParkLibModule module) {
    return new ParkLibModule_ProvideInvocationCacheFactory(module);
  }

  public static InvocationCache proxyProvideInvocationCache(ParkLibModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // consumers never receive a null cache.
    return Preconditions.checkNotNull(instance.provideInvocationCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
