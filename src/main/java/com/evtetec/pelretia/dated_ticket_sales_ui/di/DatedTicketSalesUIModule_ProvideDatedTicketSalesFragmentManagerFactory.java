/*
 * A Dagger factory that yields the fragment data manager from
 * DatedTicketSalesUIModule.provideDatedTicketSalesFragmentManager. It keeps the module plus
 * providers for ProxyFactory and the implementation. The call chain runs get, then
 * provideInstance, which pulls both dependencies, then the static wrapper, which calls the module
 * method and refuses a null result.
 */
package com.evtetec.pelretia.dated_ticket_sales_ui.di;

import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketSalesFragmentDataManager;
import com.evtetec.pelretia.dated_ticket_sales_ui.product.manager.DatedTicketSalesFragmentDataManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatedTicketSalesUIModule_ProvideDatedTicketSalesFragmentManagerFactory implements
        Factory<DatedTicketSalesFragmentDataManager> {
  private final DatedTicketSalesUIModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<DatedTicketSalesFragmentDataManagerImpl> implProvider;

  public DatedTicketSalesUIModule_ProvideDatedTicketSalesFragmentManagerFactory(
      DatedTicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DatedTicketSalesFragmentDataManagerImpl> implProvider) {
    this.module = module;
    this.proxyFactoryProvider = proxyFactoryProvider;
    this.implProvider = implProvider;
  }

  @Override
  public DatedTicketSalesFragmentDataManager get() {
    // No result is cached here; every call leads to a fresh module call and fresh provider
    // lookups.
    return provideInstance(module, proxyFactoryProvider, implProvider);
  }

  public static DatedTicketSalesFragmentDataManager provideInstance(DatedTicketSalesUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DatedTicketSalesFragmentDataManagerImpl> implProvider) {
    // The ProxyFactory provider is resolved before the implementation provider. Each call resolves
    // both providers again.
    return proxyProvideDatedTicketSalesFragmentManager(module, proxyFactoryProvider.get(), implProvider.get());
  }

  public static DatedTicketSalesUIModule_ProvideDatedTicketSalesFragmentManagerFactory create(
      DatedTicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<DatedTicketSalesFragmentDataManagerImpl> implProvider) {
    // Static construction path that only records the three references for later get calls.
    return new DatedTicketSalesUIModule_ProvideDatedTicketSalesFragmentManagerFactory(module, proxyFactoryProvider, implProvider);
  }

  public static DatedTicketSalesFragmentDataManager proxyProvideDatedTicketSalesFragmentManager(
      DatedTicketSalesUIModule instance, ProxyFactory proxyFactory,
      DatedTicketSalesFragmentDataManagerImpl fragmentDataManagerImpl) {
    // Guards the graph against a null manager: checkNotNull throws with this message rather than
    // returning one.
    return Preconditions.checkNotNull(instance.provideDatedTicketSalesFragmentManager(proxyFactory, fragmentDataManagerImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
