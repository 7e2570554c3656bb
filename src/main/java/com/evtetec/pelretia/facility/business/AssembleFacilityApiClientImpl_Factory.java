/*
 * Dagger factory for AssembleFacilityApiClientImpl. get() delegates to provideInstance, which
 * calls get() once on each of the five providers and passes the results to the constructor. create
 * builds the factory from providers, and newAssembleFacilityApiClientImpl constructs directly from
 * ready values without providers. This class does no caching, so every get() yields a new client.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.dao.FacilityUpdateDAO;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers, not values, so dependencies are resolved each time get() builds a client.
 */
public final class AssembleFacilityApiClientImpl_Factory implements Factory<AssembleFacilityApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<FacilityUpdateDAO> daoProvider;

  private final Provider<AssembleFacilityDecoder> assemblefacilityDecoderProvider;

  private final Provider<FacilityEnvironment> environmentProvider;

  private final Provider<DisneyLocale> localeProvider;

  /**
   * Stores the five providers as given; a null provider fails only when get() is called.
   */
  public AssembleFacilityApiClientImpl_Factory(
      Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityUpdateDAO> daoProvider,
      Provider<AssembleFacilityDecoder> assemblefacilityDecoderProvider, Provider<FacilityEnvironment> environmentProvider,
      Provider<DisneyLocale> localeProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.daoProvider = daoProvider;
    this.assemblefacilityDecoderProvider = assemblefacilityDecoderProvider;
    this.environmentProvider = environmentProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Delegates to the static builder so that generated code can build an instance with or without a
   * factory object.
   */
  @Override
  public AssembleFacilityApiClientImpl get() {
    return provideInstance(httpApiClientProvider, daoProvider, assemblefacilityDecoderProvider, environmentProvider, localeProvider);
  }

  public static AssembleFacilityApiClientImpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityUpdateDAO> daoProvider,
      Provider<AssembleFacilityDecoder> assemblefacilityDecoderProvider, Provider<FacilityEnvironment> environmentProvider,
      Provider<DisneyLocale> localeProvider) {
    // Provider values are passed in the constructor's own order. A null value for any dependency
    // but the locale makes the constructor's Preconditions checks throw.
    return new AssembleFacilityApiClientImpl(httpApiClientProvider.get(),
        daoProvider.get(), assemblefacilityDecoderProvider.get(), environmentProvider.get(), localeProvider.get());
  }

  /**
   * Static entry point for making the factory; it only wraps the providers and resolves none of
   * them.
   */
  public static AssembleFacilityApiClientImpl_Factory create(
      Provider<OAuthApiClient> httpApiClientProvider, Provider<FacilityUpdateDAO> daoProvider,
      Provider<AssembleFacilityDecoder> assemblefacilityDecoderProvider, Provider<FacilityEnvironment> environmentProvider,
      Provider<DisneyLocale> localeProvider) {
    return new AssembleFacilityApiClientImpl_Factory(httpApiClientProvider, daoProvider, assemblefacilityDecoderProvider, environmentProvider, localeProvider);
  }

  /**
   * Builds directly from values, bypassing the providers, and still goes through the constructor's
   * null checks.
   */
  public static AssembleFacilityApiClientImpl newAssembleFacilityApiClientImpl(OAuthApiClient httpApiClient,
      FacilityUpdateDAO dao, AssembleFacilityDecoder assemblefacilityDecoder, FacilityEnvironment environment,
      DisneyLocale locale) {
    return new AssembleFacilityApiClientImpl(httpApiClient, dao, assemblefacilityDecoder, environment, locale);
  }
}
