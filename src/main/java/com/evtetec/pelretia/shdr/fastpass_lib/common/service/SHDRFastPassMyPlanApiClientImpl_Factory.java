/*
 * Dagger Factory that builds a new SHDRFastPassMyPlanApiClientImpl each time get is called,
 * reading each dependency from its Provider at that moment. create wraps the providers, and the
 * static methods let callers build an instance directly.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.service;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SHDRFastPassMyPlanApiClientImpl_Factory implements Factory<SHDRFastPassMyPlanApiClientImpl> {
    /**
     * Providers are stored instead of values, so every get resolves the dependencies anew; any
     * reuse depends on how each provider is scoped.
     */
    private final Provider<OAuthApiClient> clientProvider;

    private final Provider<ProfileEnvironment> profileEnvironmentProvider;

    private final Provider<Time> timeProvider;

    public SHDRFastPassMyPlanApiClientImpl_Factory(
        Provider<OAuthApiClient> clientProvider,
        Provider<ProfileEnvironment> profileEnvironmentProvider,
        Provider<Time> timeProvider) {  
    this.clientProvider = clientProvider;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
    this.timeProvider = timeProvider;
      
  }

  @Override
  public SHDRFastPassMyPlanApiClientImpl get() {  
    // The factory caches nothing, so each call returns a separate instance.
    return provideInstance(clientProvider, profileEnvironmentProvider, timeProvider);
  }
  
  public static SHDRFastPassMyPlanApiClientImpl provideInstance(
      Provider<OAuthApiClient> clientProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider,
      Provider<Time> timeProvider) {    
    // Java evaluates arguments left to right, so the providers are queried in the order client,
    // profile environment, time.
    return new SHDRFastPassMyPlanApiClientImpl(clientProvider.get(), profileEnvironmentProvider.get(), timeProvider.get());
  }
  
  public static SHDRFastPassMyPlanApiClientImpl_Factory create(
      Provider<OAuthApiClient> clientProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider,
      Provider<Time> timeProvider) {  
    // Only stores the providers; nothing is resolved until get is called.
    return new SHDRFastPassMyPlanApiClientImpl_Factory(clientProvider, profileEnvironmentProvider, timeProvider);
  }

  /**
   * Skips providers entirely and takes ready dependency values.
   */
  public static SHDRFastPassMyPlanApiClientImpl newSHDRFastPassMyPlanApiClientImpl(OAuthApiClient client, ProfileEnvironment profileEnvironment, Time time) {    
    return new SHDRFastPassMyPlanApiClientImpl(client, profileEnvironment, time);
  }
}
