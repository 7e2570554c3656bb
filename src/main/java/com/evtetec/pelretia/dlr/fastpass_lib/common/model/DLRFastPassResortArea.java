/*
 * Property enum with a single resort-area constant, giving a name string resource and a facility
 * id through the Property getters.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.facilityui.model.Property;

public enum DLRFastPassResortArea implements Property {

    /**
     * Shares its facility id with DLRFastPassResort.DISNEYLAND_HOTEL, so a lookup by facility id
     * alone cannot tell the two apart.
     */
    DISNEYLAND_RESORT_AREA(R.string.disneyland_resort_area, "334223;entityType=resort");

    private int nameResourceId;
    private String facilityId;

    DLRFastPassResortArea(int nameResourceId, String facilityId) {
        this.nameResourceId = nameResourceId;
        this.facilityId = facilityId;
    }

    @Override
    public int getNameResourceId() {
        return this.nameResourceId;
    }

    @Override
    public String getFacilityId() {
        return this.facilityId;
    }
}
