/*
 * Read-only, serialisable record of one entitlement: admission date, id and type, plus optional
 * guest, status, ticket, name and link details. Three fields are plain strings, and all the others
 * are Guava Optionals that start as absent(), so a reader calls isPresent() before get(). The
 * class has no setters and no constructor that takes values.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EntitlementData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These three have no initialiser, so they stay null until assigned.
     */
    private String admissionDate;
    private String entitlementId;
    private String entitlementType;
    private Optional<String> guestId = Optional.absent();
    private Optional<String> guestIdType = Optional.absent();
    private Optional<String> reason = Optional.absent();
    /**
     * When present, this holds the related tickets as LinkedTicket records.
     */
    private Optional<List<LinkedTicket>> linkedTickets = Optional.absent();
    private Optional<String> status = Optional.absent();
    private Optional<String> ticketCode = Optional.absent();
    private Optional<String> ticketDesc = Optional.absent();
    private Optional<String> ticketType = Optional.absent();
    private Optional<String> firstName = Optional.absent();
    private Optional<String> lastName = Optional.absent();
    private Optional<String> middleName = Optional.absent();
    /**
     * Maps string names to Link objects, each carrying one href.
     */
    private Optional<Map<String, Link>> links = Optional.absent();

    public String getAdmissionDate() {
        return admissionDate;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getEntitlementType() {
        return entitlementType;
    }

    public Optional<String> getGuestId() {
        return guestId;
    }

    public Optional<String> getGuestIdType() {
        return guestIdType;
    }

    public Optional<String> getReason() {
        return reason;
    }

    public Optional<List<LinkedTicket>> getLinkedTickets() {
        return linkedTickets;
    }

    public Optional<String> getStatus() {
        return status;
    }

    public Optional<String> getTicketCode() {
        return ticketCode;
    }

    public Optional<String> getTicketDesc() {
        return ticketDesc;
    }

    public Optional<String> getTicketType() {
        return ticketType;
    }

    public Optional<String> getFirstName() {
        return firstName;
    }

    public Optional<String> getLastName() {
        return lastName;
    }

    public Optional<String> getMiddleName() {
        return middleName;
    }

    public Optional<Map<String, Link>> getLinks() {
        return links;
    }

    /**
     * Immutable href holder set once by its constructor.
     */
    public static class Link implements Serializable {
        private final String href;

        public Link(String href) {
            this.href = href;
        }

        public String getHref() {
            return href;
        }
    }
}
