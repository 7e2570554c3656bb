/*
 * Produces the annual pass blockout manager by resolving a ProxyFactory and the concrete manager
 * from their providers and passing both to FacilityUIModule.provideAnnualPassBlockoutManager.
 * get() calls provideInstance, which resolves the providers. proxyProvideAnnualPassBlockoutManager
 * then calls the module and checks the result, and create is the static way to build the factory.
 * The class holds no instance, so every get() runs the whole chain again.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.pelretia.facilityui.manager.AnnualPassBlockoutManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory implements Factory<AnnualPassBlockoutManager> {
  private final FacilityUIModule module;
  /**
   * The providers are stored unresolved and are called only when an instance is requested.
   */
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<AnnualPassBlockoutManagerImpl> annualPassBlockoutManagerProvider;
  
  public FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<AnnualPassBlockoutManagerImpl> annualPassBlockoutManagerProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.annualPassBlockoutManagerProvider = annualPassBlockoutManagerProvider;
  }
  
  @Override
  public AnnualPassBlockoutManager get() {  
    return provideInstance(module, proxyFactoryProvider, annualPassBlockoutManagerProvider);
  }
  
  public static AnnualPassBlockoutManager provideInstance(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<AnnualPassBlockoutManagerImpl> annualPassBlockoutManagerProvider) {  
    return proxyProvideAnnualPassBlockoutManager(module, proxyFactoryProvider.get(), annualPassBlockoutManagerProvider.get());
  }
  
  public static FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory create(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<AnnualPassBlockoutManagerImpl> annualPassBlockoutManagerProvider) {  
    return new FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory(module, proxyFactoryProvider, annualPassBlockoutManagerProvider);
  }
  
  public static AnnualPassBlockoutManager proxyProvideAnnualPassBlockoutManager(FacilityUIModule instance, ProxyFactory proxyFactory, AnnualPassBlockoutManagerImpl manager) {  
    // A null from the module method throws NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideAnnualPassBlockoutManager(proxyFactory, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
