/*
 * Carries a single facility id that is set in the constructor and can be replaced through
 * setFacilityId; the class has no other state.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class UpsellRequestBody implements Serializable{
    private String facilityId;

    public UpsellRequestBody(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityId() {
        return facilityId;
    }
}
