/*
 * Wraps the list of facilities reported as added; the list stays null until it is set.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class FacilityModifyDTO {

    List<FacilityDTO> added;

    public List<FacilityDTO> getAdded() {
        return added;
    }

    public void setAdded(List<FacilityDTO> added) {
        this.added = added;
    }
}
