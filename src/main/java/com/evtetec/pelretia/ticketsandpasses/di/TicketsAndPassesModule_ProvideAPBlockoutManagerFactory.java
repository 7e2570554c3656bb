/*
 * Supplies the APBlockoutManager binding: each get() asks a Provider for an APBlockoutManagerImpl
 * and passes it to TicketsAndPassesModule.provideAPBlockoutManager, whose result is returned as
 * the interface type. The module and the provider are fixed at construction and shared by every
 * later get() call; the static create method is a shortcut for the constructor.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import com.evtetec.pelretia.ticketsandpasses.ui.managers.APBlockoutManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.APBlockoutManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideAPBlockoutManagerFactory implements Factory<APBlockoutManager> {
  private final TicketsAndPassesModule module;

  private final Provider<APBlockoutManagerImpl> apBlockoutManagerProvider;

  public TicketsAndPassesModule_ProvideAPBlockoutManagerFactory(
      TicketsAndPassesModule module, Provider<APBlockoutManagerImpl> apBlockoutManagerProvider) {
    // These null checks take effect only when Java assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert apBlockoutManagerProvider != null;
    this.apBlockoutManagerProvider = apBlockoutManagerProvider;
  }

  @Override
  public APBlockoutManager get() {
    // The implementation provider is called on every get(). If the module method returns null,
    // checkNotNull throws a NullPointerException with this message instead of handing null to the
    // caller.
    return Preconditions.checkNotNull(
        module.provideAPBlockoutManager(apBlockoutManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<APBlockoutManager> create(
      TicketsAndPassesModule module, Provider<APBlockoutManagerImpl> apBlockoutManagerProvider) {
    return new TicketsAndPassesModule_ProvideAPBlockoutManagerFactory(
        module, apBlockoutManagerProvider);
  }
}
