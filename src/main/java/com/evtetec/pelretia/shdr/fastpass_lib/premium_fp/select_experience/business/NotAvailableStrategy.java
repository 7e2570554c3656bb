/*
 * Marks a sellable item with a positive subtotal as unavailable when its stock is at or below the
 * session buffer. It repeats AvailableStrategy's checks with only the availability test negated,
 * so for a given item and session at most one of the two applies, and exactly one when the item is
 * sellable and priced. Bundles and single offers get different status messages, both shown with a
 * warning icon.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.shdr.fastpass_lib.R;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridItem;

public class NotAvailableStrategy extends SHDRPremiumBaseStrategy {

    @Override
    public boolean isApplicable(SHDRPremiumPriceGridItem priceItem, SHDRFastPassSession session) {
        SHDRPremiumPriceGridItem priceGridItem = priceItem;
        boolean isEntainment = priceItem.getDpaType()
                .equalsIgnoreCase(DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT.getArriveTimeType());
        float subTotalPrice = priceItem.getPricing().getSubtotal().isPresent() ?
                priceItem.getPricing().getSubtotal().get().getValue().floatValue() : 0;
        // Example: a non-entertainment item with 5 left and a buffer of 5 lands here, since 5 <=
        // 5.
        boolean isNotAvailable = isEntainment ? !isAdequateAvailableEntShow(priceGridItem, session) :
                priceGridItem.getAvailableCount() <= session.getAttractionInventoryBuff();
        return super.isApplicable(priceItem, session) &&
                priceItem.isSellable() && isNotAvailable && subTotalPrice > 0F;
    }

    @Override
    public int getStatusId(SHDRPremiumOffer offer) {
        // Bundles report no availability; single offers report temporarily unavailable.
        return offer.isBundle() ? R.string.premium_fp_experiences_no_availability :
                R.string.premium_fp_experiences_temporarily_unavailable;
    }

    @Override
    public int getStatusIcon() {
        return R.drawable.fp_warning_yellow;
    }
}
