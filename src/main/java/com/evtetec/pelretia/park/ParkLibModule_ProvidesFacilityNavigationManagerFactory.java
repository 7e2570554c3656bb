/*
 * Produces the FacilityNavigationManager binding by passing a ProxyFactory and a
 * FacilityNavigationManagerImpl, each taken from its own provider, into
 * ParkLibModule.providesFacilityNavigationManager. The module method decides how the two are
 * combined; this class only resolves them in order and checks the result for null. The constructor
 * only stores providers, so no dependency is touched until get() runs.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManager;
import com.evtetec.pelretia.facilityui.manager.FacilityNavigationManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesFacilityNavigationManagerFactory implements Factory<FacilityNavigationManager> {
  private final ParkLibModule module;

  private final Provider<ProxyFactory> factoryProvider;

  private final Provider<FacilityNavigationManagerImpl> managerProvider;

  public ParkLibModule_ProvidesFacilityNavigationManagerFactory(ParkLibModule module,
      Provider<ProxyFactory> factoryProvider,
      Provider<FacilityNavigationManagerImpl> managerProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public FacilityNavigationManager get() {
    return provideInstance(module, factoryProvider, managerProvider);
  }

  public static FacilityNavigationManager provideInstance(ParkLibModule module,
      Provider<ProxyFactory> factoryProvider,
      Provider<FacilityNavigationManagerImpl> managerProvider) {
    // Java evaluates arguments left to right, so the ProxyFactory is resolved before the
    // implementation. If the first provider throws, the second is never called.
    return proxyProvidesFacilityNavigationManager(module, factoryProvider.get(), managerProvider.get());
  }

  public static ParkLibModule_ProvidesFacilityNavigationManagerFactory create(ParkLibModule module,
      Provider<ProxyFactory> factoryProvider,
      Provider<FacilityNavigationManagerImpl> managerProvider) {
    return new ParkLibModule_ProvidesFacilityNavigationManagerFactory(module, factoryProvider, managerProvider);
  }

  public static FacilityNavigationManager proxyProvidesFacilityNavigationManager(ParkLibModule instance,
      ProxyFactory factory, FacilityNavigationManagerImpl manager) {
    // A null result from the module stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesFacilityNavigationManager(factory, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
