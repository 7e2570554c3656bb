/*
 * Marks a price-grid item available when the base null checks pass, it is sellable, its subtotal
 * is above zero and its stock is strictly above the session buffer; entertainment items are judged
 * by their show times instead.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.business;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumPriceGridItem;

public class AvailableStrategy extends SHDRPremiumBaseStrategy {
  @Override
  public boolean isApplicable(SHDRPremiumPriceGridItem priceItem, SHDRFastPassSession session) {
    SHDRPremiumPriceGridItem priceGridItem = priceItem;
    boolean isEntainment = priceItem.getDpaType()
        .equalsIgnoreCase(DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT.getArriveTimeType());
    float subTotalPrice = priceItem.getPricing().getSubtotal().isPresent() ?
        priceItem.getPricing().getSubtotal().get().getValue().floatValue() : 0;
    // Example: 6 left with a buffer of 5 passes; 5 left with a buffer of 5 fails, and
    // NotAvailableStrategy takes the item.
    boolean isAvailable = isEntainment ? isAdequateAvailableEntShow(priceGridItem, session) :
        priceGridItem.getAvailableCount() > session.getAttractionInventoryBuff();
    return super.isApplicable(priceItem, session) &&
        priceItem.isSellable() && isAvailable && subTotalPrice > 0F;
  }
}
