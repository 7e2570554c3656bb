/*
 * Builds AuthenticationApiClient instances for the Dagger graph. get() reads one HttpApiClient and
 * one AuthEnvironment from the two providers and passes them to the constructor, so every call
 * produces a new client. The static create and newAuthenticationApiClient helpers build the
 * factory, or the client, directly.
 */
package com.evtetec.pelretia.httpclient.authentication;

import com.evtetec.pelretia.httpclient.HttpApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationApiClient_Factory implements Factory<AuthenticationApiClient> {
  private final Provider<HttpApiClient> clientProvider;
  private final Provider<AuthEnvironment> environmentProvider;

  public AuthenticationApiClient_Factory(Provider<HttpApiClient> clientProvider,
      Provider<AuthEnvironment> environmentProvider) {  
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public AuthenticationApiClient get() {  
    return provideInstance(clientProvider, environmentProvider);
  }

  public static AuthenticationApiClient provideInstance(Provider<HttpApiClient> clientProvider, Provider<AuthEnvironment> environmentProvider) {  
    // Providers are read in argument order, client first. Whether repeated calls share an
    // HttpApiClient or AuthEnvironment depends on the providers, not on this factory.
    return new AuthenticationApiClient(clientProvider.get(), environmentProvider.get());
  }

  public static AuthenticationApiClient_Factory create(Provider<HttpApiClient> clientProvider, Provider<AuthEnvironment> environmentProvider) {  
    return new AuthenticationApiClient_Factory(clientProvider, environmentProvider);
  }

  public static AuthenticationApiClient newAuthenticationApiClient(HttpApiClient client, AuthEnvironment environment) {  
    return new AuthenticationApiClient(client, environment);
  }
}
