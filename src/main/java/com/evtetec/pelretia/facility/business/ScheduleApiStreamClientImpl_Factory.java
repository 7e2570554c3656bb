/*
 * Builds ScheduleApiStreamClientImpl objects for dependency injection from five Providers: HTTP
 * client, parser handler, facility environment, time and locale. create stores the providers, and
 * get passes all of them to the static provideInstance. provideInstance reads every provider on
 * each call and constructs a new client.
 */
package com.evtetec.pelretia.facility.business;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.i18n.DisneyLocale;
import com.evtetec.pelretia.facility.model.FacilityEnvironment;
import com.evtetec.pelretia.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleApiStreamClientImpl_Factory implements
    Factory<ScheduleApiStreamClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  /**
   * The handler is supplied on its own and given to the client, which calls it while the schedule
   * response is streamed.
   */
  private final Provider<ScheduleApiStreamClientImpl.ScheduleParserHandler> handlerProvider;

  private final Provider<FacilityEnvironment> environmentProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DisneyLocale> localeProvider;

  public ScheduleApiStreamClientImpl_Factory(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<ScheduleApiStreamClientImpl.ScheduleParserHandler> handlerProvider,
      Provider<FacilityEnvironment> environmentProvider,
      Provider<Time> timeProvider,
      Provider<DisneyLocale> localeProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.handlerProvider = handlerProvider;
    this.environmentProvider = environmentProvider;
    this.timeProvider = timeProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public ScheduleApiStreamClientImpl get() {
    return provideInstance(httpApiClientProvider, handlerProvider, environmentProvider,
        timeProvider, localeProvider);
  }

  /**
   * This method can be called without a factory instance when the providers are already at hand.
   */
  public static ScheduleApiStreamClientImpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<ScheduleApiStreamClientImpl.ScheduleParserHandler> handlerProvider,
      Provider<FacilityEnvironment> environmentProvider,
      Provider<Time> timeProvider,
      Provider<DisneyLocale> localeProvider) {
    // Arguments follow the constructor's order: client, handler, environment, time, locale. The
    // constructor runs checkNotNull on each one, so a provider that yields null makes this call
    // throw NullPointerException.
    return new ScheduleApiStreamClientImpl(httpApiClientProvider.get(),
        handlerProvider.get(), environmentProvider.get(), timeProvider.get(),
        localeProvider.get());
  }

  public static ScheduleApiStreamClientImpl_Factory create(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<ScheduleApiStreamClientImpl.ScheduleParserHandler> handlerProvider,
      Provider<FacilityEnvironment> environmentProvider,
      Provider<Time> timeProvider,
      Provider<DisneyLocale> localeProvider) {
    return new ScheduleApiStreamClientImpl_Factory(httpApiClientProvider,
        handlerProvider, environmentProvider, timeProvider, localeProvider);
  }
}
