/*
 * One nearby facility, holding its id, a boxed distance and a FacilityDisplayInType, each with a
 * getter and a setter. The distance is a Double and so is null until set.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.facilityui.fragments.detail.constant.FacilityDisplayInType;

import java.io.Serializable;

public class NearbyFacility implements Serializable {

    private String facilityId;
    private Double distance;
    private FacilityDisplayInType displayInType;

    public String getFacilityId() {
        return this.facilityId;
    }

    public Double getDistance() {
        return this.distance;
    }

    public FacilityDisplayInType getDisplayInType() {
        return this.displayInType;
    }

    public void setDisplayInType(FacilityDisplayInType displayInType) {
        this.displayInType = displayInType;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * Concatenates id, distance and display type without separators; id F1 with distance 2.5 and
     * no display type prints F12.5null.
     */
    public String toString() {
        return this.facilityId + this.distance + this.displayInType;
    }
}
