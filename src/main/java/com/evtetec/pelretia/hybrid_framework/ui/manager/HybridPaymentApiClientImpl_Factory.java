/*
 * Builds a new HybridPaymentApiClientImpl on each get call, passing it the OAuthApiClient and
 * TosEnvironment that the two providers supply at that moment. create is a static shortcut to the
 * constructor.
 */
package com.evtetec.pelretia.hybrid_framework.ui.manager;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.ticket_sales_base_lib.business.TosEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HybridPaymentApiClientImpl_Factory implements Factory<HybridPaymentApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<TosEnvironment> environmentProvider;

  public HybridPaymentApiClientImpl_Factory(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<TosEnvironment> environmentProvider) {  
    // These null checks are Java asserts, so they take effect only when the JVM runs with
    // assertions enabled.
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public HybridPaymentApiClientImpl get() {
    // Nothing is cached, so every caller gets its own client instance.
    return new HybridPaymentApiClientImpl(
        httpApiClientProvider.get(), environmentProvider.get());
  }

  public static Factory<HybridPaymentApiClientImpl> create(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<TosEnvironment> environmentProvider) {  
    return new HybridPaymentApiClientImpl_Factory(httpApiClientProvider, environmentProvider);
  }
}
