/*
 * Binds the business-status section of a facility detail list, used both as a normal row and as
 * its sticky header. The section shows a status message or today's opening hours, plus a
 * per-capita price. onBindViewHolder decides whether the schedule area is visible, then
 * initBusinessPeriodTextView first asks FacilityStatusRule for a status message. Only when that
 * message is blank does it build period text from today's OPERATING and SPECIAL_TICKETING_EVENT
 * schedules. Holders are recycled, so each bind first resets the text views, using the status
 * colors the view holder captured when it inflated the layout.
 */
package com.evtetec.pelretia.facilityui.fragments.detail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.model.Schedule
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.adapters.FinderAdapterUtils
import com.evtetec.pelretia.facilityui.business.FacilityStatusRule
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.model.SchedulesAndWaitTimesWrapper
import com.evtetec.pelretia.facilityui.util.DateTimeUtil
import com.evtetec.pelretia.support.sticky_header.StickyHeaderDelegateAdapter
import com.google.android.material.textview.MaterialTextView

import javax.inject.Inject

/**
 * The injected schedulesAndWaitTimesWrapper supplies the waitTimesEvent that is passed to the
 * status rule on every bind.
 */
class BusinessStatusDelegateAdapter @Inject constructor(
    val time: Time,
    val facilityStatusRule: FacilityStatusRule,
    val schedulesAndWaitTimesWrapper: SchedulesAndWaitTimesWrapper
) :
    StickyHeaderDelegateAdapter<BusinessStatusDelegateAdapter.BusinessStatusViewHolder, FinderDetailViewModel> {

    override fun onCreateViewHolder(parent: ViewGroup): BusinessStatusViewHolder {
        return BusinessStatusViewHolder(parent)
    }

    /**
     * The sticky header copy goes through the same binding as the normal row, so both render
     * identically.
     */
    override fun onBindStickyHeaderViewHolder(
        holder: BusinessStatusViewHolder,
        item: FinderDetailViewModel
    ) {
        onBindViewHolder(holder, item)
    }

    override fun onBindViewHolder(
        holder: BusinessStatusViewHolder,
        finderDetailViewModel: FinderDetailViewModel
    ) {
        val businessLayout = holder.itemView.findViewById<LinearLayout>(R.id.businessLayout)

        // When the schedule section is hidden, the period and status texts are left as they are;
        // only the price view is still updated below.
        if (finderDetailViewModel.shouldShowScheduleSection()) {
            initBusinessPeriodTextView(holder, finderDetailViewModel)
            businessLayout.isVisible = true
        } else {
            businessLayout.isVisible = false
        }

        initPriceTextView(holder, finderDetailViewModel)
    }

    private fun initBusinessPeriodTextView(
        holder: BusinessStatusViewHolder,
        finderDetailViewModel: FinderDetailViewModel
    ) {

        // Hide both texts and restore the default status color first, so a recycled holder does
        // not keep red status text or period text from an earlier item.
        holder.itemView.findViewById<MaterialTextView>(R.id.businessPeriodText).isVisible = false
        holder.itemView.findViewById<MaterialTextView>(R.id.businessStatusText).apply {
            isVisible = false
            setTextColor(holder.defaultStatusTextColors)
        }

        val schedulesEvent = SchedulesEvent(
            finderDetailViewModel.finderItem.alternativeId,
            finderDetailViewModel.finderDetailModel.scheduleList
        )
        // A non-blank result from the rule takes priority: it is shown in red and the period text
        // stays hidden.
        val statusMessage = facilityStatusRule.getDetailStatus(
            finderDetailViewModel.finderItem,
            schedulesAndWaitTimesWrapper.waitTimesEvent,
            schedulesEvent
        ).toString()

        if (statusMessage.isNotBlank()) {
            holder.itemView.findViewById<MaterialTextView>(R.id.businessStatusText).apply {
                text = statusMessage
                setTextColor(holder.itemView.context.getColor(R.color.shdr_mulan_red))
                isVisible = true
            }
        } else {
            // Only reached when the rule gave no message; today's schedules of the two listed
            // types supply the hours.
            val schedules = finderDetailViewModel.getScheduleTypeForToday(
                Schedule.ScheduleType.OPERATING,
                Schedule.ScheduleType.SPECIAL_TICKETING_EVENT
            )

            // When DateTimeUtil reports that the schedules cover 24 hours, the period reads as
            // open 24 hours and the status text shows the business-status string in the default
            // color.
            val periodOfBusiness = if (DateTimeUtil.schedulesSpan24Hours(schedules)) {
                holder.itemView.context.getString(R.string.finder_detail_open_24_hours).also {
                    initBusinessStatusText(
                        holder.itemView.findViewById(R.id.businessStatusText),
                        false,
                        holder.itemView.context.getString(R.string.finder_detail_business_status)
                    )
                }
            } else {
                val formattedStartEnd = ArrayList<String>()
                var isSplitBusinessHours = false

                // Each schedule contributes one entry, either a single time or a start-end range.
                // For example, a 09:00–18:00 schedule read at 12:00 adds a range and shows the
                // business-status string.
                schedules.forEach { schedule ->
                    val startTime = schedule.startDate
                    val endTime = schedule.endDate
                    // The current time is read on each iteration from the system clock rather than
                    // from the injected time.
                    val currentTime = System.currentTimeMillis()
                    val formattedStartTime = DateTimeUtil.formatDate24Hour(
                        holder.itemView.context,
                        time,
                        startTime
                    )

                    // A schedule whose start equals its end is a single time point; it sets the
                    // status only if the clock matches that millisecond exactly.
                    if (startTime == endTime) {
                        formattedStartEnd.add(formattedStartTime)
                        if (currentTime == startTime) {
                            initBusinessStatusText(
                                holder.itemView.findViewById(R.id.businessStatusText),
                                false,
                                holder.itemView.context.getString(R.string.finder_detail_business_status)
                            )
                        }
                    } else {
                        // Any one ranged schedule switches the whole list to space-joining. For
                        // example, two point schedules "10:00" and "14:00" join with commas, but a
                        // range plus a point joins with spaces.
                        isSplitBusinessHours = true
                        val formattedEndTime = DateTimeUtil.formatDate24Hour(
                            holder.itemView.context,
                            time,
                            endTime
                        )
                        formattedStartEnd.add(
                            holder.itemView.context.getString(
                                R.string.finder_detail_wait_time_format,
                                formattedStartTime,
                                formattedEndTime
                            )
                        )
                        // Both bounds are inclusive, so the status also shows at the exact start
                        // and end instants.
                        if (startTime <= currentTime && endTime >= currentTime) {
                            initBusinessStatusText(
                                holder.itemView.findViewById(R.id.businessStatusText),
                                false,
                                holder.itemView.context.getString(R.string.finder_detail_business_status)
                            )
                        }
                    }
                }

                if (isSplitBusinessHours) {
                    FinderAdapterUtils.joinList(formattedStartEnd, " ")
                } else {
                    FinderAdapterUtils.joinListWithCommas(formattedStartEnd)
                }
            }

            when {
                // An empty period, such as when there are no schedules today, hides the period
                // text and falls back to querying the rule once more.
                periodOfBusiness.isNotBlank() -> {
                    holder.itemView.findViewById<MaterialTextView>(R.id.businessPeriodText).apply {
                        text = periodOfBusiness
                        isVisible = true
                    }
                }
                else -> {
                    holder.itemView.findViewById<MaterialTextView>(R.id.businessPeriodText).apply {
                        isVisible = false
                    }

                    // This repeats the earlier call with a fresh SchedulesEvent; a non-blank
                    // result is shown in red.
                    val statusMessage = facilityStatusRule.getDetailStatus(
                        finderDetailViewModel.finderItem,
                        schedulesAndWaitTimesWrapper.waitTimesEvent,
                        SchedulesEvent(
                            finderDetailViewModel.finderItem.alternativeId,
                            finderDetailViewModel.finderDetailModel.scheduleList
                        )
                    ).toString()
                    if (statusMessage.isNotBlank()) {
                        holder.itemView.findViewById<MaterialTextView>(R.id.businessStatusText)
                            .apply {
                                text = statusMessage
                                setTextColor(holder.itemView.context.getColor(R.color.shdr_mulan_red))
                                isVisible = true
                                // The call sets the same text, visibility and red color again on
                                // this view.
                                initBusinessStatusText(
                                    this,
                                    true,
                                    statusMessage
                                )
                            }
                    }
                }
            }
        }
    }

    /**
     * Shows statusMessage and makes the view visible. With setColor false the current color is
     * kept, which is the default restored at the start of initBusinessPeriodTextView.
     */
    private fun initBusinessStatusText(
        textView: MaterialTextView,
        setColor: Boolean,
        statusMessage: String
    ) {
        textView.apply {
            text = statusMessage
            isVisible = true
            if (setColor) {
                setTextColor(context.getColor(R.color.shdr_mulan_red))
            }
        }
    }

    private fun initPriceTextView(
        holder: BusinessStatusViewHolder,
        finderDetailViewModel: FinderDetailViewModel
    ) {

        when {
            // TextUtils.isEmpty treats both null and "" as empty, and in either case the price
            // view is hidden.
            !TextUtils.isEmpty(finderDetailViewModel.pricePerCapita) -> {
                holder.itemView.findViewById<MaterialTextView>(R.id.perCapitaCostText).apply {
                    text = finderDetailViewModel.pricePerCapita
                    isVisible = true
                }
            }

            else -> {
                holder.itemView.findViewById<MaterialTextView>(R.id.perCapitaCostText).apply {
                    isVisible = false
                }
            }
        }
    }

    /**
     * Inflates the section layout without attaching it to the parent, as RecyclerView expects for
     * item views.
     */
    inner class BusinessStatusViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.finder_detail_shops_business_status_section, parent, false)
    ) {
        /**
         * Read once at inflation, before any bind tints the view red, so later binds can restore
         * the layout's original colors.
         */
        val defaultStatusTextColors =
            itemView.findViewById<MaterialTextView>(R.id.businessStatusText).textColors
    }
}
