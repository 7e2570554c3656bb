/*
 * Describes a dashboard entry button and its board layout, and decides whether it should show at
 * the current time. isVisible checks the visible flag against the optional validFrom and validTo
 * timestamps, each parsed by getDateLong; isHalfBoard requires needHalfBoard on top of that, and
 * anchorBoardFloat turns the stored percentage into a fraction.
 */
package com.evtetec.pelretia.support.acp.model

import com.evtetec.pelretia.support.exception.ExceptionHandler

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

class HarmonyDashBoardEntry : Serializable {

    /**
     * Both bounds are inclusive; a missing bound is not checked, and with neither present only the
     * visible flag counts.
     */
    val isVisible: Boolean
        get() {
            val currentDate = System.currentTimeMillis()
            if (validFrom != null && validTo != null) {
                return if (this.visible && currentDate >= getDateLong(validFrom!!) && currentDate <= getDateLong(validTo!!)) {
                    true
                } else {
                    false
                }
            }
            return if (validFrom != null) {
                if (this.visible && currentDate >= getDateLong(validFrom!!)) {
                    true
                } else {
                    false
                }
            } else if (validTo != null) {
                if (this.visible && currentDate <= getDateLong(validTo!!)) true else false
            } else {
                visible
            }
        }

    var entryButtonImage: String? = null
        private set

    var entryButtonBGColor: String? = null
        private set

    var entryButtonFontColor: String? = null
        private set

    var entryButtonText: String? = null
        private set

    var validFrom: String? = null
        private set

    var validTo: String? = null
        private set

    var background: String? = null
        private set

    var needHalfBoard: Boolean = false
        private set

    var halfBoardPrecent: Float = 0.toFloat()
        private set

    var needProperty: Boolean = false
        private set

    var visible: Boolean = false
        private set

    /**
     * Parses a timestamp in yyyy-MM-dd'T'HH:mm:ss.SSS'Z' form, read as GMT, after trimming
     * whitespace; a ParseException is reported and the current time is returned instead.
     */
    private fun getDateLong(date: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        try {
            format.timeZone = TimeZone.getTimeZone("GMT00:00")
            val ntime = format.parse(date.trim()).time
            return ntime
        } catch (e: ParseException) {
            ExceptionHandler.normal(e).handleException()
            return System.currentTimeMillis()
        }

    }

    fun isHalfBoard(): Boolean {
        return needHalfBoard && isVisible
    }

    /**
     * Converts the percentage to a fraction, so a halfBoardPrecent of 40 gives 0.4.
     */
    fun anchorBoardFloat(): Float {
        return (halfBoardPrecent / 100).toFloat()
    }

    fun isNeedProperty(): Boolean {
        return needProperty
    }
}
