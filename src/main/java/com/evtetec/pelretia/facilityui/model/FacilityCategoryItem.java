/*
 * Pairs a FacilityType with the FacilityCategoryDTO it belongs to. Both are set once in the
 * constructor and have no setters, so callers cannot repoint an item after creating it.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facility.dto.FacilityCategoryDTO;

public class FacilityCategoryItem {

    private FacilityType facilityType;
    private FacilityCategoryDTO facilityCategoryDTO;

    public FacilityCategoryItem(FacilityType facilityType, FacilityCategoryDTO facilityCategoryDTO) {
        this.facilityType = facilityType;
        this.facilityCategoryDTO = facilityCategoryDTO;
    }

    public FacilityType getFacilityType() {
        return facilityType;
    }

    public FacilityCategoryDTO getFacilityCategoryDTO() {
        return facilityCategoryDTO;
    }
}
