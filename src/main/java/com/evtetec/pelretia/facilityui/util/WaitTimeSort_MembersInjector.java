/*
 * Dagger members injector that fills the facilityDAO field of an already built WaitTimeSort.
 */
package com.evtetec.pelretia.facilityui.util;

import com.evtetec.pelretia.facility.dao.FacilityDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitTimeSort_MembersInjector implements MembersInjector<WaitTimeSort> {
  private final Provider<FacilityDAO> facilityDAOProvider;

  public WaitTimeSort_MembersInjector(Provider<FacilityDAO> facilityDAOProvider) {
    this.facilityDAOProvider = facilityDAOProvider;
  }

  public static MembersInjector<WaitTimeSort> create(Provider<FacilityDAO> facilityDAOProvider) {
    return new WaitTimeSort_MembersInjector(facilityDAOProvider);
  }

  @Override
  public void injectMembers(WaitTimeSort instance) {
    // Each injection asks the provider for a DAO; whether that is shared depends on the provider.
    injectFacilityDAO(instance, facilityDAOProvider.get());
  }

  public static void injectFacilityDAO(WaitTimeSort instance, FacilityDAO facilityDAO) {
    // Direct field write; the field cannot be private for this to compile.
    instance.facilityDAO = facilityDAO;
  }
}
