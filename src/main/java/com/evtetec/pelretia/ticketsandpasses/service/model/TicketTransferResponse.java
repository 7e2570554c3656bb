/*
 * Read-only view of a ticket transfer result: status, ticket type name, expiry date, days left,
 * guest email and reason, all as strings.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

public class TicketTransferResponse {
    /**
     * No constructor or setter assigns these fields, so they stay null unless set by reflection.
     */
    private String status;
    private String ticketTypeName;
    private String expiryDate;
    private String numberDaysLeft;
    private String guestEmail;
    private String reason;

    public String getStatus() {
        return status;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getNumberDaysLeft() {
        return numberDaysLeft;
    }

    public String getGuestEmail() {
        return guestEmail;
    }

    public String getReason() {
        return reason;
    }
}
