/*
 * Serializable type with no fields whose nested Status enum lists six entitlement states.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata;

import java.io.Serializable;

public class EntitlementData implements Serializable {

    public enum Status {
        ACTIVE, REDEEMED, PENDING_PAYMENT, PENDING_TICKET, EXPIRED, FILTERED
    }

    private static final long serialVersionUID = 1L;
}
