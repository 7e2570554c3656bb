/*
 * Dagger factory for ProfileManager that feeds TicketSalesUIModule.provideProfileManager two
 * dependencies held as Providers. create and the constructor only store the module and the
 * providers; nothing is resolved until get runs. Each get resolves both providers again and builds
 * a new proxy. Scoping to one instance, if any, is left to the caller of this factory.
 */
package com.evtetec.pelretia.base_sales_ui_lib.di;

import com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.pelretia.base_sales_ui_lib.manager.ProfileManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideProfileManagerFactory implements Factory<ProfileManager> {
  private final TicketSalesUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<ProfileManagerImpl> managerImplProvider;

  public TicketSalesUIModule_ProvideProfileManagerFactory(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ProfileManagerImpl> managerImplProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.managerImplProvider = managerImplProvider;
  }

  @Override
  public ProfileManager get() {
    return provideInstance(module, proxyFactoryProvider, managerImplProvider);
  }

  public static ProfileManager provideInstance(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ProfileManagerImpl> managerImplProvider) {
    // Arguments are evaluated left to right, so the ProxyFactory is obtained before the
    // ProfileManagerImpl; if either provider throws, the module method is never called.
    return proxyProvideProfileManager(module, proxyFactoryProvider.get(), managerImplProvider.get());
  }

  public static TicketSalesUIModule_ProvideProfileManagerFactory create(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ProfileManagerImpl> managerImplProvider) {
    return new TicketSalesUIModule_ProvideProfileManagerFactory(module, proxyFactoryProvider, managerImplProvider);
  }

  public static ProfileManager proxyProvideProfileManager(TicketSalesUIModule instance, ProxyFactory proxyFactory, ProfileManagerImpl managerImplImp) {
    // Rejects a null proxy with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideProfileManager(proxyFactory, managerImplImp), "Cannot return null from a non-@Nullable @Provides method");
  }
}
