/*
 * Contract for objects that can give a guest's full name as one string.
 */
package com.evtetec.pelretia.ticketsandpasses.data.entitlements.features;

public interface GuestName {
    String getGuestFullName();
}
