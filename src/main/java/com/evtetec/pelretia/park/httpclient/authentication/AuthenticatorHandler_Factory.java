/*
 * Builds AuthenticatorHandler instances for dependency injection from two providers. get()
 * delegates to provideInstance, which pulls the bus and the configuration from their providers and
 * constructs a handler; create only wraps the providers in a factory.
 */
package com.evtetec.pelretia.park.httpclient.authentication;

import com.evtetec.pelretia.park.AppConfiguration;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticatorHandler_Factory implements Factory<AuthenticatorHandler> {
  private final Provider<StickyEventBus> busProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public AuthenticatorHandler_Factory(Provider<StickyEventBus> busProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.busProvider = busProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public AuthenticatorHandler get() {
    return provideInstance(busProvider, appConfigurationProvider);
  }

  public static AuthenticatorHandler provideInstance(Provider<StickyEventBus> busProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    // Nothing is cached here: each call asks both providers again and returns a new handler, so
    // whether one instance is shared depends on how the providers are scoped.
    return new AuthenticatorHandler(busProvider.get(), appConfigurationProvider.get());
  }

  public static AuthenticatorHandler_Factory create(Provider<StickyEventBus> busProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new AuthenticatorHandler_Factory(busProvider, appConfigurationProvider);
  }
}
