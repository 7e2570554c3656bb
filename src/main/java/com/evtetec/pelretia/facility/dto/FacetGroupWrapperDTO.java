/*
 * Holds a list of facet groups together with a list of type strings.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class FacetGroupWrapperDTO {

    private List<FacetGroupDTO> facetGroups;
    private List<String> types;

    public List<FacetGroupDTO> getFacetGroups() {
        return facetGroups;
    }

    public List<String> getTypes() {
        return types;
    }
}
