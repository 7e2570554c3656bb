/*
 * Builds SplashAnimationManagerlmpl for dependency injection from an OAuthApiClient provider and a
 * Settings provider. get() delegates to provideInstance, which creates a new manager from the
 * providers' current values on each call; create only wraps the two providers.
 */
package com.evtetec.pelretia.park.manager;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashAnimationManagerlmpl_Factory implements Factory<SplashAnimationManagerlmpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<Settings> settingsProvider;

  public SplashAnimationManagerlmpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<Settings> settingsProvider) {
    this.httpApiClientProvider = httpApiClientProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SplashAnimationManagerlmpl get() {
    return provideInstance(httpApiClientProvider, settingsProvider);
  }

  public static SplashAnimationManagerlmpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider, Provider<Settings> settingsProvider) {
    // Each call makes a new manager, so managers built here never share a context field.
    return new SplashAnimationManagerlmpl(httpApiClientProvider.get(), settingsProvider.get());
  }

  public static SplashAnimationManagerlmpl_Factory create(
      Provider<OAuthApiClient> httpApiClientProvider, Provider<Settings> settingsProvider) {
    return new SplashAnimationManagerlmpl_Factory(httpApiClientProvider, settingsProvider);
  }
}
