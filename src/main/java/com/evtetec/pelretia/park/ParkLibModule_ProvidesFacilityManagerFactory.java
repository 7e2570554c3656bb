/*
 * Produces the FacilityUIManager binding from a ProxyFactory and a FacilityUIManagerImpl, both
 * resolved from providers when get() runs and passed to ParkLibModule.providesFacilityManager. The
 * module's result is null-checked, and no instance is kept between calls. The fields have generic
 * names: factoryProvider yields the ProxyFactory and managerProvider yields the concrete UI
 * manager implementation.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;
import com.evtetec.pelretia.facilityui.manager.FacilityUIManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesFacilityManagerFactory
    implements Factory<FacilityUIManager> {
  private final ParkLibModule module;

  /**
   * Despite its short name, this provider yields the ProxyFactory passed as the module's first
   * argument.
   */
  private final Provider<ProxyFactory> factoryProvider;

  /**
   * Yields the FacilityUIManagerImpl that the module receives as facilityManager.
   */
  private final Provider<FacilityUIManagerImpl> managerProvider;

  public ParkLibModule_ProvidesFacilityManagerFactory(
      ParkLibModule module,
      Provider<ProxyFactory> factoryProvider,
      Provider<FacilityUIManagerImpl> managerProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public FacilityUIManager get() {
    return provideInstance(module, factoryProvider, managerProvider);
  }

  public static FacilityUIManager provideInstance(
      ParkLibModule module,
      Provider<ProxyFactory> factoryProvider,
      Provider<FacilityUIManagerImpl> managerProvider) {
    // The ProxyFactory is fetched before the implementation, and both are fetched again on every
    // get().
    return proxyProvidesFacilityManager(
        module, factoryProvider.get(), managerProvider.get());
  }

  public static ParkLibModule_ProvidesFacilityManagerFactory create(
      ParkLibModule module,
      Provider<ProxyFactory> factoryProvider,
      Provider<FacilityUIManagerImpl> managerProvider) {
    return new ParkLibModule_ProvidesFacilityManagerFactory(
        module, factoryProvider, managerProvider);
  }

  public static FacilityUIManager proxyProvidesFacilityManager(
      ParkLibModule instance,
      ProxyFactory factory,
      FacilityUIManagerImpl facilityManager) {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providesFacilityManager(factory, facilityManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
