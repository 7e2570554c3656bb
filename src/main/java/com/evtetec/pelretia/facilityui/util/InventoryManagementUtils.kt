/*
 * Price and inventory helpers over Premium lists, where a price is a string parsed to Float. A
 * premium counts as available only when its availableCount exceeds the buffer from
 * InventoryUtils.getInventoryBuff. Parse failures are reported through ExceptionHandler, and the
 * failing premium is treated as having no usable price, so the scans continue. getLowestPrice is
 * built on getShowPremium.
 */
package com.evtetec.pelretia.facilityui.util

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.facilityui.model.Premium
import java.text.ParseException

class InventoryManagementUtils {

    companion object {
        fun isEffectivePrice(premiumList: List<Premium>): Boolean {
            for (premium in premiumList) {
                try {
                    val price = premium.price
                    // Elvis binds tighter than >, so a null price becomes 0 and counts as not
                    // effective.
                    val isEffectivePrice = price?.toFloat() ?: 0f > 0
                    if (isEffectivePrice) {
                        return true
                    }
                } catch (e: Exception) {
                    ExceptionHandler.normal(e).handleException()
                }
            }

            return false
        }

        /**
         * Falls back to 0 for a null premium, a null price or a price that fails to parse.
         */
        fun getComparePrice(premium: Premium?): Float {
            try {
                if (premium != null && premium.price != null) {
                    return premium.price!!.toFloat()
                }
            } catch (e: ParseException) {
                ExceptionHandler.parse(e).handleException()
            } catch (e: NumberFormatException) {
                ExceptionHandler.normal(e).handleException()
            }

            return 0f
        }


        /**
         * Picks the cheapest premium that has a positive price and stock above its buffer; for
         * prices 30, 20 and 10, where the 10 is sold down to its buffer, the 20 is returned. Ties
         * keep the earlier entry because the comparison is strict. If none qualify, it returns the
         * first entry even if that entry is unpriced or sold out; an empty list gives null.
         */
        fun getShowPremium(setting: PremierAccessSetting, premiumList: List<Premium>): Premium? {
            var priceResult = Float.MAX_VALUE
            var resultPremium: Premium? = null

            for (premium in premiumList) {
                try {
                    val pricef = if (premium.price != null) premium.price!!.toFloat() else 0f
                    if (pricef < priceResult && premium.availableCount > InventoryUtils.getInventoryBuff(setting, premium) && pricef > 0) {
                        priceResult = pricef
                        resultPremium = premium
                    }
                } catch (e: Exception) {
                    ExceptionHandler.normal(e).handleException()
                }

            }

            if (resultPremium == null && premiumList.isNotEmpty()) {
                resultPremium = premiumList[0]
            }

            return resultPremium
        }

        fun getLowestPrice(setting: PremierAccessSetting, premiumList: List<Premium>): String? {
            return getShowPremium(setting, premiumList)?.price
        }

        /**
         * Counts premiums with a positive price that either have stock above their buffer or, when
         * isDcs is true, count regardless of stock.
         */
        fun getEffectivePriceSize(setting: PremierAccessSetting, premiumList: List<Premium>, isDcs: Boolean): Int {
            var size = 0
            for (premium in premiumList) {
                try {
                    val isEffectivePrice = (premium.price?.toFloat() ?: 0f) > 0
                    if (isEffectivePrice) {
                        if (premium.availableCount > InventoryUtils.getInventoryBuff(setting, premium) || isDcs) {
                            size++
                        }
                    }
                } catch (e: Exception) {
                    ExceptionHandler.normal(e).handleException()
                }

            }
            return size
        }

    }
}
