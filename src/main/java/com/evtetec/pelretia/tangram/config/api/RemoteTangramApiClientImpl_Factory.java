/*
 * Builds RemoteTangramApiClientImpl instances for Dagger from three providers: an environment, an
 * OAuth API client and an Android Context. get() hands the stored providers to provideInstance,
 * which reads one value from each provider at call time, so every get() builds a new client from
 * whatever the providers return at that moment.
 */
package com.evtetec.pelretia.tangram.config.api;

import android.content.Context;

import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteTangramApiClientImpl_Factory implements Factory<RemoteTangramApiClientImpl> {
  private final Provider<TangramEnvironment> tangramEnvironmentProvider;

  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<Context> contextProvider;

  public RemoteTangramApiClientImpl_Factory(Provider<TangramEnvironment> tangramEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider, Provider<Context> contextProvider) {
    this.tangramEnvironmentProvider = tangramEnvironmentProvider;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteTangramApiClientImpl get() {
    return provideInstance(tangramEnvironmentProvider, oAuthApiClientProvider, contextProvider);
  }

  public static RemoteTangramApiClientImpl provideInstance(
      Provider<TangramEnvironment> tangramEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider, Provider<Context> contextProvider) {
    // Values are passed in constructor order (environment, OAuth client, context), and each
    // provider's get() runs here, not when the factory is created.
    return new RemoteTangramApiClientImpl(tangramEnvironmentProvider.get(),
        oAuthApiClientProvider.get(), contextProvider.get());
  }

  /**
   * create only stores the providers, so nothing is resolved until get() is called.
   */
  public static RemoteTangramApiClientImpl_Factory create(
      Provider<TangramEnvironment> tangramEnvironmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider, Provider<Context> contextProvider) {
    return new RemoteTangramApiClientImpl_Factory(tangramEnvironmentProvider, oAuthApiClientProvider, contextProvider);
  }

  /**
   * Builds from values that are already resolved, for callers that hold the dependencies directly
   * instead of providers.
   */
  public static RemoteTangramApiClientImpl newRemoteTangramApiClientImpl(
      TangramEnvironment tangramEnvironment, OAuthApiClient oAuthApiClient, Context context) {
    return new RemoteTangramApiClientImpl(tangramEnvironment, oAuthApiClient, context);
  }
}
