/*
 * Enum of two parks, each exposing a facility id plus resource ids for its name, park banner and
 * experience banner through the FastPassParks interface. The facility db id is the facility id
 * with a theme-park entity type suffix appended.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.dlr.fastpass_lib.R;

public enum DLRFastPassParks implements FastPassParks {

    DISNEYLAND_PARK("330339", R.string.disneyland_park, R.drawable.dlr_banner_select_park, R.drawable.dca_banner_select_an_experience),
    DISNEYLAND_CALIFORNIA("336894", R.string.disneyland_california_park, R.drawable.dca_banner_select_park, R.drawable.dca_banner_select_an_experience);

    private String facilityId;
    private int nameResourceId;
    private int parkResourceId;
    private int experienceResourceId;

    private DLRFastPassParks(String facilityId, int nameResourceId, int parkResourceId, int experienceResourceId) {
        this.facilityId = facilityId;
        this.nameResourceId = nameResourceId;
        this.parkResourceId = parkResourceId;
        this.experienceResourceId = experienceResourceId;
    }

    /**
     * exp 330339
     */
    @Override
    public String getFacilityId() {
        return facilityId;
    }

    /**
     * exp 330339;entityType=theme-park
     */
    @Override
    public String getFacilityDbId() {
        // Built on each call; the second constant gives "336894;entityType=theme-park".
        return facilityId + ";entityType=theme-park";
    }

    @Override
    public int getNameResourceId() {
        return nameResourceId;
    }

    @Override
    public int getParkResourceId() {
        return parkResourceId;
    }

    @Override
    public int getExperienceResourceId() {
        return experienceResourceId;
    }

    /**
     * Returns the constant's name, and getOrdinal its declaration position, so renaming or
     * reordering constants changes these values.
     */
    @Override
    public String getName() {
        return name();
    }

    @Override
    public int getOrdinal() {
        return ordinal();
    }

    /**
     * Returns the first constant no matter which constant it is called on.
     */
    @Override
    public FastPassParks getDefaultPark() {
        return DISNEYLAND_PARK;
    }

}
