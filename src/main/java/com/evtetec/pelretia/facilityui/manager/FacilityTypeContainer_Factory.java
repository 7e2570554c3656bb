/*
 * Builds FacilityTypeContainer instances from two Providers. get reads the list of facility types
 * and the FacilityConfig from them and calls the constructor. The static create and
 * provideInstance do the same construction without first holding a factory object. get itself
 * keeps no instance, so each call returns a new container, whatever scope the class declares.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.facilityui.model.FacilityType;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class FacilityTypeContainer_Factory implements Factory<FacilityTypeContainer> {
  private final Provider<List<FacilityType>> facilityTypesProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  public FacilityTypeContainer_Factory(
      Provider<List<FacilityType>> facilityTypesProvider, Provider<FacilityConfig> facilityConfigProvider) {
    this.facilityTypesProvider = facilityTypesProvider;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public FacilityTypeContainer get() {
    return provideInstance(facilityTypesProvider, facilityConfigProvider);
  }

  public static FacilityTypeContainer provideInstance(
      Provider<List<FacilityType>> facilityTypesProvider, Provider<FacilityConfig> facilityConfigProvider) {
    return new FacilityTypeContainer(
        facilityTypesProvider.get(), facilityConfigProvider.get());
  }

  public static FacilityTypeContainer_Factory create(
      Provider<List<FacilityType>> facilityTypesProvider, Provider<FacilityConfig> facilityConfigProvider) {
    return new FacilityTypeContainer_Factory(facilityTypesProvider, facilityConfigProvider);
  }
}
