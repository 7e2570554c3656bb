/*
 * Supplies RemoteConfigApiClientImpl instances to Dagger. The get method resolves a
 * RemoteConfigEnvironment and an OAuthApiClient from the two stored providers and passes them to
 * the constructor in that order. The factory keeps no instance, so each get builds a fresh client.
 * The static provideInstance does the same work for callers that only hold the providers.
 */
package com.evtetec.pelretia.commons.config.api;

import com.evtetec.pelretia.commons.config.model.RemoteConfigEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigApiClientImpl_Factory implements Factory<RemoteConfigApiClientImpl> {
  /**
   * Named for vendomatic but typed as RemoteConfigEnvironment; it supplies the constructor's first
   * argument.
   */
  private final Provider<RemoteConfigEnvironment> vendomaticEnvironmentProvider;

  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  public RemoteConfigApiClientImpl_Factory(
      Provider<RemoteConfigEnvironment> vendomaticEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {  
    this.vendomaticEnvironmentProvider = vendomaticEnvironmentProvider;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
  }

  @Override
  public RemoteConfigApiClientImpl get() {  
    return provideInstance(vendomaticEnvironmentProvider, oAuthApiClientProvider);
  }

  public static RemoteConfigApiClientImpl provideInstance(
      Provider<RemoteConfigEnvironment> vendomaticEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    return new RemoteConfigApiClientImpl(vendomaticEnvironmentProvider.get(), oAuthApiClientProvider.get());
  }

  public static RemoteConfigApiClientImpl_Factory create(
      Provider<RemoteConfigEnvironment> vendomaticEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    return new RemoteConfigApiClientImpl_Factory(vendomaticEnvironmentProvider, oAuthApiClientProvider);
  }
}
