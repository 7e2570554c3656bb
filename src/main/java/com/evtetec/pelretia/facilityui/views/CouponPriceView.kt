/*
 * Inflates a layout with unit, price and start-from text views, then fills them from a coupon
 * price string. initPriceView takes the English path when the string begins with startFromFormat
 * and the Chinese path otherwise. Both paths pass the string to getFormatPrice, which keeps the
 * text after the first yen sign and strips ".00". The English path hides the unit view. The
 * Chinese path hides the start-from view and shows the unit only when the string ends with
 * startFromFormatZh.
 */
package com.evtetec.pelretia.facilityui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.evtetec.pelretia.facilityui.R
import com.google.android.material.textview.MaterialTextView

class CouponPriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val startFromFormatZh = " 起"
    private val startFromFormat = "StartFrom ￥"
    private val priceUnitFormat = "￥"

    init {
        LayoutInflater.from(context).inflate(R.layout.facility_coupon_price_view, this)
    }

    fun initPriceView(couponPrice: String?) {
        // A null or empty price leaves every child view as the layout defined it.
        if (couponPrice == null || TextUtils.isEmpty(couponPrice))
            return
        if (couponPrice.startsWith(startFromFormat))
            initEnglishPriceView(couponPrice)
        else
            initZhPriceView(couponPrice)
    }

    private fun initEnglishPriceView(couponPrice: String) {
        val unitTextView = findViewById<MaterialTextView>(R.id.unitTextView)
        unitTextView.visibility = View.GONE
        val priceTextView = findViewById<MaterialTextView>(R.id.priceTextView)
        priceTextView.text = getFormatPrice(couponPrice)
    }

    private fun initZhPriceView(couponPrice: String) {
        val startFromTextView = findViewById<MaterialTextView>(R.id.startFromTextView)
        startFromTextView.visibility = View.GONE
        val unitTextView = findViewById<MaterialTextView>(R.id.unitTextView)
        unitTextView.visibility = if (couponPrice.endsWith(startFromFormatZh)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val priceTextView = findViewById<MaterialTextView>(R.id.priceTextView)
        priceTextView.text = getFormatPrice(couponPrice)
    }

    private fun getFormatPrice(couponPrice: String): String {
        if (TextUtils.isEmpty(couponPrice))
            return ""

        return if (couponPrice.startsWith(startFromFormat)) {
            // Example: "StartFrom ￥120.00" has the yen sign at index 10, so the substring from 11
            // is "120.00", which becomes "120".
            couponPrice.substring(couponPrice.indexOf(priceUnitFormat) + 1, couponPrice.length)
                .replace(".00", "")
        } else if (couponPrice.startsWith(priceUnitFormat) && couponPrice.endsWith(startFromFormatZh)) {
            // Example: "￥88.00 起" is cut between index 1 and the suffix at index 6, giving "88.00"
            // and then "88".
            couponPrice.substring(
                couponPrice.indexOf(priceUnitFormat) + 1, couponPrice.indexOf(startFromFormatZh)
            )
                .replace(".00", "")
        } else {
            // With no yen sign, indexOf returns -1, so the cut starts at 0 and keeps the whole
            // string; for example, "45.00" becomes "45".
            couponPrice.substring(couponPrice.indexOf(priceUnitFormat) + 1, couponPrice.length)
                .replace(".00", "")
        }

    }
}
