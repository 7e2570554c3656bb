package com.evtetec.pelretia.ticketsandpasses.service.model;

/**
 * Result of assigning an entitlement in a tickerator session. The service answers with a status
 * and, on failure, a reason; local failures are built with the two-argument constructor.
 */
public class TicketsAndPassesAssignEntitlement {

    /**
     * The status the service gives an entitlement it has assigned.
     */
    static final String STATUS_ASSIGNED = "ASSIGNED";

    private String status;
    private String reason;

    public TicketsAndPassesAssignEntitlement(String status, String reason) {
        this.status = status;
        this.reason = reason;
    }

    /**
     * Only the service's ASSIGNED status (any case) counts as success.
     */
    public boolean isSuccess() {
        return STATUS_ASSIGNED.equalsIgnoreCase(status);
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
