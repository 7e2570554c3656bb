/*
 * Callbacks for a premium offer being added or removed, and for tracking taps on unavailable
 * items.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.core_fp;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;

public interface PremiumUpSellSelectExperienceActions {

    void DPAOfferSelected(FastPassOffer upsellPremiumOffer, boolean isAdded);

    void trackUnAvailableItemTapEvent(FastPassOffer item, boolean existingOffer, boolean isPremium);
}
