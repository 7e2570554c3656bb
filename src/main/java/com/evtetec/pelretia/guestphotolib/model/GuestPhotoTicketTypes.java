package com.evtetec.pelretia.guestphotolib.model;

/**
 * Kind of entitlement a guest's photos belong to; the backend sends the name in any case.
 */
public enum GuestPhotoTicketTypes {
    TICKET("TICKET"),
    PASS("PASS");

    private final String ticketType;

    GuestPhotoTicketTypes(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getTicketType() {
        return ticketType;
    }

    /**
     * "TICKET" becomes "Ticket".
     */
    public String getFirstUpperTicketType() {
        return ticketType.substring(0, 1).toUpperCase() + ticketType.substring(1).toLowerCase();
    }
}
