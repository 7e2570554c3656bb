/*
 * Supplies the MessageControllerBuilderFactory by calling the module's provider method on every
 * get, without caching the result.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

import com.evtetec.pelretia.ticket_sales_ui.message_controller.MessageControllerBuilderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory implements Factory<MessageControllerBuilderFactory> {
  private final TicketSalesUIModule module;

  public TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory(TicketSalesUIModule module) {  
    // This is enforced only with Java assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageControllerBuilderFactory get() {  
    // A null from the module is rejected here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(
            module.provideMessageControllerBuilderFactory(), 
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageControllerBuilderFactory> create(TicketSalesUIModule module) {  
    return new TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory(module);
  }
}
