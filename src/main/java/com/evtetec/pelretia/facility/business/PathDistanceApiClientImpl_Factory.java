/*
 * Builds PathDistanceApiClientImpl instances from three providers for the HTTP client, the
 * facility environment and the distance decoder. The factory keeps the providers and asks each of
 * them for a value on every get(), so each call constructs a fresh client. The static helpers
 * offer the same construction, either from providers or from ready-made instances.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PathDistanceApiClientImpl_Factory implements Factory<PathDistanceApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<FacilityEnvironment> environmentProvider;

  private final Provider<PathDistanceDecoder> distanceDecoderProvider;

  public PathDistanceApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider, Provider<PathDistanceDecoder> distanceDecoderProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.environmentProvider = environmentProvider;
    this.distanceDecoderProvider = distanceDecoderProvider;
  }

  @Override
  public PathDistanceApiClientImpl get() {
    return provideInstance(
        httpApiClientProvider, environmentProvider, distanceDecoderProvider);
  }

  public static PathDistanceApiClientImpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider,
      Provider<PathDistanceDecoder> distanceDecoderProvider) {
    // Providers are resolved in constructor-argument order: HTTP client, environment, then
    // decoder.
    return
        new PathDistanceApiClientImpl(
            httpApiClientProvider.get(),
            environmentProvider.get(),
            distanceDecoderProvider.get());
  }

  /**
   * Only wraps the providers; no provider is called until get() runs.
   */
  public static PathDistanceApiClientImpl_Factory create(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider, Provider<PathDistanceDecoder> distanceDecoderProvider) {
    return new PathDistanceApiClientImpl_Factory(
        httpApiClientProvider, environmentProvider, distanceDecoderProvider);
  }

  /**
   * Bypasses providers entirely; the caller supplies dependencies that are already built.
   */
  public static PathDistanceApiClientImpl newPathDistanceApiClientImpl(
      OAuthApiClient httpApiClient, FacilityEnvironment environment, PathDistanceDecoder distanceDecoder) {
    return new PathDistanceApiClientImpl(httpApiClient, environment, distanceDecoder);
  }
}
