/*
 * Adds a public canRedeem flag to the base party guest response.
 */
package com.evtetec.pelretia.myplanlib.models;

public class DLRFastPassPartyGuestResponse extends PartyGuestResponse {
    public boolean canRedeem;
}
