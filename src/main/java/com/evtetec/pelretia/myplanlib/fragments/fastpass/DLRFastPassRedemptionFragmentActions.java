/*
 * Callbacks for redeem taps: one receives a standard party card model and the other a non-standard
 * card model.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;

public interface DLRFastPassRedemptionFragmentActions {
    void onClickStandardRedeem(DLRFastPassPartyModel partyModel);
    void onClickNonStandardRedeem(DLRFastPassNonStandardPartyCardModel partyModel);
}
