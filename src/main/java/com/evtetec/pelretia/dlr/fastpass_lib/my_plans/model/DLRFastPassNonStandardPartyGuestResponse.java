/*
 * Adds a public canRedeem flag to the inherited non-standard party guest response.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import com.evtetec.pelretia.service.business.model.NonStandardPartyGuestResponse;

public class DLRFastPassNonStandardPartyGuestResponse extends NonStandardPartyGuestResponse{
    public boolean canRedeem;
}
