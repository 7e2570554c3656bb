/*
 * Dagger factory for MyCenterUserInfoManagerImpl that holds providers for settings, the
 * authentication manager and the OAuth API client. get delegates to provideInstance, which reads
 * all three providers and passes them to the constructor in that order. create only stores the
 * providers, and newMyCenterUserInfoManagerImpl builds a manager directly from already resolved
 * values.
 */
package com.evtetec.pelretia.park.manager;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCenterUserInfoManagerImpl_Factory implements Factory<MyCenterUserInfoManagerImpl> {
  /**
   * Providers are kept rather than values, so nothing is resolved until get is called.
   */
  private final Provider<Settings<?>> settingsProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  public MyCenterUserInfoManagerImpl_Factory(Provider<Settings<?>> settingsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    this.settingsProvider = settingsProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
  }

  @Override
  public MyCenterUserInfoManagerImpl get() {
    // Each call yields a new manager; this factory does not cache one.
    return provideInstance(settingsProvider, authenticationManagerProvider, oAuthApiClientProvider);
  }

  public static MyCenterUserInfoManagerImpl provideInstance(
      Provider<Settings<?>> settingsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    // Settings, authentication manager and API client are read in that order, matching the
    // constructor's parameters.
    return new MyCenterUserInfoManagerImpl(settingsProvider.get(), authenticationManagerProvider.get(), oAuthApiClientProvider.get());
  }

  public static MyCenterUserInfoManagerImpl_Factory create(
      Provider<Settings<?>> settingsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    // Stores the three providers without reading them.
    return new MyCenterUserInfoManagerImpl_Factory(settingsProvider, authenticationManagerProvider, oAuthApiClientProvider);
  }

  public static MyCenterUserInfoManagerImpl newMyCenterUserInfoManagerImpl(Settings<?> settings,
      AuthenticationManager authenticationManager, OAuthApiClient oAuthApiClient) {
    // Same construction as provideInstance, with the caller supplying the resolved dependencies.
    return new MyCenterUserInfoManagerImpl(settings, authenticationManager, oAuthApiClient);
  }
}
