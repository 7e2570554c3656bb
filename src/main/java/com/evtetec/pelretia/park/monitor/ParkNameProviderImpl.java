/*
 * Names the theme park that contains a location by asking FacilityDAO for a THEME_PARK facility at
 * its coordinates. When no facility is found, it falls back to a fixed label.
 */
package com.evtetec.pelretia.park.monitor;

import android.location.Location;

import com.evtetec.pelretia.commons.monitor.ParkNameProvider;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParkNameProviderImpl implements ParkNameProvider {

    private final String OUT_OF_PARK = "Out of Park";

    private FacilityDAO facilityDAO;

    @Inject
    public ParkNameProviderImpl(FacilityDAO facilityDAO) {
        this.facilityDAO = facilityDAO;
    }

    @Override
    public String getParkName(Location location) {
        String parkName = OUT_OF_PARK;
        // Longitude goes before latitude, each as a decimal string, and a null location throws
        // NullPointerException here.
        Facility facility = facilityDAO.findFacilityContainingLocation(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()),
                Facility.FacilityDataType.THEME_PARK);
        if (facility != null) {
            parkName = facility.getName();
        }
        return parkName;
    }

}
