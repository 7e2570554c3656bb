/*
 * Adapts an early-entry order into a dashboard card. The display name is read from the order's
 * product instance, using the JSON key declared on an annotated enum constant, and serves as both
 * title (upper-cased) and name. Availability picks between early-entry and expired styling, while
 * redeem also needs an ACTIVE redemption status. The foot view shows party size, confirmation
 * number and visit date. The analytics map reports SKU, party size and the raw visit date.
 */
package com.evtetec.pelretia.myplanlib.card

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.dlog.DLog
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.EarlyEntryRedemptionStatus
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryDisplayNameId
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryOrder
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Name
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.myplanlib.utils.MyPlanAnalyticsConstants
import com.google.gson.annotations.SerializedName
import java.text.ParseException

class EarlyEntryCardItem(private val context: Context, override val displayCard: DisplayCard,
                         private val earlyEntry: SHDREarlyEntryOrder,
                         private val productInstanceData: Map<String, ProductInstance>?,
                         private val time: Time): CardItem{

    override fun drawableIcon(): Int {
        // Returns a string resource id rather than a drawable, as the coupon card also does.
        return  R.string.icon_buy_epep
    }

    override fun backgroundRes(): Any {
        return R.drawable.card_early_entry_background
    }

    override fun title(): String {
        // toUpperCase() uses the device's default locale.
        return getDisplayName().toUpperCase()
    }

    override fun name(): String {
        return getDisplayName()
    }

    override fun subTitle(): String {
        return context.getString(R.string.my_plan_shanghai_disneyland)
    }

    override fun isShowRedeem(): Boolean {
        // Stricter than the styling checks below: an available order whose status is not ACTIVE
        // keeps the early-entry colours but shows no redeem action.
        return earlyEntry.isAvailable && earlyEntry.redemptionStatus == EarlyEntryRedemptionStatus.ACTIVE
    }

    override fun myPlanCardStatus(): MyPlanCardStatus {
        return earlyEntry.myPlanStatus
    }

    override fun gradientBackgroundRes(): Int {
        return if (earlyEntry.isAvailable) R.drawable.myplan_card_epep_gradient else R.drawable.myplan_card_expired_gradient
    }

    override fun footColor(): Int {
        return if (earlyEntry.isAvailable) R.color.myplan_epep_card_bk else R.color.myplan_card_expired_bk
    }

    override fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View {
        val foot = LayoutInflater.from(context).inflate(R.layout.myplan_card_foot_early_entry, null, false)
        val purchaseNumberView = foot!!.findViewById<AvenirTextView>(R.id.purchase_for)
        val orderNumberView = foot.findViewById<TextView>(R.id.order_number)
        val dateView = foot.findViewById<AvenirTextView>(R.id.early_entry_validate_date)
        // For example, a party size of 3 shows "3 " followed by the purchased-number text.
        purchaseNumberView.text = earlyEntry.partySize.toString() + " " + context.getString(R.string.my_plan_purchased_number)
        orderNumberView.text = earlyEntry.confirmationNumber
        dateView.text = DateTimeUtil.getCardFormattedDate(context, earlyEntry.visitDate, time)
        return foot
    }


    // Looks up the product name under the JSON key declared on PRODUCT_NAME's @SerializedName.
    private fun getDisplayName(): String {

        // Both the map and the matching instance must exist, or the !! here or on the names lookup
        // throws.
        val productInstance = productInstanceData!!.get(earlyEntry.productInstanceId)

        val fieldName = SHDREarlyEntryDisplayNameId.PRODUCT_NAME.name
        try {
            // getField finds the public static field that backs the enum constant, so its
            // @SerializedName value can serve as the key into names.
            val field = SHDREarlyEntryDisplayNameId::class.java.getField(fieldName)
            val serializedName = field.getAnnotation(SerializedName::class.java)
            if (serializedName != null) {
                // A missing key gives a null Name, which ends up as an empty string; fromHtml
                // removes markup and decodes entities.
                val name = productInstance!!.names.get(serializedName.value) as Name?
                return Html.fromHtml(name?.text ?: "").toString()
            }
        } catch (e: NoSuchFieldException) {
            // Reporting the exception is all that happens here; execution then reaches the
            // empty-string return.
            ExceptionHandler.normal(e).handleException()
        }
        // Also reached when the constant carries no @SerializedName annotation.
        return ""
    }

    override fun getAnalyticsContext(): Map<String, Any> {
        try {
            // The parsed value is discarded; this only logs a visitDate the service formatter
            // cannot read, and the map still carries the raw string.
            time.serviceDateFormatter.parse(earlyEntry.visitDate)
        } catch (e: ParseException) {
            ExceptionHandler.parse(e).handleException()
            DLog.e("Could not parse the date")
        }

        // Unlike the coupon card, party size is put in as an Int, not a string.
        return mapOf("&&products" to MyPlanAnalyticsConstants
                .getProductStringValue(earlyEntry.sku, earlyEntry.partySize),
                "link.category" to "Dashboard",
                "plan.type" to "EPEP",
                "booking.date" to earlyEntry.visitDate,
                "booking.partysize" to earlyEntry.partySize)

    }


}
