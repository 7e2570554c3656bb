/*
 * Dagger factory that builds a new KuangServiceApiClientImpl every time it is asked, pulling the
 * environment and the OAuth client from their providers at that moment.
 */
package com.evtetec.pelretia.support.dataservice;

import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KuangServiceApiClientImpl_Factory implements Factory<KuangServiceApiClientImpl> {
  /**
   * The providers are held rather than their values, so each get() receives whatever the providers
   * supply at call time.
   */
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
    return provideInstance(kuangServiceEnvironmentProvider, oAuthApiClientProvider);
  }
  
  /**
   * Static path shared with get(). It resolves the environment provider before the OAuth client
   * provider, and the constructor then null-checks both.
   */
  public static KuangServiceApiClientImpl provideInstance(
      Provider<KuangServiceEnvironment> kuangServiceEnvironmentProvider, 
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    return new KuangServiceApiClientImpl(
        kuangServiceEnvironmentProvider.get(), 
        oAuthApiClientProvider.get());
  }
  
  /**
   * Builds the factory only; no dependency is resolved until get() runs.
   */
  public static KuangServiceApiClientImpl_Factory create(
      Provider<KuangServiceEnvironment> kuangServiceEnvironmentProvider, 
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    return new KuangServiceApiClientImpl_Factory(kuangServiceEnvironmentProvider, oAuthApiClientProvider);
  }
}
