/*
 * Dagger factory for ACPUtils that stores providers for the persistence manager and the
 * environment. On each get() it resolves both and constructs a new ACPUtils.
 */
package com.evtetec.shdr.support_lib.acp;

import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ACPUtils_Factory implements Factory<ACPUtils> {
  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<ACPEnvironment> environmentProvider;

  public ACPUtils_Factory(
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> environmentProvider) {
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public ACPUtils get() {
    // Each call builds a new ACPUtils, and instances share no state beyond what the provided
    // persistence manager holds.
    return provideInstance(persistenceManagerProvider, environmentProvider);
  }

  public static ACPUtils provideInstance(
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> environmentProvider) {
    // Arguments follow the constructor order: persistence manager first, then environment.
    return new ACPUtils(persistenceManagerProvider.get(), environmentProvider.get());
  }

  public static ACPUtils_Factory create(
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> environmentProvider) {
    // Only stores the providers, which are resolved later in get().
    return new ACPUtils_Factory(persistenceManagerProvider, environmentProvider);
  }
}
