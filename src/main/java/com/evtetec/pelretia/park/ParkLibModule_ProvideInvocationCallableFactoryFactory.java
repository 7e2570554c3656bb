/*
 * Builds the InvocationCallableFactory from a StickyEventBus and an InvocationCache by calling
 * ParkLibModule.provideInvocationCallableFactory. Each get() fetches the bus and the cache from
 * their providers and asks the module again. Whether repeated calls share one bus or one cache
 * depends on those providers.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.midichlorian.InvocationCache;
import com.evtetec.pelretia.midichlorian.InvocationCallableFactory;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideInvocationCallableFactoryFactory implements Factory<InvocationCallableFactory> {
  private final ParkLibModule module;
  /**
   * Supplies the Otto StickyEventBus that is handed to the module as its first argument.
   */
  private final Provider<StickyEventBus> busProvider;
  private final Provider<InvocationCache> invocationCacheProvider;

  public ParkLibModule_ProvideInvocationCallableFactoryFactory(ParkLibModule module, Provider<StickyEventBus> busProvider, Provider<InvocationCache> invocationCacheProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.invocationCacheProvider = invocationCacheProvider;
  }

  @Override
  public InvocationCallableFactory get() {
    return provideInstance(module, busProvider, invocationCacheProvider);
  }

  public static InvocationCallableFactory provideInstance(ParkLibModule module, Provider<StickyEventBus> busProvider, Provider<InvocationCache> invocationCacheProvider) {
    // The bus is obtained before the cache; if the bus provider throws, the cache provider is
    // never called.
    return proxyProvideInvocationCallableFactory(module, busProvider.get(), invocationCacheProvider.get());
  }

  public static ParkLibModule_ProvideInvocationCallableFactoryFactory create(ParkLibModule module, Provider<StickyEventBus> busProvider, Provider<InvocationCache> invocationCacheProvider) {
    return new ParkLibModule_ProvideInvocationCallableFactoryFactory(module, busProvider, invocationCacheProvider);
  }

  public static InvocationCallableFactory proxyProvideInvocationCallableFactory(ParkLibModule instance, StickyEventBus bus, InvocationCache invocationCache) {
    // Guards the module's result against null with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideInvocationCallableFactory(bus, invocationCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
