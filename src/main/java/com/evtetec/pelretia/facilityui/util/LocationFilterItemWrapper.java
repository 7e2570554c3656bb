/*
 * Serializable holder that bundles a LocationFilterItem with the name and facility id a finder
 * entry shows for it. LocationFinderFacetItem reads these as its value and id.
 */
package com.evtetec.pelretia.facilityui.util;

import com.evtetec.pelretia.facilityui.model.finderfilter.LocationFilterItem;
import com.google.common.base.Preconditions;

import java.io.Serializable;

public class LocationFilterItemWrapper implements Serializable {

    private LocationFilterItem locationFilterItem;

    private String name;

    private String facilityId;

    public LocationFilterItemWrapper(LocationFilterItem locationFilterItem, String name, String facilityId) {
        // Only the item is required; the name and facility id are stored as given, null included.
        Preconditions.checkNotNull(locationFilterItem);
        this.locationFilterItem = locationFilterItem;
        this.name = name;
        this.facilityId = facilityId;
    }

    public LocationFilterItem getLocationFilterItem() {
        return locationFilterItem;
    }

    public String getName() {
        return name;
    }

    public String getFacilityId() {
        return facilityId;
    }
}
