/*
 * Dagger factory for MyFavoriteManagerImpl, built from providers for settings, the authentication
 * manager and the OAuth API client. get delegates to provideInstance, which reads each provider
 * once and hands the three values to the constructor. create stores providers only, and
 * newMyFavoriteManagerImpl builds a manager from values that are already resolved.
 */
package com.evtetec.pelretia.park.manager;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.park.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyFavoriteManagerImpl_Factory implements Factory<MyFavoriteManagerImpl> {
  /**
   * Holding providers defers resolution of every dependency until get runs.
   */
  private final Provider<Settings<?>> settingsProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  public MyFavoriteManagerImpl_Factory(Provider<Settings<?>> settingsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    this.settingsProvider = settingsProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
  }

  @Override
  public MyFavoriteManagerImpl get() {
    // Returns a newly built manager on every call.
    return provideInstance(settingsProvider, authenticationManagerProvider, oAuthApiClientProvider);
  }

  public static MyFavoriteManagerImpl provideInstance(Provider<Settings<?>> settingsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    // Providers are read in the constructor's parameter order: settings, then authentication
    // manager, then API client.
    return new MyFavoriteManagerImpl(settingsProvider.get(), authenticationManagerProvider.get(), oAuthApiClientProvider.get());
  }

  public static MyFavoriteManagerImpl_Factory create(Provider<Settings<?>> settingsProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<OAuthApiClient> oAuthApiClientProvider) {
    // Nothing is resolved here; the providers are only wrapped.
    return new MyFavoriteManagerImpl_Factory(settingsProvider, authenticationManagerProvider, oAuthApiClientProvider);
  }

  public static MyFavoriteManagerImpl newMyFavoriteManagerImpl(Settings<?> settings,
      AuthenticationManager authenticationManager, OAuthApiClient oAuthApiClient) {
    // Bypasses the providers, so the caller must supply all three dependencies.
    return new MyFavoriteManagerImpl(settings, authenticationManager, oAuthApiClient);
  }
}
