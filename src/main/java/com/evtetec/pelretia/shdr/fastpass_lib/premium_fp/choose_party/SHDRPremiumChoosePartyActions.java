/*
 * Choose-party actions interface that adds navigateToReviewAndPurchase and navigeteToNotSoFast to
 * the inherited DLR actions.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party;

import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.DLRFastPassChoosePartyActions;

public interface SHDRPremiumChoosePartyActions extends DLRFastPassChoosePartyActions {
    void navigateToReviewAndPurchase();
    void navigeteToNotSoFast();
}
