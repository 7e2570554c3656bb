/*
 * Dagger factory that builds an OAuthApiClient from an authentication manager and an
 * HttpApiClient, both taken from providers.
 */
package com.evtetec.pelretia.httpclient;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OAuthApiClient_Factory implements Factory<OAuthApiClient> {
  private final Provider<AuthenticationManager> authManagerProvider;

  private final Provider<HttpApiClient> httpClientApiProvider;

  public OAuthApiClient_Factory(Provider<AuthenticationManager> authManagerProvider, Provider<HttpApiClient> httpClientApiProvider) {  
    this.authManagerProvider = authManagerProvider;
    this.httpClientApiProvider = httpClientApiProvider;
  }

  @Override
  public OAuthApiClient get() {  
    // Resolves both providers on every call, so each get() constructs a new OAuthApiClient.
    return provideInstance(authManagerProvider, httpClientApiProvider);
  }

  /**
   * Static path usable without a factory instance. The providers are read here, not when the
   * factory is created.
   */
  public static OAuthApiClient provideInstance(Provider<AuthenticationManager> authManagerProvider, Provider<HttpApiClient> httpClientApiProvider) {  
    return new OAuthApiClient(authManagerProvider.get(), httpClientApiProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get() runs.
   */
  public static OAuthApiClient_Factory create(Provider<AuthenticationManager> authManagerProvider, Provider<HttpApiClient> httpClientApiProvider) {  
    return new OAuthApiClient_Factory(authManagerProvider, httpClientApiProvider);
  }
}
