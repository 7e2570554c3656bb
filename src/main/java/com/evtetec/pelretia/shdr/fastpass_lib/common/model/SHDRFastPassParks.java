/*
 * Defines the single SHDR park as a FastPassParks constant. It carries its facility id, a name
 * string resource, and two drawable resources; both drawables are the same banner for park and
 * experience.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.model;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.FastPassParks;
import com.evtetec.pelretia.shdr.fastpass_lib.R;

public enum  SHDRFastPassParks implements FastPassParks{
    SHDR_PARK("shdr", R.string.shanghai_disneyland_park,
            R.drawable.shdr_banner_park,
            R.drawable.shdr_banner_park);

    private String facilityId;
    private int nameResourceId;
    private int parkResourceId;
    private int experienceResourceId;

    SHDRFastPassParks(String facilityId, int nameResourceId, int parkResourceId, int experienceResourceId) {
        this.facilityId = facilityId;
        this.nameResourceId = nameResourceId;
        this.parkResourceId = parkResourceId;
        this.experienceResourceId = experienceResourceId;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public String getFacilityDbId() {
        // The char joins through string concatenation, so facilityId shdr gives
        // shdr;entityType=theme-park.
        return facilityId + ';' + "entityType=theme-park";
    }

    public int getNameResourceId() {
        return nameResourceId;
    }

    public int getParkResourceId() {
        return parkResourceId;
    }

    public int getExperienceResourceId() {
        return experienceResourceId;
    }

    public String getName() {
        // Returns the constant's declared name, SHDR_PARK, not the localized string.
        return name();
    }

    /**
     * Return the order of the Park in the enum
     */
    @Override
    public int getOrdinal() {
        // With one constant, this is always 0.
        return this.ordinal();
    }

    /**
     * Return the default Park in the Enum
     */
    @Override
    public FastPassParks getDefaultPark() {
        // Always returns the one constant, whichever instance it is called on.
        return SHDRFastPassParks.SHDR_PARK;
    }
}
