package com.evtetec.pelretia.facilityui.model;

/**
 * A facet category with the string resource of its title (-1 when it has none).
 */
public interface FacetCategoryTitle extends FacetCategory {

    int getDisplayStringResourceId();
}
