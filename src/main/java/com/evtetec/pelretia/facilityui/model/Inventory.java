/*
 * Serializable availability slot for one facility: id, type, start and end times kept as strings,
 * and an available flag. There are no setters, so nothing in this class fills the fields.
 */
package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;

public class Inventory implements Serializable{

    private String facilityId;
    private String facilityType;
    private String startDateTime;
    private String endDateTime;
    private boolean isAvailable;

    public String getFacilityId() {
        return this.facilityId;
    }

    public String getFacilityType() {
        return this.facilityType;
    }

    public String getStartDateTime() {
        return this.startDateTime;
    }

    public String getEndDateTime() {
        return this.endDateTime;
    }

    public boolean isAvailable() {
        return this.isAvailable;
    }

    public String toString() {
        // Joins the fields with no separator; facility F, type T, start S, end E and a true flag
        // print FTSEtrue.
        return this.facilityId + this.facilityType + this.startDateTime + this.endDateTime + this.isAvailable;
    }
}
