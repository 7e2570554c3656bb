package com.evtetec.pelretia.ticketsandpasses.service.model;

public class TicketsAndPassesValidateEntitlement {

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
