/*
 * A serializable group of facility facets under one category and legend, made only through the
 * nested Builder, whose build() hands its collected values to the private constructor.
 */
package com.evtetec.pelretia.facility.model;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public class FacilityFacetGroup implements Serializable{
    
    private static final long serialVersionUID = 1l;
    
    private String facetCategory;
    private String legend;
    /**
     * The constructor always replaces this empty default with the builder's list, so a group built
     * without calling facetList() returns null.
     */
    private List<FacilityFacet> facetList = Lists.<FacilityFacet>newArrayList();

    private FacilityFacetGroup(Builder builder) {
        facetCategory = builder.facetCategory;
        legend = builder.legend;
        // The list reference is stored as given, not copied, so later changes to the caller's list
        // show up in the group.
        facetList = builder.facetList;
    }

    public String getLegend() {
        return legend;
    }

    public List<FacilityFacet> getFacetList() {
        return facetList;
    }

    public static final class Builder {
        private String facetCategory;
        private String legend;
        private List<FacilityFacet> facetList;


        public Builder() {
            // Do nothing.
        }
        
        public Builder facetCategory(String facetCategory) {
            this.facetCategory = facetCategory;
            return this;    
        }
        
        public Builder legend(String legend) {
            this.legend = legend;
            return this;
        }
        
        public Builder facetList(List<FacilityFacet> facetList) {
            this.facetList = facetList;
            return this;
        }

        /**
         * Each call makes a new group from the current builder state; groups built from one
         * builder share the same list object.
         */
        public FacilityFacetGroup build() {
            return new FacilityFacetGroup(this);
        }
    }
}
