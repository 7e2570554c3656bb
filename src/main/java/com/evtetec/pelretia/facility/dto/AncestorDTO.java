/*
 * Links an id to a facility type. The getAncestor methods scan lists of these and match on the
 * type.
 */
package com.evtetec.pelretia.facility.dto;

import com.evtetec.pelretia.facility.dto.FacilityDTO.DataFacilityType;

public class AncestorDTO {

    private String id;
    private DataFacilityType type;

    public String getId() {
        return id;
    }

    public DataFacilityType getType() {
        return type;
    }
}
