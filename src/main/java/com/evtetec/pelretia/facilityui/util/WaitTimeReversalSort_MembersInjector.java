/*
 * Dagger members injector that sets the facilityDAO field of an existing WaitTimeReversalSort from
 * a FacilityDAO provider.
 */
package com.evtetec.pelretia.facilityui.util;

import com.evtetec.pelretia.facility.dao.FacilityDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitTimeReversalSort_MembersInjector
    implements MembersInjector<WaitTimeReversalSort> {
  private final Provider<FacilityDAO> facilityDAOProvider;

  public WaitTimeReversalSort_MembersInjector(Provider<FacilityDAO> facilityDAOProvider) {
    this.facilityDAOProvider = facilityDAOProvider;
  }

  public static MembersInjector<WaitTimeReversalSort> create(Provider<FacilityDAO> facilityDAOProvider) {
    return new WaitTimeReversalSort_MembersInjector(facilityDAOProvider);
  }

  @Override
  public void injectMembers(WaitTimeReversalSort instance) {
    // Fetches a DAO from the provider on each call, then writes it straight into the field.
    injectFacilityDAO(instance, facilityDAOProvider.get());
  }

  public static void injectFacilityDAO(WaitTimeReversalSort instance, FacilityDAO facilityDAO) {
    // Writes the field directly, so that field must be visible to this package and cannot be
    // private.
    instance.facilityDAO = facilityDAO;
  }
}
