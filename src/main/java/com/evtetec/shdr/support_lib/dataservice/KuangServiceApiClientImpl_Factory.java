/*
 * Creates KuangServiceApiClientImpl instances for Dagger, holding one provider for the environment
 * and one for the OAuth client.
 */
package com.evtetec.shdr.support_lib.dataservice;

import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KuangServiceApiClientImpl_Factory implements Factory<KuangServiceApiClientImpl> {
  private final Provider<KuangServiceEnvironment> kuangServiceEnvironmentProvider;

  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  public KuangServiceApiClientImpl_Factory(
      Provider<KuangServiceEnvironment> kuangServiceEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    this.kuangServiceEnvironmentProvider = kuangServiceEnvironmentProvider;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
  }

  @Override
  public KuangServiceApiClientImpl get() {  
    // Each get call builds a new client by resolving both providers again.
    return provideInstance(kuangServiceEnvironmentProvider, oAuthApiClientProvider);
  }

  public static KuangServiceApiClientImpl provideInstance(
      Provider<KuangServiceEnvironment> kuangServiceEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    // Both values go through the constructor's null checks, so a provider that returns null makes
    // this throw.
    return new KuangServiceApiClientImpl(
        kuangServiceEnvironmentProvider.get(), oAuthApiClientProvider.get());
  }

  /**
   * Wraps the two providers in a factory without resolving them; nothing is fetched until get is
   * called.
   */
  public static KuangServiceApiClientImpl_Factory create(
      Provider<KuangServiceEnvironment> kuangServiceEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {  
    return new KuangServiceApiClientImpl_Factory(
        kuangServiceEnvironmentProvider, oAuthApiClientProvider);
  }
}
