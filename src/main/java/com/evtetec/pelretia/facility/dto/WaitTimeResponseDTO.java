/*
 * Holds a wait-time response as a list of WaitTimeInfo entries.
 */
package com.evtetec.pelretia.facility.dto;

import com.evtetec.pelretia.facility.model.WaitTimeInfo;

import java.util.List;

public class WaitTimeResponseDTO {

    private List<WaitTimeInfo> entries;

    public List<WaitTimeInfo> getEntries() {
        return entries;
    }

}
