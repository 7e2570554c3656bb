/*
 * Picks which premium offer or bundle to show, works out card margins for a paging view, and reads
 * an offer's price as a float. Both pickers scan for the lowest positive subtotal among items that
 * still have stock. They skip any item whose price cannot be read, and fall back to the first item
 * when nothing qualifies. Card margins come from the screen width and the mutable scale field.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.utils

import android.app.Activity
import android.content.Context
import android.view.Display
import android.view.WindowManager
import android.widget.LinearLayout

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.facilityui.util.InventoryUtils
import com.evtetec.pelretia.fastpassui.views.AutoHeightViewPager
import com.evtetec.pelretia.shdr.fastpass_lib.R
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Price
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumBundle
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer
import com.google.common.base.Optional

import java.text.ParseException

class InventoryManagementUtils {

    companion object {
        const val ENTERTAINMENT_TYPE = "entertainment"
        @JvmField
        var MAX_PREPARE_PAGE_NUMBER = 3

        /**
         * Fraction of the screen width that getCardMargin uses as the large card margin. Because
         * it is a public var, any write changes all later results.
         */
        @JvmField
        var BUNDLE_GROUP_CARD_MARGIN_LARGE_SCALE = 0.155f

        /**
         * Returns the cheapest offer with a positive price whose available count exceeds the inventory buffer,
         * or the first offer when none qualifies.
         */
        @Suppress("UNCHECKED_CAST")
        fun getShowOffer(
            setting: PremierAccessSetting,
            offerList: List<SHDRPremiumOffer>
        ): SHDRPremiumOffer? {
            var minimumValue: Float =  Float.MAX_VALUE
            var minimumOffer: SHDRPremiumOffer? = null
            for (offer in offerList) {
                try {
                    var subtotal: Optional<Price> = offer.getPricing().getSubtotal()
                    // Guava's Optional.get throws when the subtotal is absent. The catch below
                    // handles that, and the offer is skipped rather than priced as zero.
                    var value: Float = ((subtotal.get() as Price)?.getValue()?.toFloat() ?: 0.toFloat()) as Float
                    // The strict less-than keeps the earlier offer on a tie. Example: prices 0,
                    // 120 (count 5, buffer 2) and 80 (count 2, buffer 2) give 120, because 0 is
                    // not positive and 2 is not above 2.
                    if (value < minimumValue) {
                        if (offer.getAvailableCount() > InventoryUtils.getInventoryBuff(setting, offer) && value > 0){
                            minimumValue = value
                            minimumOffer = offer
                        }
                    }
                } catch (exception: Exception) {
                    ExceptionHandler.normal(exception).handleException()
                }
            }

            // With no qualifying offer, the first entry is returned even if it is unpriced or sold
            // out. An empty list returns null.
            if (minimumOffer == null && offerList.isNotEmpty()) {
                return offerList[0]
            }

            return minimumOffer
        }

        /**
         * Returns the cheapest available bundle with a positive price, or the first bundle when none qualifies.
         */
        @Suppress("UNCHECKED_CAST")
        fun getShowBundle(setting: PremierAccessSetting, bundleList: List<SHDRPremiumBundle>): SHDRPremiumBundle? {
            var minimumValue: Float =  Float.MAX_VALUE
            var minimumBundle: SHDRPremiumBundle? = null
            for (bundle in bundleList) {
                try {
                    var subtotal: Optional<Price> = bundle.getPricing().getSubtotal()
                    var value: Float = ((subtotal.get() as Price)?.getValue()?.toFloat() ?: 0.toFloat()) as Float
                    if (value < minimumValue) {
                        // Same rule as getShowOffer, except stock is judged by isAvailable instead
                        // of by comparing a count with the inventory buffer.
                        if (bundle.isAvailable() && value > 0){
                            minimumValue = value
                            minimumBundle = bundle
                        }
                    }
                } catch (exception: Exception) {
                    ExceptionHandler.normal(exception).handleException()
                }
            }

            if (minimumBundle == null && bundleList.isNotEmpty()) {
                return bundleList[0]
            }

            return minimumBundle
        }

        fun resetViewPagerMargin(viewPager: AutoHeightViewPager?, marginLeft: Int, marginRight: Int) {
            // The cast requires the pager's layout params to be LinearLayout params. Assigning
            // layoutParams back afterwards makes the view lay out with the new margins.
            val params = viewPager?.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = marginLeft
            params.rightMargin = marginRight
            viewPager.layoutParams = params
        }

        /**
         * Returns the card margins as [left margin, middle margin, large-scale margin].
         */
        fun getCardMargin(context: Context): Array<Int> {
            // The context must be an Activity, because the window manager is taken from it.
            // Example: width 1080 and a 40 px left margin give large 167 (1080 × 0.155 = 167.4,
            // truncated) and middle (167 + 40) / 2 = 103.
            val windowmanager: WindowManager = (context as Activity).windowManager
            val display: Display = windowmanager.getDefaultDisplay()
            var screenWidth = display.width
            var marginLeft = context.resources.getDimension(R.dimen.cardview_margin_left).toInt()
            var marginLargeScale = (screenWidth * BUNDLE_GROUP_CARD_MARGIN_LARGE_SCALE).toInt()
            var marginMiddle = ((screenWidth * BUNDLE_GROUP_CARD_MARGIN_LARGE_SCALE).toInt() + marginLeft)/2
            return arrayOf(marginLeft, marginMiddle, marginLargeScale)
        }

        fun getComparePrice(premium: SHDRPremiumOffer?): Float {
          try {
              // Any null along the chain gives 0. A ParseException is reported and also gives 0.
              return premium?.pricing?.subtotal?.get()?.value?.toFloat() ?: 0.toFloat()
          } catch (exception: ParseException) {
              ExceptionHandler.parse(exception).handleException()
              return 0.toFloat()
          }
        }
    }
}
