/*
 * Dagger factory that builds ACPAPIClientImpl from four providers, one per constructor argument.
 * get delegates to provideInstance, which pulls a value from each provider and calls the
 * constructor, so every get call yields a new client. create wraps providers in a new factory, and
 * newACPAPIClientImpl takes ready values and skips the providers.
 */
package com.evtetec.pelretia.support.acp;

import android.content.Context;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.support.dataservice.ACPEnvironment;
import com.evtetec.pelretia.support.persistence.PersistenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ACPAPIClientImpl_Factory implements Factory<ACPAPIClientImpl> {
  /**
   * Providers are held rather than their values, so nothing is resolved until get or
   * provideInstance runs.
   */
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<PersistenceManager> persistenceManagerProvider;

  private final Provider<ACPEnvironment> acpEnvironmentProvider;

  private final Provider<Context> contextProvider;

  public ACPAPIClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> acpEnvironmentProvider, Provider<Context> contextProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.persistenceManagerProvider = persistenceManagerProvider;
    this.acpEnvironmentProvider = acpEnvironmentProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ACPAPIClientImpl get() {
    return provideInstance(
        httpApiClientProvider,
        persistenceManagerProvider,
        acpEnvironmentProvider,
        contextProvider);
  }

  public static ACPAPIClientImpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> acpEnvironmentProvider,
      Provider<Context> contextProvider) {
    // Providers are asked in constructor-parameter order; the constructor then calls getACPUrl on
    // the environment, so a null environment fails here with a NullPointerException.
    return new ACPAPIClientImpl(
        httpApiClientProvider.get(),
        persistenceManagerProvider.get(),
        acpEnvironmentProvider.get(),
        contextProvider.get());
  }

  public static ACPAPIClientImpl_Factory create(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<PersistenceManager> persistenceManagerProvider,
      Provider<ACPEnvironment> acpEnvironmentProvider,
      Provider<Context> contextProvider) {
    return new ACPAPIClientImpl_Factory(
        httpApiClientProvider,
        persistenceManagerProvider,
        acpEnvironmentProvider,
        contextProvider);
  }

  /**
   * Bypasses the providers, for callers that already hold all four dependencies.
   */
  public static ACPAPIClientImpl newACPAPIClientImpl(
      OAuthApiClient httpApiClient,
      PersistenceManager persistenceManager,
      ACPEnvironment acpEnvironment,
      Context context) {
    return new ACPAPIClientImpl(httpApiClient, persistenceManager, acpEnvironment, context);
  }
}
