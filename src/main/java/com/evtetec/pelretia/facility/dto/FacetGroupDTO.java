/*
 * Holds one facet group: its grouping, key, legend and facet list. Every getter returns its field
 * as stored, null included.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class FacetGroupDTO {

    private String grouping;
    private String facetGroupKey;
    private String legend;
    private List<FacetDTO> facets;

    public List<FacetDTO> getFacets() {
        return facets;
    }

    public String getFacetGroupKey() {
        return facetGroupKey;
    }

    public String getLegend() {
        return legend;
    }

    public String getGrouping() {
        return grouping;
    }
}
