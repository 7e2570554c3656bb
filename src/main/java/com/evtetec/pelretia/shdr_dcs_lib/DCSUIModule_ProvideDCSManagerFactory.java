/*
 * Supplies the DCSManager binding for Dagger by calling provideDCSManager on a DCSUIModule
 * instance. The factory keeps the module together with providers for a ProxyFactory and a
 * DCSManagerImpl. Each get call resolves both providers and passes the module's result through a
 * null check. create builds the factory, and proxyProvideDCSManager makes the module call directly
 * with values the caller supplies.
 */
package com.evtetec.pelretia.shdr_dcs_lib;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.shdr_dcs_lib.manager.DCSManager;
import com.evtetec.pelretia.shdr_dcs_lib.manager.DCSManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DCSUIModule_ProvideDCSManagerFactory implements Factory<DCSManager> {
  private final DCSUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  /**
   * Whatever its name, this provider supplies the DCSManagerImpl that is passed to the module
   * method.
   */
  private final Provider<DCSManagerImpl> myPlanManagerImplProvider;

  public DCSUIModule_ProvideDCSManagerFactory(DCSUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DCSManagerImpl> myPlanManagerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.myPlanManagerImplProvider = myPlanManagerImplProvider;
  }

  @Override
  public DCSManager get() {
    return provideInstance(module, proxyFactoryProvider, myPlanManagerImplProvider);
  }

  public static DCSManager provideInstance(DCSUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DCSManagerImpl> myPlanManagerImplProvider) {
    return proxyProvideDCSManager(module, proxyFactoryProvider.get(), myPlanManagerImplProvider.get());
  }

  public static DCSUIModule_ProvideDCSManagerFactory create(DCSUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DCSManagerImpl> myPlanManagerImplProvider) {
    return new DCSUIModule_ProvideDCSManagerFactory(module, proxyFactoryProvider, myPlanManagerImplProvider);
  }

  public static DCSManager proxyProvideDCSManager(DCSUIModule instance,
      ProxyFactory proxyFactory, DCSManagerImpl dCSManagerImpl) {
    // If provideDCSManager returns null, a NullPointerException with the message below is thrown
    // here instead of null being handed to dependents.
    return Preconditions.checkNotNull(instance.provideDCSManager(proxyFactory, dCSManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
