/*
 * Dashboard spotlight item whose visibility combines the visible flag with an optional start and
 * end time window. isVisible reads the clock once, then converts whichever bounds are set through
 * getDateLong. getDateLong parses them as GMT timestamps and reports unparseable ones.
 */
package com.evtetec.pelretia.support.acp.model

import com.evtetec.pelretia.commons.adapter.RecyclerViewType
import com.evtetec.pelretia.support.exception.ExceptionHandler

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * model for spotlights
 */
class DashboardSpotlights : RecyclerViewType, Serializable {
    override fun getViewType() = 15016
    val startTime: String? = null
    val endTime: String? = null
    val visible: Boolean = false
    val category: String? = null
    val title: String? = null
    val subTitle: String? = null
    val imageUrl: String? = null
    val buttonText: String? = null
    val productTypeId: String? = null
    var showBigPicture: Boolean = false
    val promotionUrl: String? = null
    val triggerBy: String? = null
    var requiredLogin: Boolean = false

    fun isVisible(): Boolean {
        val now = System.currentTimeMillis()
        if (this.startTime != null && this.endTime != null) {
            // Both bounds are inclusive; a missing bound leaves that side open.
            return visible && now >= getDateLong(startTime) && now <= getDateLong(endTime)
        } else if (this.startTime != null) {
            return visible && now >= getDateLong(startTime)
        } else if (this.endTime != null) {
            return visible && now <= getDateLong(endTime)
        }
        return visible
    }

    fun getDateLong(date: String): Long {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        try {
            dateFormat.timeZone = TimeZone.getTimeZone("GMT00:00")
            return dateFormat.parse(date.trim()).time
        } catch (e: ParseException) {
            ExceptionHandler.normal(e).handleException()
            // Because isVisible reads now before this call, a malformed endTime gives a value no
            // earlier than now and passes. A malformed startTime passes only when both clock reads
            // land in the same millisecond.
            return System.currentTimeMillis()
        }

    }

    /**
     * As in the popular-experience model, instances equal each other by class alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return true
    }
}
