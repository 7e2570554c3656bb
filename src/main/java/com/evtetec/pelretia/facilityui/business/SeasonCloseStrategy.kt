/*
 * Overrides FacilityStatusTemplateStrategy members for the SEASON_EVENT closure. The notice text
 * comes from StatusCopyUtils.getNoticeCopy, given the temporarily_closed string, this status type
 * and acpUtils. The color resolves from finder_close_copy, and the schedule type is constant.
 */
package com.evtetec.pelretia.facilityui.business

import android.content.Context
import android.content.res.Resources

import com.evtetec.pelretia.facility.model.Schedule
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.facilityui.event.SchedulesEvent
import com.evtetec.pelretia.facilityui.util.StatusCopyUtils
import com.evtetec.pelretia.facilityui.util.StatusType
import com.evtetec.pelretia.support.acp.ACPUtils

import javax.inject.Inject

class SeasonCloseStrategy @Inject constructor(context: Context, val acpUtils: ACPUtils) :
    FacilityStatusTemplateStrategy() {
    /**
     * Resources is obtained from the injected context once, at construction.
     */
    private val resources: Resources = context.resources

    override fun getStatusText(): String {
        return StatusCopyUtils.getNoticeCopy(
            resources.getString(R.string.temporarily_closed),
            StatusType.SEASON_EVENT,
            acpUtils
        )
    }

    override fun getColorRes(): Int {
        return resources.getColor(R.color.finder_close_copy)
    }

    /**
     * The event may be null and is not read; the result is always CLOSED_FOR_SEASON.
     */
    override fun getTargetScheduleType(event: SchedulesEvent?): Schedule.ScheduleType {
        return Schedule.ScheduleType.CLOSED_FOR_SEASON
    }
}
