package com.evtetec.pelretia.dlr.fastpass_lib.redemption;

import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;

/**
 * Implemented by the host so a party can be switched to the standard redemption view.
 */
public interface DLRFastPassRedemptionFragmentActions {
	/**
	 * Callback to notify that the standard redemption should be shown for the given party.
	 */
	void onClickStandardRedeem(final DLRFastPassPartyModel partyModel);
}
