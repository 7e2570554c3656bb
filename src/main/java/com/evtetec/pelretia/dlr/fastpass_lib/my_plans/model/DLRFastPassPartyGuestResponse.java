/*
 * Party guest response that also records whether that guest can redeem.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import com.evtetec.pelretia.service.business.model.PartyGuestResponse;

public class DLRFastPassPartyGuestResponse extends PartyGuestResponse{

	public boolean canRedeem;

}
