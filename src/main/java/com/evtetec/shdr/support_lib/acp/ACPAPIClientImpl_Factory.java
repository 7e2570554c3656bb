/*
 * Dagger factory for ACPAPIClientImpl that holds providers for the HTTP client, the persistence
 * manager and the environment. get() passes them to provideInstance, which pulls one value from
 * each provider and calls the constructor, so every get() yields a new client.
 */
package com.evtetec.shdr.support_lib.acp;

import com.evtetec.shdr.support_lib.dataservice.ACPEnvironment;
import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ACPAPIClientImpl_Factory implements Factory<ACPAPIClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<ACPEnvironment> acpEnvironmentProvider;

  public ACPAPIClientImpl_Factory(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> acpEnvironmentProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.acpEnvironmentProvider = acpEnvironmentProvider;
  }

  @Override
  public ACPAPIClientImpl get() {
    // Nothing is cached, so every call constructs a fresh ACPAPIClientImpl.
    return provideInstance(httpApiClientProvider, persistenceManagerProvider, acpEnvironmentProvider);
  }

  public static ACPAPIClientImpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> acpEnvironmentProvider) {
    // Provider order matches the constructor's parameter order, and the environment's URL is
    // captured inside the constructor at this point.
    return new ACPAPIClientImpl(
        httpApiClientProvider.get(), persistenceManagerProvider.get(), acpEnvironmentProvider.get());
  }

  /**
   * Static creation entry that only stores the providers; nothing is resolved until get() is
   * called.
   */
  public static ACPAPIClientImpl_Factory create(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> acpEnvironmentProvider) {
    return new ACPAPIClientImpl_Factory(
        httpApiClientProvider, persistenceManagerProvider, acpEnvironmentProvider);
  }
}
