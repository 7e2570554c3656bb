/*
 * Builds SHDRPremiumReviewAndPurcharUtils objects for Dagger from a FacilityDAO provider and a
 * provider of a FacilityType list. Each get call pulls one value from each provider and passes
 * both to the constructor. create wraps the providers in a factory, and
 * newSHDRPremiumReviewAndPurcharUtils builds an instance straight from values the caller already
 * holds.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.utils;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facilityui.model.FacilityType;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class SHDRPremiumReviewAndPurcharUtils_Factory implements Factory<SHDRPremiumReviewAndPurcharUtils> {
  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<List<FacilityType>> facilityTypesProvider;

  public SHDRPremiumReviewAndPurcharUtils_Factory(Provider<FacilityDAO> facilityDAOProvider,
      Provider<List<FacilityType>> facilityTypesProvider) {
    this.facilityDAOProvider = facilityDAOProvider;
    this.facilityTypesProvider = facilityTypesProvider;
  }

  @Override
  public SHDRPremiumReviewAndPurcharUtils get() {
    return provideInstance(facilityDAOProvider, facilityTypesProvider);
  }

  public static SHDRPremiumReviewAndPurcharUtils provideInstance(
      Provider<FacilityDAO> facilityDAOProvider, Provider<List<FacilityType>> facilityTypesProvider) {
    // Both providers are resolved on every call, DAO first, so this factory keeps no instance
    // between calls; any sharing must come from the providers themselves.
    return new SHDRPremiumReviewAndPurcharUtils(facilityDAOProvider.get(), facilityTypesProvider.get());
  }

  public static SHDRPremiumReviewAndPurcharUtils_Factory create(
      Provider<FacilityDAO> facilityDAOProvider, Provider<List<FacilityType>> facilityTypesProvider) {
    return new SHDRPremiumReviewAndPurcharUtils_Factory(facilityDAOProvider, facilityTypesProvider);
  }

  public static SHDRPremiumReviewAndPurcharUtils newSHDRPremiumReviewAndPurcharUtils(
      FacilityDAO facilityDAO, List<FacilityType> facilityTypes) {
    return new SHDRPremiumReviewAndPurcharUtils(facilityDAO, facilityTypes);
  }
}
