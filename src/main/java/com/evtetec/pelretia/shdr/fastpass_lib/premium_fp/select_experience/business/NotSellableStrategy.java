/*
 * Matches an item that is not sellable, or whose subtotal is zero, negative or missing, as long as
 * the base null checks pass.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business;

import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridItem;

public class NotSellableStrategy extends SHDRPremiumBaseStrategy {

  @Override
  public boolean isApplicable(SHDRPremiumPriceGridItem priceItem,
      SHDRFastPassSession session) {
    // An absent subtotal becomes 0, so an unpriced item lands here.
    float subTotalPrice = priceItem.getPricing().getSubtotal().isPresent()
        ? priceItem.getPricing().getSubtotal().get().getValue().floatValue() : 0;
    return super.isApplicable(priceItem, session) &&
        (!priceItem.isSellable() || subTotalPrice <= 0F);
  }

}
