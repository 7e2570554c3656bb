/*
 * Immutable, serialisable record of one linked ticket: entitlement id and type, ticket
 * description, type and code, admission date, guest id and its type, and status. All of these are
 * plain strings with no Optional wrapping, so any of them may be null.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.io.Serializable;

public class LinkedTicket implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String entitlementId;
    private final String entitlementType;
    private final String ticketDesc;
    private final String ticketType;
    private final String ticketCode;
    private final String admissionDate;
    private final String guestId;
    private final String guestIdType;
    private final String status;

    /**
     * All nine parameters are strings in an order unlike the field order, with admission date
     * first and ticket code last. A swapped argument compiles silently, so callers must follow
     * this exact sequence.
     */
    public LinkedTicket(String entitlementAdmissionDate, String entitlementId, String entitlementType,
                        String guestId, String guestIdType, String status, String ticketDesc, String ticketType,
                        String ticketCode) {
        // The parameter entitlementAdmissionDate is stored as admissionDate.
        this.admissionDate = entitlementAdmissionDate;
        this.entitlementId = entitlementId;
        this.entitlementType = entitlementType;
        this.guestId = guestId;
        this.guestIdType = guestIdType;
        this.status = status;
        this.ticketDesc = ticketDesc;
        this.ticketType = ticketType;
        this.ticketCode = ticketCode;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public String getTicketDesc() {
        return ticketDesc;
    }

    public String getTicketType() { return ticketType; }

    public String getTicketCode() {
        return ticketCode;
    }

    public String getAdmissionDate() {
        return admissionDate;
    }

    public String getGuestId() {
        return guestId;
    }

    public String getGuestIdType() {
        return guestIdType;
    }

    public String getStatus() {
        return status;
    }
}
