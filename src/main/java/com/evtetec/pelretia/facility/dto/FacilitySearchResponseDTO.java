/*
 * Holds a search response as a plain list of result strings.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class FacilitySearchResponseDTO {

    private List<String> results;

    public List<String> getResults() {
        return results;
    }

}
