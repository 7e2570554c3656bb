/*
 * Mutable record of one standby pass slot: a mapping id, facility id and type, start and end times
 * kept as strings, and an operating flag, each with a getter and a setter. Unlike most of its
 * neighbours here, it does not implement Serializable.
 */
package com.evtetec.pelretia.facilityui.model;

public class StandbyPass {

    private String mappingId;
    private String facilityId;
    private String facilityType;
    private String startTime;
    private String endTime;
    private  boolean operating;

    public String getMappingId() {
        return this.mappingId;
    }

    public String getFacilityId() {
        return this.facilityId;
    }

    public String getFacilityType() {
        return this.facilityType;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public boolean isOperating() {
        return this.operating;
    }

    public void setMappingId(String mappingId) {
        this.mappingId = mappingId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOperating(boolean operating) {
        this.operating = operating;
    }

    /**
     * Delegates to Object's toString, so it prints the class name and identity hash code rather
     * than any field values.
     */
    public String toString() {
        return super.toString();
    }
}
