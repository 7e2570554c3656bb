/*
 * Dagger factory that builds HybridWebViewManagerImpl from three providers. get resolves all three
 * through provideInstance and creates a new manager each time, while create only stores the
 * providers. No instance is cached here, so each get may yield a distinct manager.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridWebViewManagerImpl_Factory implements Factory<HybridWebViewManagerImpl> {
  /**
   * Held unresolved; asked for an authentication manager on each get.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Held unresolved; asked for an API client on each get.
   */
  private final Provider<HybridWebViewApiClient> webViewApiClientProvider;

  /**
   * Held unresolved; asked for a bus on each get.
   */
  private final Provider<Bus> busProvider;

  public HybridWebViewManagerImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewApiClient> webViewApiClientProvider,
      Provider<Bus> busProvider) {  
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.webViewApiClientProvider = webViewApiClientProvider;
    this.busProvider = busProvider;
  }

  @Override
  public HybridWebViewManagerImpl get() {  
    return provideInstance(authenticationManagerProvider, webViewApiClientProvider, busProvider);
  }

  /**
   * Calls each provider's get once, in constructor order: authentication manager, API client, then
   * bus.
   */
  public static HybridWebViewManagerImpl provideInstance(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewApiClient> webViewApiClientProvider,
      Provider<Bus> busProvider) {  
    return new HybridWebViewManagerImpl(
        authenticationManagerProvider.get(), webViewApiClientProvider.get(), busProvider.get());
  }

  /**
   * Static entry point; equivalent to the constructor and performs no lookups.
   */
  public static HybridWebViewManagerImpl_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<HybridWebViewApiClient> webViewApiClientProvider,
      Provider<Bus> busProvider) {  
    return new HybridWebViewManagerImpl_Factory(
        authenticationManagerProvider, webViewApiClientProvider, busProvider);
  }
}
