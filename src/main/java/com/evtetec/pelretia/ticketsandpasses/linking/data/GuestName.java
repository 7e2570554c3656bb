/*
 * Contract for objects that expose a guest's first, last and full name as strings.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

public interface GuestName {

    String getGuestFirstName();

    String getGuestLastName();

    String getGuestFullName();
}
