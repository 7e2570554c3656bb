/*
 * Produces the menu API client. The concrete MenuApiClientImpl and a ProxyFactory are resolved
 * from their providers and passed to FacilityUIModule.provideMenuApiClient, and its createProxy
 * result is what callers of MenuApiClient receive. get() delegates to the static provideInstance,
 * which delegates to proxyProvideMenuApiClient, and create builds the factory.
 */
package com.evtetec.pelretia.facilityui;

import com.evtetec.pelretia.facility.business.MenuApiClient;
import com.evtetec.pelretia.facility.business.MenuApiClientImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacilityUIModule_ProvideMenuApiClientFactory implements Factory<MenuApiClient> {
  private final FacilityUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Supplies the unwrapped implementation; callers of get() receive the createProxy result built
   * from it, not this value directly.
   */
  private final Provider<MenuApiClientImpl> menuApiClientProvider;
  
  public FacilityUIModule_ProvideMenuApiClientFactory(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MenuApiClientImpl> menuApiClientProvider) {  
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.menuApiClientProvider = menuApiClientProvider;
  }
  
  @Override
  public MenuApiClient get() {  
    // Each call resolves both providers again; nothing is held between calls.
    return provideInstance(module, proxyFactoryProvider, menuApiClientProvider);
  }
  
  public static MenuApiClient provideInstance(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MenuApiClientImpl> menuApiClientProvider) {  
    return proxyProvideMenuApiClient(module, proxyFactoryProvider.get(), menuApiClientProvider.get());
  }
  
  public static FacilityUIModule_ProvideMenuApiClientFactory create(FacilityUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MenuApiClientImpl> menuApiClientProvider) {  
    return new FacilityUIModule_ProvideMenuApiClientFactory(module, proxyFactoryProvider, menuApiClientProvider);
  }
  
  public static MenuApiClient proxyProvideMenuApiClient(FacilityUIModule instance, ProxyFactory proxyFactory, MenuApiClientImpl client) {  
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideMenuApiClient(proxyFactory, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
