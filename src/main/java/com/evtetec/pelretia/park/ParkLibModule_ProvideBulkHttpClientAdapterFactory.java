/*
 * Builds the BulkHttpApiClient by handing an OAuthApiClient, an HttpApiClient and a
 * CommonsEnvironment to ParkLibModule.provideBulkHttpClientAdapter. Each get() resolves all three
 * providers and calls the module again, so every call yields whatever the module returns for that
 * fresh set of inputs.
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.commons.CommonsEnvironment;
import com.evtetec.pelretia.httpclient.BulkHttpApiClient;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideBulkHttpClientAdapterFactory implements Factory<BulkHttpApiClient> {
  private final ParkLibModule module;
  /**
   * Supplies the OAuthApiClient that reaches the module under the parameter name olciClient.
   */
  private final Provider<OAuthApiClient> clientProvider;
  private final Provider<HttpApiClient> httpClientProvider;
  private final Provider<CommonsEnvironment> envProvider;

  public ParkLibModule_ProvideBulkHttpClientAdapterFactory(ParkLibModule module, Provider<OAuthApiClient> clientProvider, Provider<HttpApiClient> httpClientProvider, Provider<CommonsEnvironment> envProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.httpClientProvider = httpClientProvider;
    this.envProvider = envProvider;
  }

  @Override
  public BulkHttpApiClient get() {
    return provideInstance(module, clientProvider, httpClientProvider, envProvider);
  }

  public static BulkHttpApiClient provideInstance(ParkLibModule module, Provider<OAuthApiClient> clientProvider, Provider<HttpApiClient> httpClientProvider, Provider<CommonsEnvironment> envProvider) {
    // The arguments are evaluated in order: the OAuth client, then the plain HTTP client, then the
    // environment. A provider that throws prevents the later ones from being called.
    return proxyProvideBulkHttpClientAdapter(module, clientProvider.get(), httpClientProvider.get(), envProvider.get());
  }

  public static ParkLibModule_ProvideBulkHttpClientAdapterFactory create(ParkLibModule module, Provider<OAuthApiClient> clientProvider, Provider<HttpApiClient> httpClientProvider, Provider<CommonsEnvironment> envProvider) {
    return new ParkLibModule_ProvideBulkHttpClientAdapterFactory(module, clientProvider, httpClientProvider, envProvider);
  }

  public static BulkHttpApiClient proxyProvideBulkHttpClientAdapter(ParkLibModule instance, OAuthApiClient olciClient, HttpApiClient httpClient, CommonsEnvironment env) {
    // The module may not return null here; if it does, this throws a NullPointerException with the
    // message shown.
    return Preconditions.checkNotNull(instance.provideBulkHttpClientAdapter(olciClient, httpClient, env), "Cannot return null from a non-@Nullable @Provides method");
  }
}
