/*
 * Holds one character appearance and is built only through the nested Builder. All fields are
 * final and are copied once from the builder in the private constructor. Builder setters chain,
 * may be called in any order, and may be skipped. A skipped string stays null, and a skipped
 * coordinate stays 0.0. That is also a valid coordinate, so a missing location looks the same as
 * one at latitude 0, longitude 0.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

/**
 * One appearance of a character: when, where and in which land and park. Times are kept as the
 * service time strings.
 */
public final class Appearance implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String characterId;
    private final String facilityId;
    /**
     * Start and end stay as the service's strings and are neither parsed nor compared, so an end
     * earlier than the start is accepted as it is.
     */
    private final String startTime;
    private final String endTime;
    private final String locationName;
    /**
     * No range check is made on the coordinates, so any double, NaN included, is stored as given.
     */
    private final double latitude;
    private final double longitude;
    private final String ancestorLandId;

    private Appearance(Builder builder) {
        characterId = builder.characterId;
        facilityId = builder.facilityId;
        startTime = builder.startTime;
        endTime = builder.endTime;
        locationName = builder.locationName;
        latitude = builder.latitude;
        longitude = builder.longitude;
        ancestorLandId = builder.ancestorLandId;
    }

    public String getCharacterId() {
        return characterId;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAncestorLandId() {
        return ancestorLandId;
    }

    public static final class Builder {
        private String characterId;
        private String facilityId;
        private String startTime;
        private String endTime;
        private String locationName;
        private double latitude;
        private double longitude;
        private String ancestorLandId;

        public Builder characterId(String characterId) {
            this.characterId = characterId;
            return this;
        }

        public Builder facilityId(String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        public Builder startTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder locationName(String locationName) {
            this.locationName = locationName;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder ancestorLandId(String ancestorLandId) {
            this.ancestorLandId = ancestorLandId;
            return this;
        }

        /**
         * Each call makes a new Appearance from the builder's current values; builder changes made
         * afterwards do not reach appearances already built.
         */
        public Appearance build() {
            return new Appearance(this);
        }
    }
}
