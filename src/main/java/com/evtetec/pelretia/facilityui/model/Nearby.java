package com.evtetec.pelretia.facilityui.model;

import java.io.Serializable;
import java.util.List;

/**
 * Read-only pair of a title and a list of NearbyFacility entries; toString joins the title
 * directly to the list's own string form.
 */
public class Nearby implements Serializable {
    private String title;
    private List<NearbyFacility> facilities;

    public String getTitle() {
        return this.title;
    }

    public List<NearbyFacility> getFacilities() {
        return this.facilities;
    }

    public String toString() {
        return this.title + this.facilities.toString();
    }
}
