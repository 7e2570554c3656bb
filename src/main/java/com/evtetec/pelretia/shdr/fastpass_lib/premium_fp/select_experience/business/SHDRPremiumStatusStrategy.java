/*
 * Contract for deciding whether a strategy fits a price-grid item and session, and for giving the
 * string and drawable resource ids shown for the matching status.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business;

import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridItem;

public interface SHDRPremiumStatusStrategy {

     boolean isApplicable(SHDRPremiumPriceGridItem priceItem, SHDRFastPassSession session);
     
     int getStatusId(SHDRPremiumOffer pass);
     
     int getStatusIcon();

}
