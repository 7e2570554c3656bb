/*
 * Dagger factory that obtains the MessageControllerBuilderFactory from TicketSalesUIModule: get
 * delegates to provideInstance, which calls the module method through
 * proxyProvideMessageControllerBuilderFactory. Nothing is cached here, so each get call builds a
 * new anonymous factory; any single-instance behaviour must come from whoever wraps this factory.
 */
package com.evtetec.pelretia.base_sales_ui_lib.di;

import com.evtetec.pelretia.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory implements Factory<MessageControllerBuilderFactory> {
  private final TicketSalesUIModule module;

  public TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory(TicketSalesUIModule module) {
    this.module = module;
  }

  @Override
  public MessageControllerBuilderFactory get() {
    return provideInstance(module);
  }

  public static MessageControllerBuilderFactory provideInstance(TicketSalesUIModule module) {
    return proxyProvideMessageControllerBuilderFactory(module);
  }

  public static TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory create(TicketSalesUIModule module) {
    return new TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory(module);
  }

  public static MessageControllerBuilderFactory proxyProvideMessageControllerBuilderFactory(TicketSalesUIModule instance) {
    // A null from the module method raises a NullPointerException carrying this message instead of
    // being handed to callers.
    return Preconditions.checkNotNull(instance.provideMessageControllerBuilderFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
