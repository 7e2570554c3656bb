/*
 * Adapts one fast pass or standby pass booking from DLRFastPassPartyModel into the card contract:
 * text, icon, colours, the inflated footer view and analytics values. Nearly every visual choice
 * first asks isStandbyPass, which checks the facility ID, and then asks whether the booking is
 * still available; an unavailable booking gets the shared expired colour and gradient whatever its
 * type. cardFootView fills the footer with the booking window, the party size and an optional
 * show-time row. Times are formatted through the injected Time, so output follows its clock and
 * formatters.
 */
package com.evtetec.pelretia.myplanlib.card

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.analytics.DLRFastPassAnalyticsUtils
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel
import com.evtetec.pelretia.myplanlib.models.EntitlementStatus
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.myplanlib.utils.FastPassFacilityUtils
import com.evtetec.pelretia.myplanlib.views.FastPassHourView
import java.text.SimpleDateFormat
import java.util.Locale

open class FastPassStandardCardItem(
    private val context: Context,
    override val displayCard: DisplayCard,
    private val fastPassPartyModel: DLRFastPassPartyModel,
    private val time: Time
) : CardItem {

    /**
     * Standby passes get their own title; every other facility falls back to the generic fast pass
     * service title.
     */
    override fun title(): String {
        if (isStandbyPass()) {
            return context.getString(R.string.myplan_standby_pass)
        }
        return context.getString(R.string.fastpass_service)
    }

    /**
     * Returns a string resource ID, not a drawable ID, chosen by the same standby check as the
     * title.
     */
    override fun drawableIcon(): Int {
        return if (isStandbyPass()) {
            R.string.icon_shdr_standby_pass
        } else {
            R.string.icon_shdr_fastpass
        }
    }

    override fun name(): String {
        // Html.fromHtml turns markup and entities in the experience name into plain text, so "A
        // &amp; B" shows as "A & B".
        return Html.fromHtml(fastPassPartyModel.experienceName).toString()
    }

    override fun subTitle(): String {
        return fastPassPartyModel.experienceLocationName
    }

    override fun myPlanCardStatus(): MyPlanCardStatus {
        return fastPassPartyModel.myPlanStatus
    }

    override fun backgroundRes(): String? {
        return fastPassPartyModel.facility?.detailImageUrl
    }

    /**
     * Availability is checked first, so an unavailable standby pass still gets the expired colour;
     * the standby check only picks between the two live colours.
     */
    override fun footColor(): Int {
        return if (fastPassPartyModel.isAvailable(true)) {
            if (isStandbyPass())
                R.color.myplan_standby_pass_card_bk
            else
                R.color.myplan_fastpass_card_bk
        } else {
            R.color.myplan_card_expired_bk
        }
    }

    /**
     * Mirrors footColor's decision order so that the gradient and the foot colour always belong to
     * the same state.
     */
    override fun gradientBackgroundRes(): Int {
        return if (fastPassPartyModel.isAvailable(true)) {
            if (isStandbyPass())
                R.drawable.myplan_card_standby_pass_gradient
            else
                R.drawable.myplan_card_fp_gradient
        } else {
            R.drawable.myplan_card_expired_gradient
        }
    }


    /**
     * All three checks must hold; a booked entitlement that is not redeemable, or no longer
     * available, hides the redeem action.
     */
    override fun isShowRedeem(): Boolean {
        return fastPassPartyModel.isAvailable
                && fastPassPartyModel.isRedeemable
                && fastPassPartyModel.status == EntitlementStatus.BOOKED
    }

    override fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View {
        val footView = LayoutInflater.from(context).inflate(R.layout.myplan_card_foot_fastpass_standard, null, false)
        // This local name hides the Time field, which is why the calls below write this.time to
        // reach the formatter source.
        val time = footView.findViewById<FastPassHourView>(R.id.stanard_attraction_time)
        val startTimeRow = footView.findViewById<RelativeLayout>(R.id.standard_attraction_start_time_row)
        val startTimeLabel = footView.findViewById<AvenirTextView>(R.id.standard_attraction_start_time_label)
        val startTime = footView.findViewById<FastPassHourView>(R.id.standard_attraction_start_time)
        val partyMembersLabel = footView.findViewById<AvenirTextView>(R.id.standard_party_members_label)
        val partyMembers = footView.findViewById<AvenirTextView>(R.id.standard_party_members)
        partyMembersLabel.text = if (isStandbyPass()) {
            context.getString(R.string.my_plan_fastpass_standby_for)
        } else {
            context.getString(R.string.fps_fastpass_for)
        }
        partyMembers.text = fastPassPartyModel.partySize.toString() + " " +
                context.getString(R.string.my_plan_purchased_number)

        // With only a start time (end null) the view gets one hour value; in every other case it
        // gets a start and end pair, such as 10:00 and 11:00.
        if (fastPassPartyModel.endDateTime == null && fastPassPartyModel.startDateTime != null) {
            time.initHourValues(DateTimeUtil.formatDate12or24Hour(context, this.time, fastPassPartyModel.startDateTime))
        } else {
            time.initHourValues(
                DateTimeUtil.formatDate12or24Hour(context, this.time, fastPassPartyModel.startDateTime),
                DateTimeUtil.formatDate12or24Hour(context, this.time, fastPassPartyModel.endDateTime)
            )
        }

        // The row appears if either a single show time or a show start time exists, and is removed
        // from layout otherwise.
        startTimeRow.visibility = if (fastPassPartyModel.hasShowTime() || fastPassPartyModel.hasShowStartTime())
            View.VISIBLE
        else
            View.GONE
        if (startTimeRow.visibility == View.VISIBLE) {
            // A range label is used only when both show bounds exist and the facility is not
            // entertainment; an entertainment show with both bounds falls through to the single
            // "starts at" time.
            if (fastPassPartyModel.hasShowStartTime()
                && fastPassPartyModel.hasShowEndTime()
                && !FastPassFacilityUtils.isEntertainment(fastPassPartyModel.facilityType)
            ) {
                startTimeLabel.text = context.getString(R.string.dlr_fp_view_itinerary_showtime)
                startTime.initHourValues(
                    DateTimeUtil.formatDate12or24Hour(
                        context,
                        this.time,
                        fastPassPartyModel.getShowStartTime()!!.get()
                    ),
                    DateTimeUtil.formatDate12or24Hour(
                        context,
                        this.time,
                        fastPassPartyModel.getShowEndTime()!!.get()
                    )
                )
            } else {
                startTimeLabel.text = context.getString(R.string.fp_view_itinerary_starts_at)
                // The row is visible only if one of the two checks passed, so when hasShowTime is
                // false the show start time is read only after hasShowStartTime returned true.
                startTime.initHourValues(
                    DateTimeUtil.formatDate12or24Hour(
                        context,
                        this.time,
                        if (fastPassPartyModel.hasShowTime()) fastPassPartyModel.getShowTime().get()
                        else fastPassPartyModel.getShowStartTime()!!.get()
                    )
                )
            }
        }

        return footView
    }

    override fun getAnalyticsContext(): Map<String, Any> {
        val date = fastPassPartyModel.startDateTime
        val currentDate = time.nowTrimed
        // The Time pattern is reused but pinned to Locale.US, so hour digits and markers do not
        // follow the device language.
        val hhmmFormat = SimpleDateFormat(time.shortTimeWith2HourDigitFormatter.toPattern(), Locale.US)
        val yyyyMMdd = time.createFormatter("yyyy-MM-dd")
        DLRFastPassAnalyticsUtils.getTimeWindow(date, currentDate)

        // If the pattern yields "09:30 AM", the booking.time value sent is "09:30AM", because
        // every space is removed.
        return mapOf(
            "onesourceid" to fastPassPartyModel.facilityId,
            "link.category" to "Dashboard",
            "plan.type" to "Fastpass",
            "booking.date" to yyyyMMdd.format(date),
            "booking.time" to hhmmFormat.format(date).replace(" ", ""),
            "booking.partysize" to fastPassPartyModel.partySize
        )
    }

    /**
     * Recomputed on every call from the facility ID; title, icon, colours and the footer label all
     * depend on it.
     */
    fun isStandbyPass(): Boolean {
        return FastPassFacilityUtils.isStandbyPassFacility(fastPassPartyModel.facilityId, context)
    }

}
