/*
 * Pairs a facet category type with a legend text so that a filter category can be compared as a
 * value, for example as a map key or a set member. Two wrappers are equal when they have the same
 * type and equal legends. Two null legends count as equal.
 */
package com.evtetec.pelretia.facilityui.model.finderfilter;

import com.evtetec.pelretia.facilityui.model.FacetCategory;
import com.google.common.base.Preconditions;

public class FinderFilterCategoryWrapper {

    private FacetCategory.FacetCategoryTypes facetCategoryType;

    private String categoryLegend;

    public FinderFilterCategoryWrapper(FacetCategory.FacetCategoryTypes facetCategoryType, String categoryLegend) {
        super();
        // The type must be non-null because hashCode calls its hashCode without a check; the
        // legend may be null.
        Preconditions.checkNotNull(facetCategoryType);
        this.facetCategoryType = facetCategoryType;
        this.categoryLegend = categoryLegend;
    }

    public FacetCategory.FacetCategoryTypes getFacetCategoryType() {
        return facetCategoryType;
    }

    public String getCategoryLegend() {
        return categoryLegend;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FinderFilterCategoryWrapper that = (FinderFilterCategoryWrapper) o;

        if (facetCategoryType != that.facetCategoryType) {
            return false;
        }
        return categoryLegend != null ? categoryLegend.equals(that.categoryLegend) : that.categoryLegend == null;
    }

    @Override
    public int hashCode() {
        int result = facetCategoryType.hashCode();
        // Combines both fields with the usual multiplier of 31, where a null legend adds 0, so
        // equal wrappers always hash alike.
        result = 31 * result + (categoryLegend != null ? categoryLegend.hashCode() : 0);
        return result;
    }

}
