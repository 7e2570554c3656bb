/*
 * Contract for a park entry that exposes its identifiers, display name, resource ids, ordinal and
 * default park.
 */
package com.evtetec.pelretia.support.models;

public interface FastPassParks {
    FastPassParks getDefaultPark();

    int getExperienceResourceId();

    String getFacilityDbId();

    String getFacilityId();

    String getName();

    int getNameResourceId();

    int getOrdinal();

    int getParkResourceId();
}
