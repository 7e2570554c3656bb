/*
 * Mutable holder for one facility's operating window: facility id and type, start and end times
 * kept as plain strings, and an operating flag, all written through setters and read back through
 * getters.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public class OperationSchedule implements Serializable {

    private String facilityId;
    private String facilityType;
    private String startTime;
    private String endTime;
    private boolean isOperating;
    /**
     * There is no setter for this field, so nothing in this class changes it from its initializer.
     */
    private String mappingId = "";

    public String getFacilityId() {
        return facilityId;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public String getMappingId() {
        return mappingId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean getIsOperating() {
        return isOperating;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    /**
     * Times are stored exactly as given; no format is checked, and no order between start and end
     * is enforced.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOperating(boolean operating) {
        isOperating = operating;
    }
}
