/*
 * Resort properties, each pairing a string resource id for its display name with a facility id in
 * the form "<id>;entityType=resort", returned through the Property getters.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.facilityui.model.Property;

public enum DLRFastPassResort implements Property {
    /**
     * getNameResourceId returns -1 for this constant, not a string resource id, so callers that
     * resolve the name must handle it.
     */
    PARADISE_PIER_HOTEL(-1, "334394;entityType=resort"),
    /**
     * Same facility id as DLRFastPassResortArea.DISNEYLAND_RESORT_AREA.
     */
    DISNEYLAND_HOTEL(R.string.disneyland_hotel, "334223;entityType=resort"),
    GRAND_CALIFORNIAN(R.string.grand_california_hotel, "334222;entityType=resort");

    private int nameResourceId;
    private String facilityId;

    DLRFastPassResort(int nameResourceId, String facilityId) {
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
