package com.evtetec.pelretia.facility.dto;

/**
 * One facet of a facility or of a facet group. group is the facet category, subGroup its optional
 * sub category.
 */
public class FacetDTO {

    private String id;
    private String name;
    private String urlFriendlyId;
    private String group;
    private String subGroup;

    public String getFacetId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrlFriendlyId() {
        return urlFriendlyId;
    }

    public String getGroup() {
        return group;
    }

    public String getSubGroup() {
        return subGroup;
    }
}
