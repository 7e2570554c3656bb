/*
 * Dagger factory that resolves TicketSalesConfigManager by fetching a TicketSalesConfigManagerImpl
 * from its provider and passing it through the module's binding method, which returns it
 * unchanged. Each get asks the provider again, so whether callers share one config manager depends
 * on what that provider returns, not on this class.
 */
package com.evtetec.pelretia.base_sales_ui_lib.di;

import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.pelretia.base_sales_ui_lib.product.manager.TicketSalesConfigManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory implements Factory<TicketSalesConfigManager> {
  private final TicketSalesUIModule module;

  private final Provider<TicketSalesConfigManagerImpl> managerImplProvider;

  public TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory(TicketSalesUIModule module, Provider<TicketSalesConfigManagerImpl> managerImplProvider) {
    this.module = module;
    this.managerImplProvider = managerImplProvider;
  }

  @Override
  public TicketSalesConfigManager get() {
    return provideInstance(module, managerImplProvider);
  }

  public static TicketSalesConfigManager provideInstance(TicketSalesUIModule module, Provider<TicketSalesConfigManagerImpl> managerImplProvider) {
    // The implementation is resolved here, at get time, rather than in create, so building the
    // factory never constructs a config manager.
    return proxyProvideTicketSalesConfigManager(module, managerImplProvider.get());
  }

  public static TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory create(TicketSalesUIModule module, Provider<TicketSalesConfigManagerImpl> managerImplProvider) {
    return new TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory(module, managerImplProvider);
  }

  public static TicketSalesConfigManager proxyProvideTicketSalesConfigManager(TicketSalesUIModule instance, TicketSalesConfigManagerImpl manager) {
    // A null from the provider would pass through the module unchanged and be rejected here with a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideTicketSalesConfigManager(manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
