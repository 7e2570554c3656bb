package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.common.base.Optional;

public class TicketsAndPassesValidateEntitlement {

    private Status status;
    private Optional<Reason> reason = Optional.absent();
    private EntitlementType entitlementType;

    /**
     * Null when the service sent no status or one this enum does not know.
     */
    public Status getStatus() {
        return status;
    }

    public Optional<Reason> getReason() {
        return reason;
    }

    /**
     * Null for every entitlement that is not a will-call order.
     */
    public EntitlementType getEntitlementType() {
        return entitlementType;
    }

    public static enum Status {
        VALIDATED,
        NOT_VALIDATED
    }

    /**
     * Will-call orders, picked up at a ticket window rather than linked as tickets.
     */
    public static enum EntitlementType {
        WILLCALLSF,
        WILLCALLATS,
        WILLCALLNS
    }

    /**
     * Reasons a validation can report. Constant names act as identifiers, so renaming one changes
     * its name() and any lookup built on it.
     */
    public static enum Reason {
        INELIGIBLE_ENTITLEMENT,
        ALREADY_CONSUMED,
        ENTITLEMENT_TOO_MANY_FAILED_ATTEMPTS,
        GUEST_TOO_MANY_FAILED_ATTEMPTS,
        GUEST_TICKERATION_LIMIT_REACHED,
        TICKERATION_FEATURE_DISABLED,
        INVALID_INPUT,
        TICKET_CAST_ENTITLEMENT,
        SESSIONID_DOES_NOT_EXISTS,
        XBAND_ACCOMMODATION,
        XBAND_CAST_ENTITLEMENT,
        XBAND_TRANSFER_INCOMPLETE,
        VALIDATION_FAILED,
        INELIGIBLE_TICKET,
        MAX_ACCOUNT_LINKED,
        ORDER_INVALID,
        ORDER_EXPIRED,
        ORDER_USED,
        MAX_TICKET_LINKED,
        SERVER_ERROR,
        NONE
    }
}
