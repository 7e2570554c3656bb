/*
 * Supplies a ProfileManager by passing a ProxyFactory and a ProfileManagerImpl to
 * TicketSalesUIModule.provideProfileManager. Both are fetched from their providers at call time,
 * so nothing about the impl is resolved when this factory is created.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

import com.evtetec.pelretia.midichlorian.ProxyFactory;
import com.evtetec.pelretia.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.pelretia.ticket_sales_ui.manager.ProfileManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideProfileManagerFactory implements Factory<ProfileManager> {
  private final TicketSalesUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<ProfileManagerImpl> profileManagerImplProvider;

  public TicketSalesUIModule_ProvideProfileManagerFactory(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ProfileManagerImpl> profileManagerImplProvider) {  
    // These checks run only when Java assertions are enabled; without them, a null provider
    // surfaces as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert profileManagerImplProvider != null;
    this.profileManagerImplProvider = profileManagerImplProvider;
  }

  @Override
  public ProfileManager get() {  
    // Java evaluates arguments left to right, so the ProxyFactory provider is asked before the
    // impl provider. A null result from the module throws a NullPointerException carrying the
    // given message.
    return Preconditions.checkNotNull(
            module.provideProfileManager(proxyFactoryProvider.get(), profileManagerImplProvider.get()), 
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileManager> create(TicketSalesUIModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ProfileManagerImpl> profileManagerImplProvider) {  
    return new TicketSalesUIModule_ProvideProfileManagerFactory(module, proxyFactoryProvider, profileManagerImplProvider);
  }
}
