/*
 * Shows today's park hours in a tab-group cell. initWrapperView pulls the time, copy and schedule
 * helpers and the park list from the application's park component. initParkHour then looks up
 * today's schedules for the first park entry and passes the start and end times as 24-hour text,
 * with open status and closed copy, to the calendar view. initWrapperView must run first, because
 * every lateinit field is set only there.
 */
package com.evtetec.pelretia.park.tangram.widget

import android.content.Context

import com.evtetec.pelretia.commons.Time
import com.evtetec.pelretia.facility.dao.ScheduleDAO
import com.evtetec.pelretia.facility.model.Schedule
import com.evtetec.pelretia.facilityui.model.ParkHourEntry
import com.evtetec.pelretia.facilityui.util.StatusCopyUtils
import com.evtetec.pelretia.park.ParkLibComponentProvider
import com.evtetec.pelretia.support.acp.ACPUtils
import com.evtetec.pelretia.support.util.SHDRTime
import com.evtetec.pelretia.tangram.config.model.SegmentBean
import com.evtetec.pelretia.tangram_ui.tabGroup.BaseTabGroupCellWrapper
import com.evtetec.pelretia.tangram_ui.tabGroup.TabGroupCalendarView
import com.evtetec.pelretia.tangram_ui.tabGroup.TabGroupCellWrapperView

import java.util.Date

import javax.inject.Inject

class TabGroupCellWrapper : BaseTabGroupCellWrapper() {

    @Inject
    lateinit var time: SHDRTime
    @Inject
    lateinit var acpUtils: ACPUtils
    @Inject
    lateinit var scheduleDAO: ScheduleDAO

    private lateinit var themeParks: List<ParkHourEntry>
    private lateinit var wrapperContext: Context

    override fun initWrapperView(wrapperView: TabGroupCellWrapperView, cardData: SegmentBean) {
        // The application context must implement ParkLibComponentProvider, or this cast throws.
        wrapperContext = wrapperView.getContext()
        val parkLibComponentProvider = wrapperContext.getApplicationContext() as ParkLibComponentProvider
        val parkLibComponent = parkLibComponentProvider.parkLibComponent
        parkLibComponent.inject(this)
        themeParks = parkLibComponent.getParkHourEntryList()
        // Injection and the park list come before the base setup, so the fields are already set
        // when it runs.
        super.initWrapperView(wrapperView, cardData)
    }

    override fun initParkHour(view: TabGroupCalendarView) {
        val scheduleList = getScheduleByFacilityId(themeParks[0].facilityId)
        // An empty list means no schedule for today, so the view is shown closed with no times; a
        // null list goes to the else branch with every value null.
        if (scheduleList != null && scheduleList.isEmpty()) {
            view.setParkHourData(null, null, false,
                    StatusCopyUtils.getCloseCopy(view.getContext(), null, acpUtils))
        } else {
            // Only the first schedule of the day is shown; a start at 9:00 becomes "09:00" through
            // the HH:mm formatter.
            val schedule: Schedule? = if (scheduleList != null) scheduleList[0] else null
            val formatter = time.createFormatter(TAG_24_HOUR_FORMAT_KEY)
            val startTime = if (schedule != null) formatter.format(Date(schedule.startDate)) else null
            val endTime = if (schedule != null) formatter.format(Date(schedule.endDate)) else null
            view.setParkHourData(startTime, endTime,
                    StatusCopyUtils.isScheduleOpen(schedule?.type),
                    StatusCopyUtils.getCloseCopy(view.getContext(), schedule?.type, acpUtils))
        }
    }

    private fun getScheduleByFacilityId(facilityId: String): List<Schedule>? {
        // Today's date, formatted as the service-date string the DAO matches on.
        val serviceDate = time.serviceDateFormatter.format(Time.getNow())
        return scheduleDAO.findByFacilityIdAndDate(facilityId, serviceDate)
    }

    companion object {
        private val TAG_24_HOUR_FORMAT_KEY = "HH:mm"
    }
}
