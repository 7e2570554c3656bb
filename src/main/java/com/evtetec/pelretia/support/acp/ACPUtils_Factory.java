/*
 * Dagger factory that creates ACPUtils from a persistence-manager provider and an environment
 * provider, resolving both on each get call so every call returns a new ACPUtils; create and
 * newACPUtils give provider-based and direct construction.
 */
package com.evtetec.pelretia.support.acp;

import com.evtetec.pelretia.support.dataservice.ACPEnvironment;
import com.evtetec.pelretia.support.persistence.PersistenceManager;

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
    return provideInstance(persistenceManagerProvider, environmentProvider);
  }

  public static ACPUtils provideInstance(
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> environmentProvider) {
    // The persistence manager is resolved before the environment, matching the ACPUtils
    // constructor's parameter order.
    return new ACPUtils(persistenceManagerProvider.get(), environmentProvider.get());
  }

  public static ACPUtils_Factory create(
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> environmentProvider) {
    return new ACPUtils_Factory(persistenceManagerProvider, environmentProvider);
  }

  /**
   * Direct path for callers holding both dependencies; no provider is consulted.
   */
  public static ACPUtils newACPUtils(
      PersistenceManager persistenceManager, ACPEnvironment environment) {
    return new ACPUtils(persistenceManager, environment);
  }
}
