package com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features;

/**
 * Provides the guest's full name.
 */
public interface GuestName {

    /**
     * The full name comes back as one string, with no separate first and last parts.
     */
    String getGuestFullName();
}
