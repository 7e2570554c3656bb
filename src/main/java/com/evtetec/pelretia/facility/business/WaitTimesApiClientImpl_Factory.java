/*
 * Dagger factory that builds WaitTimesApiClientImpl from three providers. get() delegates to the
 * static provideInstance, which pulls one value from each provider in constructor order and passes
 * them to a new instance, so every get() call constructs a new client. create() only wraps the
 * providers and looks nothing up.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaitTimesApiClientImpl_Factory implements Factory<WaitTimesApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<FacilityEnvironment> environmentProvider;
  private final Provider<DisneyLocale> localeProvider;

  public WaitTimesApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.environmentProvider = environmentProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public WaitTimesApiClientImpl get() {
    return provideInstance(httpApiClientProvider, environmentProvider, localeProvider);
  }

  public static WaitTimesApiClientImpl provideInstance(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {
    // Provider values are fetched here at call time, not when the factory is created, so a
    // provider that fails only shows up when an instance is requested.
    return new WaitTimesApiClientImpl(httpApiClientProvider.get(), environmentProvider.get(), localeProvider.get());
  }

  public static WaitTimesApiClientImpl_Factory create(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<FacilityEnvironment> environmentProvider, Provider<DisneyLocale> localeProvider) {
    return new WaitTimesApiClientImpl_Factory(httpApiClientProvider, environmentProvider, localeProvider);
  }
}
