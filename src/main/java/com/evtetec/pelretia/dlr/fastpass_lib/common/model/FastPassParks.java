/*
 * Describes a park by its facility ids, ordinal, display name and resource ids, and names a
 * default park.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

public interface FastPassParks {
    String getFacilityId();

    String getFacilityDbId();

    int getOrdinal();

    int getNameResourceId();

    int getParkResourceId();

    int getExperienceResourceId();

    String getName();

    FastPassParks getDefaultPark();
}
