/*
 * Builds PaymentApiClientImpl from three providers, asking each provider once per get(). create
 * only wraps the providers, and the static provideInstance does the construction, so the instance
 * path and the static path share one constructor call.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentApiClientImpl_Factory implements Factory<PaymentApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;
  private final Provider<UserApiClient> userApiClientProvider;
  private final Provider<ProfileEnvironment> environmentProvider;

  public PaymentApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider, Provider<UserApiClient> userApiClientProvider, Provider<ProfileEnvironment> environmentProvider) {  
    this.clientProvider = clientProvider;
    this.userApiClientProvider = userApiClientProvider;
    this.environmentProvider = environmentProvider;
  }

  /**
   * Each call builds a new instance; nothing is kept between calls.
   */
  @Override
  public PaymentApiClientImpl get() {  
    return provideInstance(clientProvider, userApiClientProvider, environmentProvider);
  }
  
  public static PaymentApiClientImpl provideInstance(Provider<OAuthApiClient> clientProvider, Provider<UserApiClient> userApiClientProvider, Provider<ProfileEnvironment> environmentProvider) {  
    // The arguments go in the order the constructor declares: client, user client, then
    // environment.
    return new PaymentApiClientImpl(clientProvider.get(), userApiClientProvider.get(), environmentProvider.get());
  }

  public static PaymentApiClientImpl_Factory create(Provider<OAuthApiClient> clientProvider, Provider<UserApiClient> userApiClientProvider, Provider<ProfileEnvironment> environmentProvider) {  
    return new PaymentApiClientImpl_Factory(clientProvider, userApiClientProvider, environmentProvider);
  }
}
