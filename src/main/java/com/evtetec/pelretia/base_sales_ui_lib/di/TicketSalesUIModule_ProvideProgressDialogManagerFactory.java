/*
 * Dagger factory for the progress dialog manager: get passes the stored module to provideInstance,
 * which calls provideProgressDialogManager through proxyProvideProgressDialogManager. The module
 * method builds a new ProgressDialogManager each time, so each get returns a distinct object.
 */
package com.evtetec.pelretia.base_sales_ui_lib.di;

import com.evtetec.pelretia.base_sales_ui_lib.fragments.ProgressDialogFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketSalesUIModule_ProvideProgressDialogManagerFactory implements Factory<ProgressDialogFragment.ProgressDialogManager> {
  private TicketSalesUIModule module;

  public TicketSalesUIModule_ProvideProgressDialogManagerFactory(TicketSalesUIModule module) {
    this.module = module;
  }

  @Override
  public ProgressDialogFragment.ProgressDialogManager get() {
    return provideInstance(module);
  }

  public static TicketSalesUIModule_ProvideProgressDialogManagerFactory create(TicketSalesUIModule module) {
    return new TicketSalesUIModule_ProvideProgressDialogManagerFactory(module);
  }

  public static ProgressDialogFragment.ProgressDialogManager provideInstance(TicketSalesUIModule module) {
    return proxyProvideProgressDialogManager(module);
  }

  public static ProgressDialogFragment.ProgressDialogManager proxyProvideProgressDialogManager(TicketSalesUIModule instance) {
    // A null result from the module method throws a NullPointerException with this message; the
    // current body always constructs an object, so this check does not fire.
    return Preconditions.checkNotNull(instance.provideProgressDialogManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
