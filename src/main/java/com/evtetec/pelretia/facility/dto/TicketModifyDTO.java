/*
 * Wraps the list of tickets reported as added; the list stays null until it is set.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class TicketModifyDTO {

    List<TicketsDTO> added;

    public List<TicketsDTO> getAdded() {
        return added;
    }

    public void setAdded(List<TicketsDTO> added) {
        this.added = added;
    }
}
