/*
 * Dagger factory that builds HybridWebViewApiClientImpl from two providers. get creates a new
 * instance on each call by pulling both dependencies through provideInstance, while create only
 * wraps the providers and resolves nothing until get runs.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.hybrid_framework.services.HybridWebViewEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridWebViewApiClientImpl_Factory implements Factory<HybridWebViewApiClientImpl> {
  /**
   * Held, not resolved; get asks it for a client each time.
   */
  private final Provider<OAuthApiClient> httpApiClientProvider;

  /**
   * Held, not resolved; get asks it for an environment each time.
   */
  private final Provider<HybridWebViewEnvironment> environmentProvider;

  public HybridWebViewApiClientImpl_Factory(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<HybridWebViewEnvironment> environmentProvider) {  
    this.httpApiClientProvider = httpApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public HybridWebViewApiClientImpl get() {  
    return provideInstance(httpApiClientProvider, environmentProvider);
  }

  /**
   * Calls each provider's get once per instance, client first and then environment, so no instance
   * is cached here.
   */
  public static HybridWebViewApiClientImpl provideInstance(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<HybridWebViewEnvironment> environmentProvider) {  
    return new HybridWebViewApiClientImpl(
        httpApiClientProvider.get(), environmentProvider.get());
  }

  /**
   * Static entry point; equivalent to the constructor and performs no lookups.
   */
  public static HybridWebViewApiClientImpl_Factory create(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<HybridWebViewEnvironment> environmentProvider) {  
    return new HybridWebViewApiClientImpl_Factory(httpApiClientProvider, environmentProvider);
  }
}
