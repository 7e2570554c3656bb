/*
 * Presents a coupon as a card. Text, background image, colours and footer come from the coupon,
 * the card's product types and the product instance map passed in. Redeem visibility, footer
 * colour and gradient all use the same isAvailable(true) check, so an unavailable coupon is drawn
 * in expired styling everywhere at once. The footer view is inflated fresh on each cardFootView
 * call.
 */
package com.evtetec.pelretia.myplanlib.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.coupon.CardItemCoupon
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance
import com.evtetec.pelretia.myplanlib.utils.CouponCardUtils
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.myplanlib.utils.MyPlanAnalyticsConstants

class SoRealCouponCardItem(private val context: Context, override val displayCard: DisplayCard, private val coupon: CardItemCoupon, private val productInstanceData: Map<String, ProductInstance>, private val time: Time) : CardItem {

  override fun getAnalyticsContext(): Map<String, Any?> {

      // Throws NullPointerException if eventStartTime is null. Party size is always reported as
      // "1".
      return mapOf("&&products" to MyPlanAnalyticsConstants.getCouponProductString(coupon.sku),
          "link.category" to "Dashboard",
          "plan.type" to "Coupon",
          "booking.date" to DateTimeUtil.formatStringDate(coupon.eventStartTime!!),
          "booking.partysize" to 1.toString()
      )
    }

  override fun drawableIcon(): Int = R.string.shdr_myplan_coupon

  /**
   * productTypeId must be set, or this throws before any lookup.
   */
  override fun backgroundRes(): String? = CouponCardUtils.getCouponProductTypeInfo("BGImage", CouponCardUtils.Companion.ProductTypeInfoType.MEDIA, displayCard?.productTypes, coupon.productTypeId!!)

  override fun title(): String? = context.getString(R.string.shdr_myplan_soreal_vr)

  /**
   * Looks the name up by productInstanceId in productInstanceData, so the id must be non-null.
   */
  override fun name(): String? = CouponCardUtils.getCouponName(productInstanceData, coupon.productInstanceId!!)

  override fun subTitle(): String? = CouponCardUtils.getCouponSubTitle(productInstanceData, coupon.productInstanceId!!)

  override fun isShowRedeem(): Boolean = coupon.isAvailable(true)

  override fun myPlanCardStatus(): MyPlanCardStatus = coupon.myPlanStatus

  /**
   * Available gives the coupon colour and anything else the expired colour, matching
   * gradientBackgroundRes.
   */
  override fun footColor(): Int {
    return if (coupon.isAvailable(true)) {
      R.color.myplan_soreal_coupon_card_bk
    } else {
      R.color.myplan_card_expired_bk
    }

  }

  override fun gradientBackgroundRes(): Int {
    return if (coupon.isAvailable(true)) {
      R.drawable.myplan_card_coupon_gradient
    } else {
      R.drawable.myplan_card_expired_gradient
    }
  }

  override fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View {
    // Inflated with no parent and not attached, so the caller must add it to a layout.
    val view = LayoutInflater.from(context).inflate(R.layout.myplan_card_foot_coupon, null, false)

    val validateDate = view.findViewById<TextView>(R.id.coupon_validate_date)
    val confirmationNumber = view.findViewById<TextView>(R.id.confirmation_number)

    val date = DateTimeUtil.getCardFormattedDate(context, coupon.eventStartTime!!, time)
    // Shows the range as "start - end", with each end formatted against the same time. Both event
    // times must be non-null.
    validateDate.text = date + " - " + DateTimeUtil.getCardFormattedDate(context, coupon.eventEndTime!!, time)
    confirmationNumber.text = coupon.confirmationNumber

    return view
  }
}
