/*
 * Sets the single facilityDAO field of a TrisectionCellWrapper: the constructor keeps a Dagger
 * provider, and each injectMembers call asks it for a FacilityDAO and writes that value through
 * injectFacilityDAO.
 */
package com.evtetec.pelretia.park.tangram.widget;

import com.evtetec.pelretia.facility.dao.FacilityDAO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrisectionCellWrapper_MembersInjector implements MembersInjector<TrisectionCellWrapper> {
    private final Provider<FacilityDAO> facilityDAOProvider;

    public static MembersInjector<TrisectionCellWrapper> create(
            Provider<FacilityDAO> facilityDAOProvider) {
        return new TrisectionCellWrapper_MembersInjector(facilityDAOProvider);
    }

    /**
     * Writes the field directly, so a caller that already holds a FacilityDAO can skip the
     * provider.
     */
    public static void injectFacilityDAO(TrisectionCellWrapper instance, FacilityDAO facilityDAO) {
        instance.facilityDAO = facilityDAO;
    }

    @Override
    public void injectMembers( TrisectionCellWrapper instance) {
        injectFacilityDAO(instance, facilityDAOProvider.get());
    }

    public TrisectionCellWrapper_MembersInjector(Provider<FacilityDAO> facilityDAOProvider) {
        this.facilityDAOProvider = facilityDAOProvider;
    }
}
