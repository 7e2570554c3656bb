/*
 * Supplies the PersistenceManager binding: each get() obtains a PersistenceManagerImpl from its
 * Provider and passes it to TicketsAndPassesModule.providePersistenceManager, returning that
 * method's result. The module and the provider are stored once at construction and used by every
 * get(); create is a static equivalent of the constructor.
 */
package com.evtetec.pelretia.ticketsandpasses.di;

import com.evtetec.pelretia.ticketsandpasses.ui.managers.PersistenceManager;
import com.evtetec.pelretia.ticketsandpasses.ui.managers.PersistenceManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvidePersistenceManagerFactory
    implements Factory<PersistenceManager> {
  private final TicketsAndPassesModule module;

  private final Provider<PersistenceManagerImpl> persistenceManagerProvider;

  public TicketsAndPassesModule_ProvidePersistenceManagerFactory(
      TicketsAndPassesModule module,
      Provider<PersistenceManagerImpl> persistenceManagerProvider) {
    // These null checks only run when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert persistenceManagerProvider != null;
    this.persistenceManagerProvider = persistenceManagerProvider;
  }

  @Override
  public PersistenceManager get() {
    // A new request to the provider happens on each call; a null from the module method is turned
    // into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePersistenceManager(persistenceManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersistenceManager> create(
      TicketsAndPassesModule module,
      Provider<PersistenceManagerImpl> persistenceManagerProvider) {
    return new TicketsAndPassesModule_ProvidePersistenceManagerFactory(
        module, persistenceManagerProvider);
  }
}
