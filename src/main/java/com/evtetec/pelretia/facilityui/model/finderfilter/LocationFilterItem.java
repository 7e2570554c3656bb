package com.evtetec.pelretia.facilityui.model.finderfilter;

import com.evtetec.pelretia.facilityui.R;

import java.io.Serializable;

/**
 * A location the finder can be filtered by, and the string resource of the group it is listed
 * under in the filter.
 */
public interface LocationFilterItem extends Serializable {

    /**
     * The group of locations that belong to no sub-category.
     */
    int NO_GROUPING = R.string.location;

    String getFacilityId();

    int getSubCategory();
}
