/*
 * Supplies a ProgressDialogManager through the module's unscoped provider method. Because that
 * method constructs one on each call, every get here returns a new instance.
 */
package com.evtetec.pelretia.ticket_sales_ui.di;

import com.evtetec.pelretia.ticket_sales_ui.fragments.ProgressDialogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketSalesUIModule_ProvideProgressDialogManagerFactory implements Factory<ProgressDialogFragment.ProgressDialogManager> {
  private final TicketSalesUIModule module;

  public TicketSalesUIModule_ProvideProgressDialogManagerFactory(TicketSalesUIModule module) {  
    // This is checked only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ProgressDialogFragment.ProgressDialogManager get() {  
    // The module method returns a newly constructed object, so this null check does not fire for
    // it.
    return Preconditions.checkNotNull(
            module.provideProgressDialogManager(), 
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProgressDialogFragment.ProgressDialogManager> create(TicketSalesUIModule module) {  
    return new TicketSalesUIModule_ProvideProgressDialogManagerFactory(module);
  }
}
