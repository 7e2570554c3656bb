/*
 * Spotlight tile model for the dashboard, whose fields are only read here. isVisible combines the
 * visible flag with optional start and end times, which getDateLong parses as GMT instants.
 */
package com.evtetec.pelretia.park.model

import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

class DashboardSpotlights : RecyclerViewType, Serializable {
    val imageUrl: String? = null
    val title: String? = null
    val subTitle: String? = null
    val triggerBy: String? = null
    val promotionUrl: String? = null
    private val visible: Boolean = false
    private val startTime: String? = null
    private val endTime: String? = null
    val requiredLogin: Boolean = false

    //Big picture spotlights
    var showBigPicture: Boolean = false

    /**
     * Both bounds are inclusive and a missing bound is open; e.g. with only startTime set, a
     * visible spotlight shows from that instant on, and with neither set the flag alone decides.
     */
    fun isVisible(): Boolean {
        val currentTime = System.currentTimeMillis()
        if (startTime != null && endTime != null) {
            if (visible && currentTime >= getDateLong(startTime) && currentTime <= getDateLong(endTime)) return true
        } else if (startTime != null) {
            if (visible && currentTime >= getDateLong(startTime)) {
                return true
            }
        } else if (endTime != null) {
            if (visible && currentTime <= getDateLong(endTime)) {
                return true
            }
        } else {
            return visible
        }
        return false
    }

    fun getDateLong(date: String): Long {
        // Expects millisecond precision and a literal Z suffix; surrounding whitespace is trimmed
        // before parsing.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        try {
            sdf.timeZone = TimeZone.getTimeZone("GMT00:00")
            val parsedDate = sdf.parse(date.trim())
            return parsedDate.time
        } catch (e: ParseException) {
            ExceptionHandler.normal(e).handleException()
            // Returning the current time means an unparseable endTime counts as not yet reached,
            // while an unparseable startTime passes only if the clock has not advanced since
            // isVisible read it.
            return System.currentTimeMillis()
        }

    }

    override fun getViewType(): Int {
        return 15016
    }

    /**
     * Only identity and class are compared, so any two spotlights are equal whatever their field
     * values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && javaClass == other.javaClass
    }

}
