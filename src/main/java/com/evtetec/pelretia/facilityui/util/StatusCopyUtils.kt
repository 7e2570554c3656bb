/*
 * Picks the text shown for a facility's status. getNoticeCopy and getCloseCopy each read the field
 * of acpUtils.facilityCloseNotice that matches the given type, and fall back to a supplied or
 * resource string when the notice or the field is missing. isScheduleOpen tells which schedule
 * types count as open. Both copy methods return their starting fallback unchanged when
 * facilityCloseNotice is null, so a caller always gets a string back. getCloseCopy reads eight of
 * the eleven notice fields that getNoticeCopy reads, so changing a field mapping in one method
 * usually means checking the other.
 */
package com.evtetec.pelretia.facilityui.util

import android.content.Context
import android.text.TextUtils
import com.evtetec.pelretia.facility.model.Schedule.ScheduleType
import com.evtetec.pelretia.facilityui.R
import com.evtetec.pelretia.support.acp.ACPUtils

object StatusCopyUtils {
    /**
     * Get a dynamic copy for a notice.
     *
     * @param defaultCopy The default copy if no ACP is available, or it's empty.
     * @param statusType The event that dictates which copy to use.
     * @param acpUtils The source of the dynamic copy.
     * @return The dynamic copy.
     */
    fun getNoticeCopy(defaultCopy : String, statusType : StatusType, acpUtils: ACPUtils): String {
        // Starts as the fallback, so an unmatched StatusType or an empty field leaves defaultCopy
        // as the result.
        var noticeCopy = defaultCopy
        acpUtils.run {
            // run is inline, so this return leaves getNoticeCopy itself, not just the lambda; with
            // no notice loaded, the caller's default comes back at once.
            if(this.facilityCloseNotice == null) return defaultCopy
            when(statusType) {
                // TextUtils.isEmpty is true for null and for a zero-length string, so both keep
                // the default. A string of only spaces is not empty and is returned as it is,
                // unlike in getCloseCopy, which uses isNullOrBlank.
                StatusType.PRIVATE_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.PrivateEvent))
                    noticeCopy = facilityCloseNotice!!.PrivateEvent!!
                StatusType.WEATHER_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.WeatherClose))
                    noticeCopy = facilityCloseNotice!!.WeatherClose!!
                StatusType.REFURBISHMENT_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.RefurbishmentClose))
                    noticeCopy = facilityCloseNotice!!.RefurbishmentClose!!
                StatusType.CAST_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.CastClose))
                    noticeCopy = facilityCloseNotice!!.CastClose!!
                StatusType.EVENT_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.EventClose))
                    noticeCopy = facilityCloseNotice!!.EventClose!!
                StatusType.OTHER_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.OtherCloseReason))
                    noticeCopy = facilityCloseNotice!!.OtherCloseReason!!
                StatusType.SCHEDULE_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.ScheduledClosedDay))
                    noticeCopy = facilityCloseNotice!!.ScheduledClosedDay!!
                StatusType.SEASON_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.SeasonalClose))
                    noticeCopy = facilityCloseNotice!!.SeasonalClose!!
                // The last three cases read the WaitTime fields, which getCloseCopy never
                // consults.
                StatusType.DOWN_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.WaitTimeDown))
                    noticeCopy = facilityCloseNotice!!.WaitTimeDown!!
                StatusType.RENEW_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.WaitTimeRenewal))
                    noticeCopy = facilityCloseNotice!!.WaitTimeRenewal!!
                StatusType.COMING_SOON_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.WaitTimeComingSoon))
                    noticeCopy = facilityCloseNotice!!.WaitTimeComingSoon!!
                else -> {}
            }
        }

        return noticeCopy
    }

    /**
     * Null and every type not listed below count as closed, so only these four types make this
     * return true.
     */
    fun isScheduleOpen(type: ScheduleType?) : Boolean {
        if (type != null) {
            when (type) {
                ScheduleType.EXTRA_MAGIC_HOURS, ScheduleType.EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING,
                ScheduleType.OPERATING, ScheduleType.SPECIAL_TICKETING_EVENT -> {
                    return true
                }
                else -> {
                    return false
                }
            }
        }
        return false
    }

    fun getCloseCopy(context : Context, type: ScheduleType?, acpUtils: ACPUtils): String {
        // schedule_unavailable is the result when the notice is missing, when type is null, or
        // when type is not one of the eight closed types handled below.
        var defaultMessage: String = context.getString(R.string.schedule_unavailable)
        acpUtils.run {
            // This return comes before the type check, so a missing notice yields
            // schedule_unavailable even for a type such as CLOSED_FOR_PRIVATE_EVENT that has its
            // own resource string. Those strings are used only when a notice exists but its field
            // is blank.
            if(acpUtils.facilityCloseNotice == null) return defaultMessage
        }

        if (type != null) {
            when (type) {
                ScheduleType.CLOSED_FOR_PRIVATE_EVENT -> {
                    // isNullOrBlank also rejects whitespace-only text, so "  " in PrivateEvent
                    // gives closed_for_private_event.
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.PrivateEvent.isNullOrBlank())
                        acpUtils.facilityCloseNotice!!.PrivateEvent!! else context.getString(R.string.closed_for_private_event)
                }
                ScheduleType.CLOSED_FOR_WEATHER_EVENT -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.WeatherClose.isNullOrBlank())
                        acpUtils.facilityCloseNotice!!.WeatherClose!! else context.getString(R.string.closed_for_inclement_weather)
                }
                ScheduleType.REFURBISHMENT -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.RefurbishmentClose.isNullOrBlank())
                        acpUtils.facilityCloseNotice!!.RefurbishmentClose!! else context.getString(R.string.closed_for_refurbishment)
                }
                // This case and the remaining ones share temporarily_closed as their fallback when
                // the notice field is blank.
                ScheduleType.CLOSED_FOR_CAST -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.CastClose.isNullOrBlank())
                        acpUtils.facilityCloseNotice!!.CastClose!! else context.getString(R.string.temporarily_closed)
                }
                ScheduleType.CLOSED_FOR_EVENT -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.EventClose.isNullOrBlank())
                        acpUtils.facilityCloseNotice!!.EventClose!! else context.getString(R.string.temporarily_closed)
                }
                ScheduleType.CLOSED_FOR_OTHER -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.OtherCloseReason.isNullOrBlank())
                        acpUtils.facilityCloseNotice!!.OtherCloseReason!! else context.getString(R.string.temporarily_closed)
                }
                ScheduleType.CLOSED_FOR_SCHEDULE -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.ScheduledClosedDay.isNullOrBlank())
                        acpUtils.facilityCloseNotice!!.ScheduledClosedDay!! else context.getString(R.string.temporarily_closed)
                }
                ScheduleType.CLOSED_FOR_SEASON -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.SeasonalClose.isNullOrBlank())
                        acpUtils.facilityCloseNotice!!.SeasonalClose!! else context.getString(R.string.temporarily_closed)
                }
                else -> {}
            }
        }

        return defaultMessage
    }
}
