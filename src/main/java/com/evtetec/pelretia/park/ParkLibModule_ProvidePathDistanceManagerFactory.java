/*
 * Supplies a PathDistanceManager by giving the module's providePathDistanceManager a ProxyFactory
 * and a PathDistanceManagerImpl, each taken from a stored provider. get() forwards to
 * provideInstance, which reads both providers and calls the proxy method. That method calls the
 * module and throws with a fixed message on null. create wraps the module and providers into a
 * factory without reading them.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.facilityui.manager.PathDistanceManager;
import com.evtetec.pelretia.facilityui.manager.PathDistanceManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidePathDistanceManagerFactory implements Factory<PathDistanceManager> {
  private final ParkLibModule module;

  private final Provider<ProxyFactory> factoryProvider;

  private final Provider<PathDistanceManagerImpl> managerProvider;

  public ParkLibModule_ProvidePathDistanceManagerFactory(ParkLibModule module,
      Provider<ProxyFactory> factoryProvider, Provider<PathDistanceManagerImpl> managerProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public PathDistanceManager get() {
    return provideInstance(module, factoryProvider, managerProvider);
  }

  public static PathDistanceManager provideInstance(ParkLibModule module,
      Provider<ProxyFactory> factoryProvider, Provider<PathDistanceManagerImpl> managerProvider) {
    // Both providers are read on every call, the factory before the manager, so no value is cached
    // between calls here.
    return proxyProvidePathDistanceManager(module, factoryProvider.get(), managerProvider.get());
  }

  public static ParkLibModule_ProvidePathDistanceManagerFactory create(ParkLibModule module,
      Provider<ProxyFactory> factoryProvider, Provider<PathDistanceManagerImpl> managerProvider) {
    return new ParkLibModule_ProvidePathDistanceManagerFactory(module, factoryProvider, managerProvider);
  }

  public static PathDistanceManager proxyProvidePathDistanceManager(ParkLibModule instance,
      ProxyFactory proxyFactory, PathDistanceManagerImpl pathDistanceManagerImpl) {
    // A null from the module throws instead of being returned.
    return Preconditions.checkNotNull(instance.providePathDistanceManager(proxyFactory, pathDistanceManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
