/*
 * Supplies DLRFastPassMyPlanApiClientImpl objects from three stored providers. get() forwards to
 * provideInstance, which resolves the OAuth client, profile environment and time providers in that
 * order and calls the constructor. create() builds the factory itself.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DLRFastPassMyPlanApiClientImpl_Factory implements Factory<DLRFastPassMyPlanApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;

  private final Provider<ProfileEnvironment> profileEnvironmentProvider;

  private final Provider<Time> timeProvider;

  public DLRFastPassMyPlanApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<Time> timeProvider) {
    this.clientProvider = clientProvider;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
    this.timeProvider = timeProvider;
  }

  /**
   * Returns a fresh object on each call; the factory holds no instance.
   */
  @Override
  public DLRFastPassMyPlanApiClientImpl get() {
    return provideInstance(clientProvider, profileEnvironmentProvider, timeProvider);
  }

  public static DLRFastPassMyPlanApiClientImpl provideInstance(
      Provider<OAuthApiClient> clientProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<Time> timeProvider) {
    // Argument order must match the constructor's parameter order. Because all three types differ,
    // reordering the constructor fails compilation here rather than passing the wrong values.
    return new DLRFastPassMyPlanApiClientImpl(clientProvider.get(), profileEnvironmentProvider.get(), timeProvider.get());
  }

  public static DLRFastPassMyPlanApiClientImpl_Factory create(
      Provider<OAuthApiClient> clientProvider,
      Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<Time> timeProvider) {
    return new DLRFastPassMyPlanApiClientImpl_Factory(clientProvider, profileEnvironmentProvider, timeProvider);
  }
}
