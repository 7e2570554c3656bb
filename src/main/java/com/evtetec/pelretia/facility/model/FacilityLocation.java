/*
 * Ties a facility id to latitude-longitude bounds built from two corners. The constructor is
 * private, so code sets the id and both corners on the Builder and then calls build.
 */
package com.evtetec.pelretia.facility.model;

import com.evtetec.pelretia.commons.utils.LatitudeLongitude;
import com.evtetec.pelretia.commons.utils.LatitudeLongitudeBounds;

import java.io.Serializable;

public class FacilityLocation implements Serializable {

    private static final long serialVersionUID = 1523679711709431501L;

    private String facilityId;
    private LatitudeLongitudeBounds bounds;

    private FacilityLocation(final Builder builder) {
        this.facilityId = builder.facilityId;
        // Both corners must be set before build; a missing corner throws IllegalStateException,
        // while a null facility id is accepted.
        if (builder.southWestLatitudeLongitude == null || builder.northEastLatitudeLongitude == null) {
            throw new IllegalStateException("Missing one or both Latitude Longitude Bounds");
        }
        // The bounds take the south-west corner first and the north-east corner second, whatever
        // order the builder methods were called in.
        bounds = new LatitudeLongitudeBounds(builder.southWestLatitudeLongitude, builder.northEastLatitudeLongitude);
    }

    public String getFacilityId() {
        return facilityId;
    }

    public LatitudeLongitudeBounds getLocationBounds() {
        return bounds;
    }

    public static class Builder {
        private String facilityId;
        private LatitudeLongitude northEastLatitudeLongitude;
        private LatitudeLongitude southWestLatitudeLongitude;

        public Builder facilityId(final String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        /**
         * Each corner call replaces any earlier value for that corner.
         */
        public Builder northEastLatitudeLongitude(final double latitude, final double longitude) {
            northEastLatitudeLongitude = new LatitudeLongitude(latitude, longitude);
            return this;
        }

        public Builder southWestLatitudeLongitude(final double latitude, final double longitude) {
            southWestLatitudeLongitude = new LatitudeLongitude(latitude, longitude);
            return this;
        }

        public FacilityLocation build() {
            return new FacilityLocation(this);
        }
    }
}
