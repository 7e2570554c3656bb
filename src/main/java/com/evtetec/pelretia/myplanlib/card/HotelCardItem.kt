/*
 * Adapts a hotel reservation into the card contract, drawing colours and background from the hotel
 * type resolved from the brand code. Whether the reservation is upcoming decides both the footer
 * label and the time shown, so check-in data is shown before the stay and check-out data after.
 * Guest counts arrive as strings; the footer prints them and the analytics map parses and adds
 * them.
 */
package com.evtetec.pelretia.myplanlib.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.MyPlanHotelType
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemHotelReservation
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.myplanlib.views.FastPassHourView

class HotelCardItem(
    private val context: Context,
    override val displayCard: DisplayCard,
    private val hotel: CardItemHotelReservation,
    private val time: Time
) : CardItem {

    override fun title(): String {
        return context.getString(R.string.shdr_myplan_hotel_reservation)
    }

    override fun drawableIcon(): Int {
        return R.string.shdr_myplan_hotel_icon
    }

    override fun name(): String {
        return if (hotel?.brandName != null) hotel.brandName else ""
    }

    override fun subTitle(): String {
        return if (hotel?.roomName != null) hotel.roomName else ""
    }

    /**
     * When unavailable, the expired colour replaces the brand colour, matching
     * gradientBackgroundRes.
     */
    override fun footColor(): Int {
        return if (hotel.isAvailable)
            MyPlanHotelType.valueFor(hotel.brandCode)
                .color else R.color.myplan_card_expired_bk
    }

    override fun myPlanCardStatus(): MyPlanCardStatus {
        return hotel.myPlanStatus
    }

    override fun backgroundRes(): Int {
        return MyPlanHotelType.valueFor(hotel.brandCode).backgroundRes
    }

    override fun gradientBackgroundRes(): Int {
        return if (hotel.isAvailable)
            MyPlanHotelType.valueFor(hotel.brandCode)
                .gradientBackgroundRes else R.drawable.myplan_card_expired_gradient
    }


    /**
     * Hotel cards never offer a redeem action.
     */
    override fun isShowRedeem(): Boolean {
        return false
    }

    override fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View {

        val footView = LayoutInflater.from(context).inflate(R.layout.myplan_card_foot_hotel, null, false)

        val checkInLabel = footView.findViewById<AvenirTextView>(R.id.check_in_label)
        val checkIn = footView.findViewById<FastPassHourView>(R.id.check_in)
        val validateDateTime = footView.findViewById<TextView>(R.id.validate_date_time)
        val groupInfo = footView.findViewById<AvenirTextView>(R.id.group_info)
        val confirmationNumber = footView.findViewById<TextView>(R.id.confirmation_number)

        // Upcoming stays show the check-in label; every other status shows check-out, and
        // checkTime below uses the same test so label and time stay paired.
        val label =
            if (MyPlanCardStatus.UPCOMING == hotel.myPlanStatus)
                R.string.shdr_myplan_check_in
            else
                R.string.shdr_myplan_check_out
        checkInLabel.text = context.getString(label)

        val checkTime =
            if (MyPlanCardStatus.UPCOMING == hotel.myPlanStatus)
                hotel.checkInTime
            else
                hotel.checkOutTime

        // Always formatted as 24-hour through Time, regardless of the device's 12-hour setting.
        checkIn.initHourValues(DateTimeUtil.format24Hour(time, checkTime))
        confirmationNumber.text = hotel.confirmationNumber

        // The counts are strings joined with their labels, so "2" becomes "2 " followed by the
        // adult label.
        val adults = hotel.adultNum + " " + context.getString(R.string.my_plan_hotel_adult_number)
        val children = hotel.childNum + " " + context.getString(R.string.my_plan_hotel_children_number)
        groupInfo.text = "$adults, $children"

        // Both dates go through the same card formatter and are joined as "check-in - check-out".
        val checkinDate = DateTimeUtil.getCardFormattedDate(context, hotel.checkinDate, time)
        val checkoutDate = DateTimeUtil.getCardFormattedDate(context, hotel.checkoutDate, time)

        validateDateTime.text = "$checkinDate - $checkoutDate"

        return footView
    }

    override fun getAnalyticsContext(): Map<String, Any> {
        // A null count is treated as "0", so 2 adults and null children give a party size of 2;
        // any non-numeric count makes parseInt throw NumberFormatException.
        val adultNum = if (hotel.adultNum != null) hotel.adultNum else "0"
        val childNum = if (hotel.childNum != null) hotel.childNum else "0"
        val totalPartySize = Integer.parseInt(adultNum) + Integer.parseInt(childNum)

        // The ID is the brand code with "Hotel" prefixed, and the check-in date is passed as
        // stored rather than reformatted.
        return mapOf(
            "onesourceid" to "Hotel${hotel.brandCode}",
            "link.category" to "Dashboard",
            "plan.type" to "Hotel",
            "booking.date" to hotel.checkinDate,
            "booking.partysize" to totalPartySize
        )
    }


}
