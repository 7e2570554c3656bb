/*
 * Dagger factory that builds DefaultFacilityDetailsProvider instances. create wraps the supplied
 * FacilityUIManager provider, and each get call resolves that provider and constructs a new
 * provider object, so no instance is cached here.
 */
package com.evtetec.pelretia.facilityui.fragments.detail.config.data;

import com.evtetec.pelretia.facilityui.manager.FacilityUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory implements Factory<FacilityDetailsProvider.DefaultFacilityDetailsProvider> {
  private final Provider<FacilityUIManager> facilityUIManagerProvider;

  public FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory(Provider<FacilityUIManager> facilityUIManagerProvider) {  
    this.facilityUIManagerProvider = facilityUIManagerProvider;
  }

  @Override
  public FacilityDetailsProvider.DefaultFacilityDetailsProvider get() {  
    return provideInstance(facilityUIManagerProvider);
  }

  /**
   * Static path that needs no factory instance. The manager is pulled from the provider at call
   * time, so the manager's scoping is decided by that provider, not here.
   */
  public static FacilityDetailsProvider.DefaultFacilityDetailsProvider provideInstance(Provider<FacilityUIManager> facilityUIManagerProvider) {  
    return new FacilityDetailsProvider.DefaultFacilityDetailsProvider(facilityUIManagerProvider.get());
  }

  public static FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory create(Provider<FacilityUIManager> facilityUIManagerProvider) {  
    return new FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory(facilityUIManagerProvider);
  }
}
