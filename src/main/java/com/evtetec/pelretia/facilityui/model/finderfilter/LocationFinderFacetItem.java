/*
 * Adapts a LocationFilterItemWrapper to the FinderFacetItem contract, taking the id and display
 * value from the wrapper's facility id and name. Equality instead compares the facility id of the
 * inner LocationFilterItem, and getLocationFinderItem hands that inner item back.
 */
package com.evtetec.pelretia.facilityui.model.finderfilter;

import com.evtetec.pelretia.facilityui.util.LocationFilterItemWrapper;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

public class LocationFinderFacetItem implements FinderFacetItem {

    private LocationFilterItemWrapper locationFilterItemWrapper;

    public LocationFinderFacetItem(LocationFilterItemWrapper locationFilterItemWrapper) {
        // A null wrapper is rejected here, though its name and facility id may still be null.
        Preconditions.checkNotNull(locationFilterItemWrapper);
        this.locationFilterItemWrapper = locationFilterItemWrapper;
    }

    @Override
    public String getId() {
        return locationFilterItemWrapper.getFacilityId();
    }

    @Override
    public String getValue() {
        return locationFilterItemWrapper.getName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LocationFinderFacetItem that = (LocationFinderFacetItem) o;

        // Objects.equal treats two null facility ids as equal, so items whose inner items both
        // lack an id match each other.
        return Objects.equal(locationFilterItemWrapper.getLocationFilterItem().getFacilityId(),
                that.locationFilterItemWrapper.getLocationFilterItem().getFacilityId());
    }

    @Override
    public int hashCode() {
        return locationFilterItemWrapper.hashCode();
    }

    /**
     * Callers use this to reach the underlying filter item rather than the wrapper's display
     * fields.
     */
    public LocationFilterItem getLocationFinderItem() {
        return this.locationFilterItemWrapper.getLocationFilterItem();
    }

}
