/*
 * One guest's share in a non-standard entitlement: guest id, entitlement id, status and uses left.
 * NonStandardEntitlementResponse derives its own status from these statuses, and
 * NonStandardEntitlementTransformer resolves guestId against the party members.
 */
package com.evtetec.pelretia.service.business.model;

import com.evtetec.pelretia.service.model.EntitlementStatus;

import java.io.Serializable;

public class NonStandardPartyGuestResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Must equal a party member id, or transformation throws.
     */
    private final String     guestId;
    private final String     entitlementId;
    private final EntitlementStatus status;
    private final int        usesRemaining;

    public NonStandardPartyGuestResponse(String guestId, String entitlementId, EntitlementStatus status,
            int usesRemaining) {
        super();
        this.guestId = guestId;
        this.entitlementId = entitlementId;
        this.status = status;
        this.usesRemaining = usesRemaining;
    }

    public String getGuestId() {
        return guestId;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public EntitlementStatus getStatus() {
        return status;
    }

    public int getUsesRemaining() {
        return usesRemaining;
    }

}
