package com.evtetec.shdr.support_lib.model;

/**
 * Describes a park. The three resource-id getters return Android string resource ids that callers
 * resolve. getDefaultPark returns another instance of this same type.
 */
public interface FastPassParks {

    /**
     * @return the facility id
     */
    String getFacilityId();

    /**
     * @return the facility db id
     */
    String getFacilityDbId();

    /**
     * @return the names of the parks
     */
    String getName();

    /**
     * @return the string resource id of the park name
     */
    int getNameResourceId();

    /**
     * @return current ordinal
     */
    int getOrdinal();

    /**
     * @return a default park
     */

    FastPassParks getDefaultPark();
    /**
     * @return the string resource id of the experience
     */
    int getExperienceResourceId();

    /**
     * @return the string resource id of the park
     */
    int getParkResourceId();

}
