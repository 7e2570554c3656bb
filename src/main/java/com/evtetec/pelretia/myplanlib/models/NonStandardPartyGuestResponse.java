package com.evtetec.pelretia.myplanlib.models;

import java.io.Serializable;

/**
 * Immutable: all fields are final and set only in the constructor.
 */
public class NonStandardPartyGuestResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String guestId;
    private final String entitlementId;
    private final EntitlementStatus status;
    /**
     * Stored as given. The constructor does not check for negative counts.
     */
    private final int usesRemaining;

    public NonStandardPartyGuestResponse(final String guestId, final String entitlementId,
            final EntitlementStatus status, final int usesRemaining) {
        this.guestId = guestId;
        this.entitlementId = entitlementId;
        this.status = status;
        this.usesRemaining = usesRemaining;
    }

    /**
     * Gets the guest Id
     *
     * @return the guest Id
     */
    public String getGuestId() {
        return guestId;
    }


    /**
     * Gets the entitlement Id
     *
     * @return the entitlement Id
     */
    public String getEntitlementId() {
        return entitlementId;
    }


    /**
     * Gets the entitlement status
     *
     * @return the entitlement status
     */
    public EntitlementStatus getStatus() {
        return status;
    }


    /**
     * Gets the number of uses remaining
     *
     * @return the number of uses remaining
     */
    public int getUsesRemaining() {
        return usesRemaining;
    }
}
