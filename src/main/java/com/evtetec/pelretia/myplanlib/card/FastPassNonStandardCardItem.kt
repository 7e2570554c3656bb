/*
 * Builds a My Plan card for a non-standard FastPass party model, which may be a MagicPass or a DPA
 * entitlement. The header methods pick the icon, title, colours and background by model type, with
 * expiry checked first for colours. cardFootView inflates the footer, binds the lateinit view
 * fields and then runs one display strategy. Each strategy sets which of the three time rows is
 * visible and fills them from the model's dates. The footer also gets a count of distinct party
 * members, and getAnalyticsContext builds a flat map of string keys for tracking.
 */
package com.evtetec.pelretia.myplanlib.card

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.evtetec.shdr.support_lib.acp.ACPUtils
import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.shdr.support_lib.views.AvenirTextView
import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.myplanlib.R
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel
import com.evtetec.pelretia.myplanlib.models.EntitlementStatus
import com.evtetec.pelretia.myplanlib.models.FpUiDisplayTimeStrategy
import com.evtetec.pelretia.myplanlib.models.MagicPassPartyModel
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil
import com.evtetec.pelretia.myplanlib.utils.MyplanUtils
import com.evtetec.pelretia.myplanlib.views.FastPassHourView
import com.google.common.base.Optional
import com.google.common.collect.Lists

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FastPassNonStandardCardItem constructor(private val context: Context,
                                              override val displayCard: DisplayCard,
                                              private val fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel,
                                              private val time: Time,
                                              private var acputils: ACPUtils) : CardItem {

    /**
     * The footer has three time rows: a combined start–end hour row, a start row and an end row.
     * Each display strategy sets the visibility of all three before filling them. These lateinit
     * fields are bound only in cardFootView, so any strategy or addPartyMembers call made before
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var attractionTimeRow: RelativeLayout
    private lateinit var attractionTimeLabel: AvenirTextView
    private lateinit var attractionTime: FastPassHourView
    private lateinit var attractionStartTimeRow: RelativeLayout
    private lateinit var attractionStartTimeLabel: AvenirTextView
    private lateinit var attractionStartTime: FastPassHourView
    private lateinit var attractionEndTimeRow: RelativeLayout
    private lateinit var attractionEndTimeLabel: AvenirTextView
    private lateinit var attractionEndTime: FastPassHourView
    private lateinit var selectionForLabel: AvenirTextView
    private lateinit var selectionFor: AvenirTextView

    /**
     * The first matching branch wins, so a MagicPass model that also reports isDPA still gets the
     * MagicPass icon. Only the MagicPass branch returns a drawable id; the other two return string
     * resource ids.
     */
    override fun drawableIcon(): Int {
        return when {
            this.isMagicPass -> R.drawable.experience_pass
            fastPassNonStandardPartyModel.isDPA -> R.string.icon_shdr_disney_premium_access
            else -> R.string.icon_entrance_pass
        }
    }

    override fun isShowHeaderImage(): Boolean {
        return isMagicPass
    }

    /**
     * Returns either a drawable resource id or the facility's detail image URL, so the type is
     * Any?. It is null when getFacility() returns null or its URL is null.
     */
    override fun backgroundRes(): Any? {
        return when {
            fastPassNonStandardPartyModel.isHasMultipleExperiences -> R.drawable.myplan_fp_non_standard_default
            else -> fastPassNonStandardPartyModel.getFacility()?.detailImageUrl
        }
    }

    override fun title(): String {
        return when {
            this.isMagicPass -> context.getString(R.string.my_plan_magic_pass_title)
            fastPassNonStandardPartyModel.isDPA -> context.getString(R.string.my_plans_premium_card_title)
            else -> context.getString(R.string.my_plans_attractions_access_pass_title)
        }
    }

    /**
     * Html.fromHtml turns the experience name's markup and entities into plain text, so "A &amp;
     * B" is shown as "A & B".
     */
    override fun name(): String {
        return when {
            fastPassNonStandardPartyModel.isHasMultipleExperiences -> context.getString(R.string.fp_summary_view_multiple_experiences)
            else -> Html.fromHtml(fastPassNonStandardPartyModel.experienceName).toString()
        }
    }

    override fun subTitle(): String {
        return when {
            fastPassNonStandardPartyModel.isHasMultipleExperiences -> context.getString(R.string.fp_summary_view_multiple_locations_label)
            else -> fastPassNonStandardPartyModel.experienceLocationName
        }
    }

    /**
     * All three must hold: the model is available, it is redeemable, and its status is exactly
     * BOOKED.
     */
    override fun isShowRedeem(): Boolean {
        return fastPassNonStandardPartyModel.isAvailable &&
                fastPassNonStandardPartyModel.isRedeemable &&
                (fastPassNonStandardPartyModel.status == EntitlementStatus.BOOKED)
    }

    override fun myPlanCardStatus(): MyPlanCardStatus {
        return fastPassNonStandardPartyModel.myPlanStatus
    }

    /**
     * The availability check comes first, so an expired card gets the expired gradient whatever
     * its type. After that, MagicPass takes precedence over DPA, as in drawableIcon.
     */
    override fun gradientBackgroundRes(): Int {
        return when {
            !fastPassNonStandardPartyModel.isAvailable(true) -> R.drawable.myplan_card_expired_gradient
            this.isMagicPass -> R.drawable.myplan_card_magic_pass_gradient
            fastPassNonStandardPartyModel.isDPA -> R.drawable.myplan_card_dpa_gradient
            else -> R.drawable.myplan_card_fp_gradient
        }
    }

    /**
     * Uses the same branch order as gradientBackgroundRes, so the footer colour always matches the
     * gradient chosen for the card.
     */
    override fun footColor(): Int {
        return when {
            !fastPassNonStandardPartyModel.isAvailable(true) -> R.color.myplan_card_expired_bk
            this.isMagicPass -> R.color.myplan_magic_pass_card_bk
            fastPassNonStandardPartyModel.isDPA -> R.color.myplan_dpa_card_bk
            else -> R.color.myplan_fastpass_card_bk
        }
    }

    override fun cardFootView(listener: CardSummaryView.SummaryViewListener?): View {
        // Inflated with no parent and attachToRoot false, so the caller must add the returned view
        // to its own container.
        val view = LayoutInflater.from(context).inflate(R.layout.myplan_card_foot_fastpass_nonstandard, null, false)
        attractionTimeRow = view.findViewById(R.id.attraction_time_row)
        attractionTimeLabel = view.findViewById(R.id.attraction_time_label)
        attractionTime = view.findViewById(R.id.attraction_time)
        attractionStartTimeRow = view.findViewById(R.id.attraction_start_time_row)
        attractionStartTimeLabel = view.findViewById(R.id.attraction_start_time_label)
        attractionStartTime = view.findViewById(R.id.attraction_start_time)
        attractionEndTimeRow = view.findViewById(R.id.attraction_end_time_row)
        attractionEndTimeLabel = view.findViewById(R.id.attraction_end_time_label)
        attractionEndTime = view.findViewById(R.id.attraction_end_time)
        selectionForLabel = view.findViewById(R.id.party_members_label)
        selectionFor = view.findViewById(R.id.party_members)
        // DPA cards label the party line as a selection; every other card, MagicPass included,
        // uses the access-pass wording.
        selectionForLabel.text = context.getString(if (fastPassNonStandardPartyModel.isDPA) R.string.fps_selection_for else R.string.my_plan_attractions_access_pass_for)
        if (this.isMagicPass) {
            // The cast cannot fail here, because isMagicPass is true only when the model is a
            // MagicPassPartyModel.
            val magicPassPartyModel = fastPassNonStandardPartyModel as MagicPassPartyModel
            // Night-time shows reuse the same-day start–end hour range. Other MagicPass cards show
            // only the parsed return start date.
            if (MyplanUtils.isNightTimeShow(magicPassPartyModel, acputils)) {
                displayAGRSameDayEndTimeStrategy(magicPassPartyModel)
                attractionStartTimeLabel.text = context.getString(R.string.my_plan_time_stamped_arrive_between_label)
            } else {
                displayNonSingleStartDateStrategy(fastPassNonStandardPartyModel)
            }
        } else {
            val uiDisplayStrategy = fastPassNonStandardPartyModel.uiDisplayStrategy
            // A null strategy, or a value not listed below, runs no strategy, so the rows keep the
            // visibility set in the inflated layout.
            if (uiDisplayStrategy != null) {
                when (uiDisplayStrategy) {
                    FpUiDisplayTimeStrategy.TIME_STAMPED_AFTER_START_TIME -> displayTimeStampedAfterStartTimeStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.TIME_STAMPED_UNTIL_END_TIME -> displayTimeStampedUntilEndTimeStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.DAS_NO_SHOW_TIME -> displayDasNoShowTimeStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.DAS_SHOW_TIME -> displayDASWithShowTimeStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.AGR_SAME_DAY -> displayAGRSameDayStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.AGR_SAME_DAY_END_TIME -> displayAGRSameDayEndTimeStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.NON_RANGED -> displayNonRangedStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.NON_SINGLE -> displayNonSingleStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.NON_SINGLE_START_DATE -> displayNonSingleStartDateStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.NOI_SHOW_TIME -> displayNoiWithShowTimeStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.NOI_NO_SHOW_TIME -> displayNoiNoShowTimeStrategy(fastPassNonStandardPartyModel)
                    FpUiDisplayTimeStrategy.DEFAULT -> displayDefaultStrategy(fastPassNonStandardPartyModel)
                    else -> {
                    }
                }
            }
        }
        // Runs after the strategy for every branch, so the party count is filled in even when no
        // strategy ran.
        addPartyMembers()
        return view
    }

    // Shows the number of distinct party members across all entitlements
    private fun addPartyMembers() {
        // Members are deduplicated by id with a linear scan, and entitlements without a party
        // member are skipped. For example, members A, B, A and one null give a count of 2.
        val uniquePartyMembers = Lists.newArrayList<String>()
        for (entitlement in fastPassNonStandardPartyModel.partyModel.nonStandardEntitlements) {
            val partyMember = entitlement.partyMember
            if (partyMember != null) {
                var contains = false
                for (i in uniquePartyMembers.indices) {
                    if (partyMember.id == uniquePartyMembers[i]) contains = true
                }
                if (!contains) uniquePartyMembers.add(partyMember.id)
            }
        }

        // The count comes first, followed by a space and the localized purchased-number text,
        // giving a line such as "2 " plus that text.
        selectionFor.text = "${uniquePartyMembers.size} ${context.getString(R.string.my_plan_purchased_number)}"
    }

    /**
     * Parses with the Time instance's service date formatter and wraps the result. A
     * ParseException gives Optional.absent(), which lets callers tell a bad date apart from a
     * valid one.
     */
    fun getDateFromString(dateToFormat: String, time: Time): Optional<Date> {
        return try {
            Optional.of(time.serviceDateFormatter.parse(dateToFormat))
        } catch (e: ParseException) {
            Optional.absent()
        }
    }

    /**
     * Shows only the start row: the formatted start date-time between a prefix and suffix label,
     * using a 12- or 24-hour pattern chosen by DateTimeUtil.
     */
    private fun displayTimeStampedAfterStartTimeStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.GONE
        attractionStartTimeRow.visibility = View.VISIBLE
        attractionEndTimeRow.visibility = View.GONE
        attractionStartTime.initDateTimeValues(
                time.createFormatter(DateTimeUtil.get12or24HourStringFormat(context))
                        .format(fastPassNonStandardPartyModel.startDateTime), context.getString(R.string.my_plan_time_stamped_date_after_valid_time_prefix_label),
                context.getString(R.string.my_plan_time_stamped_date_after_valid_time_suffix_label))
        attractionStartTimeLabel.text = context.getString(R.string.my_plan_time_stamped_date_valid_time_label)
    }

    /**
     * Same layout as the after-start strategy, but it formats endDateTime and uses the "until"
     * prefix and suffix labels.
     */
    private fun displayTimeStampedUntilEndTimeStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.GONE
        attractionStartTimeRow.visibility = View.VISIBLE
        attractionEndTimeRow.visibility = View.GONE
        attractionStartTime.initDateTimeValues(
                time.createFormatter(DateTimeUtil.get12or24HourStringFormat(context))
                        .format(fastPassNonStandardPartyModel.endDateTime), context.getString(R.string.my_plan_time_stamped_date_until_valid_time_prefix_label),
                context.getString(R.string.my_plan_time_stamped_date_until_valid_time_suffix_label))
        attractionStartTimeLabel.text = context.getString(R.string.my_plan_time_stamped_date_valid_time_label)
    }

    /**
     * Shows the return end date in the start row under the valid-on label. The model must carry a
     * parseable returnEndDate, because get() on an absent Guava Optional throws
     * IllegalStateException.
     */
    private fun displayNonSingleStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.GONE
        attractionStartTimeRow.visibility = View.VISIBLE
        attractionEndTimeRow.visibility = View.GONE
        val startDateString = fastPassNonStandardPartyModel.returnEndDate.get()
        val startDate = getDateFromString(startDateString, time).get()
        attractionStartTime.initDateTimeValues(time.createFormatter(context.resources.getString(R.string.fp_month_day_time_format))
                .format(startDate) + " ")
        attractionStartTimeLabel.text = context.getString(R.string.my_plan_landing_start_date_valid_on_label)
    }

    /**
     * Shows the parsed return start date under the valid-on label, formatted with the month-day
     * pattern. A trailing space is appended, as in the other date strategies.
     */
    private fun displayNonSingleStartDateStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.GONE
        attractionStartTimeRow.visibility = View.VISIBLE
        attractionEndTimeRow.visibility = View.GONE
        val startDateString = fastPassNonStandardPartyModel.returnStartDate.get()
        val startDate = getDateFromString(startDateString, time).get()
        attractionStartTime.initDateTimeValues(time.createFormatter(context.resources.getString(R.string.fp_month_day_time_format))
                .format(startDate) + " ")
        attractionStartTimeLabel.text = context.getString(R.string.my_plan_landing_start_date_valid_on_label)
    }

    /**
     * Shows both start and end rows as a "starting … through" pair. Both returnStartDate and
     * returnEndDate must be present and parseable, or a get() call throws.
     */
    private fun displayNonRangedStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.GONE
        attractionStartTimeRow.visibility = View.VISIBLE
        attractionEndTimeRow.visibility = View.VISIBLE
        attractionEndTimeLabel.text = context.getString(R.string.fps_landing_start_date_valid_through_label)
        val startDateString = fastPassNonStandardPartyModel.returnStartDate.get()
        val startDate = getDateFromString(startDateString, time).get()
        val endDateString = fastPassNonStandardPartyModel.returnEndDate.get()
        val startDateEnd = getDateFromString(endDateString, time).get()
        attractionStartTime.initDateTimeValues(time.createFormatter(context.resources.getString(R.string.fp_month_day_time_format))
                .format(startDate) + " ")
        attractionEndTime.initDateTimeValues(time.createFormatter(context.resources.getString(R.string.fp_month_day_time_format))
                .format(startDateEnd) + " ")
        attractionStartTimeLabel.text = context.getString(R.string.fps_landing_start_date_valid_starting_label)
    }

    /**
     * Shows the start date-time with a month-day plus 12- or 24-hour pattern in the start row.
     * Unlike the time-stamped strategies, no prefix or suffix is added.
     */
    private fun displayAGRSameDayStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.GONE
        attractionStartTimeRow.visibility = View.VISIBLE
        attractionEndTimeRow.visibility = View.GONE
        attractionStartTime.initDateTimeValues(time.createFormatter(DateTimeUtil.getMonthDay12or24HourStringFormat(context))
                .format(fastPassNonStandardPartyModel.startDateTime))
        attractionStartTimeLabel.text = context.getString(R.string.my_plan_landing_start_date_valid_on_label)
    }

    /**
     * Shows only the combined row, filled with the start and end hours each formatted in 12- or
     * 24-hour style.
     */
    private fun displayAGRSameDayEndTimeStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.VISIBLE
        attractionStartTimeRow.visibility = View.GONE
        attractionEndTimeRow.visibility = View.GONE
        attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, fastPassNonStandardPartyModel.startDateTime),
                DateTimeUtil.formatDate12or24Hour(context, time, fastPassNonStandardPartyModel.endDateTime))
    }

    /**
     * Shows the start–end hour range plus a separate show time in the start row. showTime must be
     * present, because get() throws when it is absent.
     */
    private fun displayDASWithShowTimeStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.VISIBLE
        attractionStartTimeRow.visibility = View.VISIBLE
        attractionEndTimeRow.visibility = View.GONE
        attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, fastPassNonStandardPartyModel.startDateTime),
                DateTimeUtil.formatDate12or24Hour(context, time, fastPassNonStandardPartyModel.endDateTime))
        attractionStartTime.initDateTimeValues(DateTimeUtil.formatDate12or24Hour(context,
                time, fastPassNonStandardPartyModel.showTime.get()))
        attractionStartTimeLabel.text = context.getString(R.string.fps_landing_start_time_label)
    }

    /**
     * Shows only the start hour, formatted in 12- or 24-hour style, under the return label.
     */
    private fun displayDasNoShowTimeStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.GONE
        attractionStartTimeRow.visibility = View.VISIBLE
        attractionEndTimeRow.visibility = View.GONE
        attractionStartTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, fastPassNonStandardPartyModel.startDateTime))
        attractionStartTimeLabel.text = context.getString(R.string.fps_landing_start_date_return_label)
    }

    /**
     * Fills the same rows in the same way as the DAS show-time strategy: the hour range plus
     * showTime, which must be present.
     */
    private fun displayNoiWithShowTimeStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.VISIBLE
        attractionStartTimeRow.visibility = View.VISIBLE
        attractionEndTimeRow.visibility = View.GONE
        attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, fastPassNonStandardPartyModel.startDateTime),
                DateTimeUtil.formatDate12or24Hour(context, time, fastPassNonStandardPartyModel.endDateTime))
        attractionStartTime.initDateTimeValues(DateTimeUtil.formatDate12or24Hour(context,
                time, fastPassNonStandardPartyModel.showTime.get()))
        attractionStartTimeLabel.text = context.getString(R.string.fps_landing_start_time_label)
    }

    /**
     * Fills the rows the same way as the AGR same-day end-time strategy: only the start–end hour
     * range.
     */
    private fun displayNoiNoShowTimeStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.VISIBLE
        attractionStartTimeRow.visibility = View.GONE
        attractionEndTimeRow.visibility = View.GONE
        attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, fastPassNonStandardPartyModel.startDateTime),
                DateTimeUtil.formatDate12or24Hour(context, time, fastPassNonStandardPartyModel.endDateTime))
    }

    /**
     * The start row carries the start hour under the valid-starting label.
     */
    private fun displayDefaultStrategy(fastPassNonStandardPartyModel: DLRFastPassNonStandardPartyCardModel) {
        attractionTimeRow.visibility = View.GONE
        attractionStartTimeRow.visibility = View.VISIBLE
        attractionEndTimeRow.visibility = View.GONE
        attractionStartTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, fastPassNonStandardPartyModel.startDateTime))
        attractionStartTimeLabel.text = context.getString(R.string.fps_landing_start_date_valid_starting_label)
    }

    override fun getAnalyticsContext(): Map<String, Any> {
        val timeFormat = time.createFormatter("yyyy-MM-dd")
        // Non-MagicPass models that have a return start date parse it as yyyy-MM-dd. If parsing
        // fails, the exception is reported and the trimmed current time is used instead. MagicPass
        // models, and models with no return start date, fall back to startDateTime.
        val bookingDate = when {
            (fastPassNonStandardPartyModel.returnStartDate.isPresent && !this.isMagicPass) -> try {
                timeFormat.parse(fastPassNonStandardPartyModel.returnStartDate.get())
            } catch (e: ParseException) {
                val now = time.getNowTrimed()
                ExceptionHandler.parse(e).handleException()
                now
            }
            else -> fastPassNonStandardPartyModel.startDateTime
        }

        val currentTime = time.nowTrimed
        // Reuses the pattern of the Time instance's two-digit-hour short formatter but fixes
        // Locale.US, so the output does not change with the device language.
        val bookingTime = SimpleDateFormat(time.shortTimeWith2HourDigitFormatter.toPattern(), Locale.US)
        // Keeps the text before the first semicolon. For example, "123;type=Attraction" gives
        // "123", and an id with no semicolon is used whole.
        val oneSourceId: String = fastPassNonStandardPartyModel.facilityID.split(";")[0]
        val planType = if (this.isMagicPass) "MagicPass" else "Fastpass"
        // plan.type is checked for DPA before MagicPass, so a DPA model reports "DPA" even if it
        // is a MagicPass. Spaces are removed from booking.time, so "09:30 AM" becomes "09:30AM".
        return mapOf(
                "onesourceid" to oneSourceId,
                "link.category" to "Dashboard",
                "plan.type" to if (fastPassNonStandardPartyModel.isDPA) "DPA" else planType,
                "booking.date" to timeFormat.format(bookingDate),
                "booking.time" to bookingTime.format(bookingDate).replace(" ", ""),
                "booking.partysize" to fastPassNonStandardPartyModel.partySize.toString())
    }

    /**
     * Decided only by the model's runtime type, and read again on each access. Every type-specific
     * branch in the card depends on it.
     */
    private val isMagicPass: Boolean
        get() = fastPassNonStandardPartyModel is MagicPassPartyModel
}
