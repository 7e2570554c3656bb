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
        // Stays the caller's default unless the matching notice field has text; statuses without a
        // branch below also keep it.
        var noticeCopy = defaultCopy
        acpUtils.run {
            // With no close notice loaded, every status gets the default copy.
            if(this.facilityCloseNotice == null) return defaultCopy
            when(statusType) {
                // TextUtils.isEmpty is true for null or zero length, so a missing field falls back
                // to the default, but a whitespace-only field still replaces it.
                StatusType.PRIVATE_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.privateEvent))
                    noticeCopy = facilityCloseNotice!!.privateEvent!!
                StatusType.WEATHER_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.weatherClose))
                    noticeCopy = facilityCloseNotice!!.weatherClose!!
                StatusType.REFURBISHMENT_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.refurbishmentClose))
                    noticeCopy = facilityCloseNotice!!.refurbishmentClose!!
                StatusType.CAST_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.castClose))
                    noticeCopy = facilityCloseNotice!!.castClose!!
                StatusType.EVENT_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.eventClose))
                    noticeCopy = facilityCloseNotice!!.eventClose!!
                StatusType.OTHER_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.otherCloseReason))
                    noticeCopy = facilityCloseNotice!!.otherCloseReason!!
                StatusType.SCHEDULE_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.scheduledClosedDay))
                    noticeCopy = facilityCloseNotice!!.scheduledClosedDay!!
                StatusType.SEASON_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.seasonalClose))
                    noticeCopy = facilityCloseNotice!!.seasonalClose!!
                StatusType.DOWN_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.waitTimeDown))
                    noticeCopy = facilityCloseNotice!!.waitTimeDown!!
                StatusType.RENEW_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.waitTimeRenewal))
                    noticeCopy = facilityCloseNotice!!.waitTimeRenewal!!
                StatusType.COMING_SOON_EVENT -> if(!TextUtils.isEmpty(facilityCloseNotice!!.waitTimeComingSoon))
                    noticeCopy = facilityCloseNotice!!.waitTimeComingSoon!!
                else -> {}
            }
        }

        return noticeCopy
    }

    /**
     * Only these four schedule types count as open; null and every other type return false.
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
        // Returned for a null type, for types without a branch below, and whenever no close notice
        // is loaded.
        var defaultMessage: String = context.getString(R.string.schedule_unavailable)
        acpUtils.run {
            // This check comes before the type is looked at, so the type-specific bundled strings
            // below are used only when a notice exists.
            if(acpUtils.facilityCloseNotice == null) return defaultMessage
        }

        if (type != null) {
            when (type) {
                // isBlank treats whitespace-only text as blank, so such a field falls back to the
                // bundled string for this type.
                ScheduleType.CLOSED_FOR_PRIVATE_EVENT -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.privateEvent!!.isBlank())
                        acpUtils.facilityCloseNotice!!.privateEvent!! else context.getString(R.string.closed_for_private_event)
                }
                ScheduleType.CLOSED_FOR_WEATHER_EVENT -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.weatherClose!!.isBlank())
                        acpUtils.facilityCloseNotice!!.weatherClose!! else context.getString(R.string.closed_for_inclement_weather)
                }
                ScheduleType.REFURBISHMENT -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.refurbishmentClose!!.isBlank())
                        acpUtils.facilityCloseNotice!!.refurbishmentClose!! else context.getString(R.string.closed_for_refurbishment)
                }
                // Cast, event, other, schedule and season closures all fall back to the same
                // temporarily_closed string.
                ScheduleType.CLOSED_FOR_CAST -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.castClose!!.isBlank())
                        acpUtils.facilityCloseNotice!!.castClose!! else context.getString(R.string.temporarily_closed)
                }
                ScheduleType.CLOSED_FOR_EVENT -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.eventClose!!.isBlank())
                        acpUtils.facilityCloseNotice!!.eventClose!! else context.getString(R.string.temporarily_closed)
                }
                ScheduleType.CLOSED_FOR_OTHER -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.otherCloseReason!!.isBlank())
                        acpUtils.facilityCloseNotice!!.otherCloseReason!! else context.getString(R.string.temporarily_closed)
                }
                ScheduleType.CLOSED_FOR_SCHEDULE -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.scheduledClosedDay!!.isBlank())
                        acpUtils.facilityCloseNotice!!.scheduledClosedDay!! else context.getString(R.string.temporarily_closed)
                }
                ScheduleType.CLOSED_FOR_SEASON -> {
                    defaultMessage = if(!acpUtils.facilityCloseNotice!!.seasonalClose!!.isBlank())
                        acpUtils.facilityCloseNotice!!.seasonalClose!! else context.getString(R.string.temporarily_closed)
                }
                else -> {}
            }
        }

        return defaultMessage
    }
}
