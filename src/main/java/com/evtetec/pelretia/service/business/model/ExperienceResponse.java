/*
 * Serializable value holding five strings that place an experience: park id, location type and id,
 * facility type and facility. NonStandardPartyTransformer hands the list of these from each
 * NonStandardEntitlementResponse to ExperienceTransformer; the object itself only stores and
 * returns its constructor arguments.
 */
package com.evtetec.pelretia.service.business.model;

import java.io.Serializable;

/**
 * See {@link NonStandardEntitlementResponse}
 */
public class ExperienceResponse implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private final String parkId;
    private final String locationType;
    private final String locationId;
    private final String facilityType;
    private final String facility;

    public ExperienceResponse(String parkId, String locationType, String locationId, String facilityType,
            String facility) {
        super();
        this.parkId = parkId;
        this.locationType = locationType;
        this.locationId = locationId;
        this.facilityType = facilityType;
        this.facility = facility;
    }

    public String getFacility() {
        return facility;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationType() {
        return locationType;
    }

    public String getParkId() {
        return parkId;
    }

}
