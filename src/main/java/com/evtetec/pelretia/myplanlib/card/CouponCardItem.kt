/*
 * Adapts a coupon from the plan into a dashboard card. Texts and background come from
 * product-instance and product-type lookups keyed by ids on the coupon. The coupon's availability
 * switches the redeem flag, foot colour and gradient together between coupon and expired styling.
 * The foot view shows the event date range and the confirmation number. The analytics map reports
 * the coupon SKU and start date.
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

class CouponCardItem(private val context: Context, override val displayCard: DisplayCard,
                     private val coupon: CardItemCoupon, private val productInstanceData: Map<String, ProductInstance>,
                     private val time: Time): CardItem {


    override fun drawableIcon(): Int {
        return R.string.shdr_myplan_coupon
    }

    /**
     * Looks up the "BGImage" media entry of the coupon's product type among the display card's
     * product types; a null productTypeId throws here.
     */
    override fun backgroundRes(): String {
        return CouponCardUtils.getCouponProductTypeInfo("BGImage",
                CouponCardUtils.Companion.ProductTypeInfoType.MEDIA, displayCard.productTypes, coupon.productTypeId!!)
    }

    override fun title(): String {
        return context.getString(R.string.shdr_myplan_soreal_vr)
    }

    /**
     * Name and subtitle both read the product instance found by productInstanceId, which must be
     * non-null.
     */
    override fun name(): String {
        return CouponCardUtils.getCouponName(productInstanceData, coupon.productInstanceId!!)
    }

    override fun subTitle(): String {
        return CouponCardUtils.getCouponSubTitle(productInstanceData, coupon.productInstanceId!!)
    }

    /**
     * isAvailable(true) is the one check behind the redeem flag, foot colour and gradient, so they
     * always change together.
     */
    override fun isShowRedeem(): Boolean {
        return coupon.isAvailable(true)
    }

    override fun myPlanCardStatus(): MyPlanCardStatus {
        return coupon.myPlanStatus
    }

    override fun footColor(): Int {
        return if (coupon.isAvailable(true)) R.color.myplan_coupon_card_bk else R.color.myplan_card_expired_bk
    }

    override fun gradientBackgroundRes(): Int {
        return if (coupon.isAvailable(true)) R.drawable.myplan_card_coupon_gradient
        else R.drawable.myplan_card_expired_gradient
    }

    override fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View {
        // Inflated with no parent, so layout params set on the layout's root are not applied until
        // the caller adds it to a parent.
        val foot = LayoutInflater.from(context).inflate(R.layout.myplan_card_foot_coupon, null, false)
        val dateView = foot.findViewById<TextView>(R.id.coupon_validate_date)
        val confirmationNumberView = foot.findViewById<TextView>(R.id.confirmation_number)
        // Both event times must be non-null; the text is "<start> - <end>", each formatted against
        // the injected Time.
        dateView.text = DateTimeUtil.getCardFormattedDate(context, coupon.eventStartTime!!, time) +
                " - " + DateTimeUtil.getCardFormattedDate(context, coupon.eventEndTime!!, time)
        confirmationNumberView.text = coupon.confirmationNumber
        return foot
    }

    override fun getAnalyticsContext(): Map<String, Any> {
        // Party size is always reported as the string "1", whatever the coupon covers.
        return mapOf("&&products" to MyPlanAnalyticsConstants.getCouponProductString(coupon.sku),
                "link.category" to "Dashboard",
                "plan.type" to "Coupon",
                "booking.date" to DateTimeUtil.formatStringDate(coupon.eventStartTime!!),
                "booking.partysize" to 1.toString())

    }
}
