/*
 * Titled, toggleable section of nearby facilities. It starts switched on with an empty title and a
 * null list.
 */
package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;
import java.util.List;

public final class NearbyInfo implements Serializable {
    private Boolean toggleOn = true;
    private String title = "";
    private List<? extends NearbyFacility> facilities;

    public final Boolean getToggleOn() {
        return this.toggleOn;
    }

    public final void setToggleOn(Boolean toggleOn) {
        this.toggleOn = toggleOn;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * The unchecked cast exposes the wildcard field as List<NearbyFacility>. It returns the stored
     * list itself, which may be typed to a subtype, so it should only be read through this view.
     */
    public final List<NearbyFacility> getFacilities() {
        return (List<NearbyFacility>) this.facilities;
    }

    public final void setFacilities(List<? extends NearbyFacility> facilities) {
        this.facilities = facilities;
    }
}
