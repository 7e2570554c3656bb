package com.evtetec.pelretia.facilityui.model;

/**
 * A facet id of entertainment listed on the park hours screen, and the section it is listed in.
 */
public interface ParkHoursFacets {

    ParkHoursFacetsTypes getType();

    String getFacetId();

    enum ParkHoursFacetsTypes {
        PARADES,
        FIREWORKS_NIGHTTIME_SPECTACULAR,
        SHOWS_STAGE_SHOWS
    }
}
