/*
 * Adapts a FacilityFacet to the FinderFacetItem contract. The facet's URL-friendly id becomes the
 * item id and its value becomes the display value. Two items are equal when the facet's category,
 * URL-friendly id and value all match, ignoring case.
 */
package com.evtetec.pelretia.facilityui.model.finderfilter;

import com.evtetec.pelretia.facility.model.FacilityFacet;
import com.google.common.base.Preconditions;

public class FacilityFinderFacetItem implements FinderFacetItem {

    private FacilityFacet facilityFacet;

    public FacilityFinderFacetItem(FacilityFacet facilityFacet) {
        // The facet is required: a null argument throws NullPointerException here, so the getters
        // can rely on it being present.
        this.facilityFacet = Preconditions.checkNotNull(facilityFacet);
    }

    @Override
    public String getId() {
        return facilityFacet.getUrlFriendlyId();
    }

    @Override
    public String getValue() {
        return facilityFacet.getValue();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FacilityFinderFacetItem that = (FacilityFinderFacetItem) o;

        final String thisCategory = this.facilityFacet.getCategory();
        final String thisUrlFriendlyId = this.facilityFacet.getUrlFriendlyId();
        final String thisValue = this.facilityFacet.getValue();

        // Each of the three fields must be non-null on this side and match ignoring case, so
        // "Dining" equals "dining". A null category makes two distinct instances unequal even when
        // both are null.
        if (thisCategory == null || !thisCategory.equalsIgnoreCase(that.facilityFacet.getCategory())) {
            return false;
        }
        if (thisUrlFriendlyId == null || !thisUrlFriendlyId.equalsIgnoreCase(that.facilityFacet.getUrlFriendlyId())) {
            return false;
        }
        if (thisValue == null || !thisValue.equalsIgnoreCase(that.facilityFacet.getValue())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return this.facilityFacet.hashCode();
    }

}
