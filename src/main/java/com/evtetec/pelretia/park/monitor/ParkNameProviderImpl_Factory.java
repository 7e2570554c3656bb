/*
 * Builds ParkNameProviderImpl for Dagger from a FacilityDAO provider.
 */
package com.evtetec.pelretia.park.monitor;

import com.evtetec.pelretia.facility.dao.FacilityDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkNameProviderImpl_Factory implements Factory<ParkNameProviderImpl> {

    private final Provider<FacilityDAO> facilityDAOProvider;

    public ParkNameProviderImpl_Factory(Provider<FacilityDAO> facilityDAOProvider) {
        assert facilityDAOProvider != null;
        this.facilityDAOProvider = facilityDAOProvider;
    }


    @Override
    public ParkNameProviderImpl get() {

        // No instance is kept here: each get() asks the provider for a DAO and constructs a new
        // ParkNameProviderImpl around it.
        return new ParkNameProviderImpl(facilityDAOProvider.get());
    }

    public static Factory<ParkNameProviderImpl> create(Provider<FacilityDAO> facilityDAOProvider) {
        return new ParkNameProviderImpl_Factory(facilityDAOProvider);
    }
}
