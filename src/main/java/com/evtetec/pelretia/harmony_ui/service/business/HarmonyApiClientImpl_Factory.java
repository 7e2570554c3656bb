/*
 * Builds HarmonyApiClientImpl instances for Dagger from providers of HarmonyEnvironment,
 * OAuthApiClient and Time. get() passes the stored providers to provideInstance, which resolves
 * them in that order and calls the @Inject constructor, while create only stores the providers.
 * Nothing is cached here, so each get() yields a new client.
 */
package com.evtetec.pelretia.harmony_ui.service.business;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.harmony_ui.model.HarmonyEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HarmonyApiClientImpl_Factory implements Factory<HarmonyApiClientImpl> {
  private final Provider<HarmonyEnvironment> environmentProvider;

  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<Time> timeProvider;

  public HarmonyApiClientImpl_Factory(
      Provider<HarmonyEnvironment> environmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<Time> timeProvider) {
    this.environmentProvider = environmentProvider;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public HarmonyApiClientImpl get() {
    return provideInstance(
        environmentProvider, oAuthApiClientProvider, timeProvider);
  }

  public static HarmonyApiClientImpl provideInstance(
      Provider<HarmonyEnvironment> environmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<Time> timeProvider) {
    // Each call resolves all three providers and constructs a new client, so any sharing of
    // collaborators depends on how those providers are bound.
    return new HarmonyApiClientImpl(
        environmentProvider.get(), oAuthApiClientProvider.get(), timeProvider.get());
  }

  public static HarmonyApiClientImpl_Factory create(
      Provider<HarmonyEnvironment> environmentProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider,
      Provider<Time> timeProvider) {
    return new HarmonyApiClientImpl_Factory(environmentProvider, oAuthApiClientProvider, timeProvider);
  }
}
