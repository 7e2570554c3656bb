/*
 * Matches any item that is not sellable once the base null checks pass; it adds no status text or
 * icon, so both come from the base class as 0.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business;

import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridItem;

public class RefurbishmentStrategy extends SHDRPremiumBaseStrategy {

    @Override
    public boolean isApplicable(SHDRPremiumPriceGridItem priceItem, SHDRFastPassSession session) {
        return super.isApplicable(priceItem, session) &&
                !priceItem.isSellable();
    }

}
