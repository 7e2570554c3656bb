/*
 * Produces the detail DPA up-sell manager. get() resolves a ProxyFactory and the concrete
 * FinderDetailDPAUpSellManagerImpl, and proxyProvideFinderDetailDPAUpSellManager passes them to
 * FacilityUIModule, which returns createProxy of the manager. create is the static way to build
 * the factory. The factory stores only the module and two providers, so each get() runs the chain
 * again.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facilityui.manager.FinderDetailDPAUpSellManager;
import com.evtetec.pelretia.facilityui.manager.FinderDetailDPAUpSellManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideFinderDetailDPAUpSellManagerFactory implements Factory<FinderDetailDPAUpSellManager> {
  private final FacilityUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Resolved after the ProxyFactory provider, because provideInstance passes the arguments in that
   * order.
   */
  private final Provider<FinderDetailDPAUpSellManagerImpl> finderDetailDPAUpSellManagerProvider;
  
  public FacilityUIModule_ProvideFinderDetailDPAUpSellManagerFactory(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FinderDetailDPAUpSellManagerImpl> finderDetailDPAUpSellManagerProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.finderDetailDPAUpSellManagerProvider = finderDetailDPAUpSellManagerProvider;
  }
  
  @Override
  public FinderDetailDPAUpSellManager get() {  
    // This class keeps no result between calls, so on its own it does not make the binding
    // single-instance.
    return provideInstance(module, proxyFactoryProvider, finderDetailDPAUpSellManagerProvider);
  }
  
  public static FinderDetailDPAUpSellManager provideInstance(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FinderDetailDPAUpSellManagerImpl> finderDetailDPAUpSellManagerProvider) {  
    return proxyProvideFinderDetailDPAUpSellManager(module, proxyFactoryProvider.get(), finderDetailDPAUpSellManagerProvider.get());
  }
  
  public static FacilityUIModule_ProvideFinderDetailDPAUpSellManagerFactory create(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FinderDetailDPAUpSellManagerImpl> finderDetailDPAUpSellManagerProvider) {  
    return new FacilityUIModule_ProvideFinderDetailDPAUpSellManagerFactory(module, proxyFactoryProvider, finderDetailDPAUpSellManagerProvider);
  }
  
  public static FinderDetailDPAUpSellManager proxyProvideFinderDetailDPAUpSellManager(FacilityUIModule instance, ProxyFactory proxyFactory, FinderDetailDPAUpSellManagerImpl manager) {  
    // The null check makes a null proxy from the module fail at once with NullPointerException and
    // the given message.
    return Preconditions.checkNotNull(instance.provideFinderDetailDPAUpSellManager(proxyFactory, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
