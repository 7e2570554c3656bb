/*
 * Adds a public canRedeem flag to the base non-standard party guest response; the constructor sets
 * only the base fields.
 */
package com.evtetec.pelretia.myplanlib.models;

public class DLRFastPassNonStandardPartyGuestResponse extends NonStandardPartyGuestResponse {
    public boolean canRedeem;

    public DLRFastPassNonStandardPartyGuestResponse(String guestName, String facilityId, EntitlementStatus status, int age) {
        super(guestName, facilityId, status, age);
    }
}
