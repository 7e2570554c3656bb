/*
 * Builds UserApiClientImpl from five providers: an OAuth client, a plain HTTP client, profile and
 * push environments, and a time source. get() passes the stored providers to the static
 * provideInstance, which calls each provider once and then the constructor. create only stores
 * providers, so no dependency is resolved until get() runs.
 */
package com.evtetec.pelretia.service.business;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;
import com.evtetec.pelretia.shdr.push_services.model.PushEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserApiClientImpl_Factory implements Factory<UserApiClientImpl> {
  /**
   * Supplies the OAuth client; it goes into the constructor's first argument.
   */
  private final Provider<OAuthApiClient> httpApiClientProvider;
  /**
   * Supplies the plain HTTP client, a type separate from the OAuth client above; it goes into the
   * second argument.
   */
  private final Provider<HttpApiClient> httpClientProvider;
  private final Provider<ProfileEnvironment> profileEnvironmentProvider;
  private final Provider<PushEnvironment> pushEnvironmentProvider;
  private final Provider<Time> timeProvider;

  public UserApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<HttpApiClient> httpClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<PushEnvironment> pushEnvironmentProvider, Provider<Time> timeProvider) {  
    this.httpApiClientProvider = httpApiClientProvider;
    this.httpClientProvider = httpClientProvider;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
    this.pushEnvironmentProvider = pushEnvironmentProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public UserApiClientImpl get() {  
    // Each call gives a new UserApiClientImpl with freshly provided dependencies.
    return provideInstance(httpApiClientProvider, httpClientProvider, profileEnvironmentProvider, pushEnvironmentProvider, timeProvider);
  }
  
  public static UserApiClientImpl provideInstance(Provider<OAuthApiClient> httpApiClientProvider, Provider<HttpApiClient> httpClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<PushEnvironment> pushEnvironmentProvider, Provider<Time> timeProvider) {  
    // Provider values are passed in the constructor's order, so reordering them would pass the
    // wrong dependency into a slot of the same type or fail to compile.
    return new UserApiClientImpl(httpApiClientProvider.get(), httpClientProvider.get(), profileEnvironmentProvider.get(), pushEnvironmentProvider.get(), timeProvider.get());
  }

  public static UserApiClientImpl_Factory create(Provider<OAuthApiClient> httpApiClientProvider, Provider<HttpApiClient> httpClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<PushEnvironment> pushEnvironmentProvider, Provider<Time> timeProvider) {  
    // Only wraps the providers; resolution waits until get() is called.
    return new UserApiClientImpl_Factory(httpApiClientProvider, httpClientProvider, profileEnvironmentProvider, pushEnvironmentProvider, timeProvider);
  }
}
