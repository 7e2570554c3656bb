/*
 * Produces the FacilitySearchApiClient binding by passing a FacilitySearchApiClientImpl from its
 * provider to ParkLibModule.providesFacilitySearch. Unlike the wait times and facility manager
 * factories, no ProxyFactory is involved, so the module builds its result from the implementation
 * alone. The provider is resolved and the module is called on every get().
 */
package com.evtetec.pelretia.park;

import com.evtetec.pelretia.facility.business.FacilitySearchApiClient;
import com.evtetec.pelretia.facility.business.FacilitySearchApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesFacilitySearchFactory
    implements Factory<FacilitySearchApiClient> {
  private final ParkLibModule module;

  /**
   * Named managerProvider, but it supplies a FacilitySearchApiClientImpl, not a manager.
   */
  private final Provider<FacilitySearchApiClientImpl> managerProvider;

  public ParkLibModule_ProvidesFacilitySearchFactory(
      ParkLibModule module, Provider<FacilitySearchApiClientImpl> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public FacilitySearchApiClient get() {
    return provideInstance(module, managerProvider);
  }

  public static FacilitySearchApiClient provideInstance(
      ParkLibModule module, Provider<FacilitySearchApiClientImpl> managerProvider) {
    // The implementation is obtained only here, so a failure in its provider surfaces from get()
    // rather than from create().
    return proxyProvidesFacilitySearch(module, managerProvider.get());
  }

  public static ParkLibModule_ProvidesFacilitySearchFactory create(
      ParkLibModule module, Provider<FacilitySearchApiClientImpl> managerProvider) {
    return new ParkLibModule_ProvidesFacilitySearchFactory(module, managerProvider);
  }

  public static FacilitySearchApiClient proxyProvidesFacilitySearch(
      ParkLibModule instance, FacilitySearchApiClientImpl facilityManager) {
    // The facilityManager argument is the search client implementation; only the returned client
    // is null-checked.
    return Preconditions.checkNotNull(
        instance.providesFacilitySearch(facilityManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
