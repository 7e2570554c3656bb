package com.evtetec.pelretia.facility.dto;

/**
 * A facility reference by id and type, attached to a ticket.
 */
public class TicketsFacilityDTO {

    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
