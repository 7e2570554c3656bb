/*
 * Describes a dashboard entry button with images, an optional half-board layout and a visibility
 * window. isVisible combines the visible flag with optional validFrom and validTo timestamps,
 * parsed on each call; isHalfBoard builds on it.
 */
package com.evtetec.shdr.support_lib.acp.model

import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class HarmonyDashBoardEntry : Serializable {
    var entryButtonImage: String? = null
        private set
    var background: String? = null
        private set
    private var visible: Boolean = false
    private var needHalfBoard: Boolean = false
    private var halfBoardPrecent: Float = 0.toFloat()
    private var validFrom: String? = null
    private var validTo: String? = null
    private var needProperty: Boolean = false

    val isHalfBoard: Boolean
        get() = needHalfBoard && isVisible()

    fun isNeedProperty(): Boolean {
        return needProperty
    }

    /**
     * Converts the percentage to a fraction, e.g. 50 gives 0.5.
     */
    fun anchorBoardFloat(): Float {
        return halfBoardPrecent.div(100)
    }

    fun isVisible(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Bounds are inclusive; visible is checked first, so nothing is parsed when it is false.
        if (validFrom != null && validTo != null) {
            if (visible && currentTime >= getDateLong(validFrom!!) && currentTime <= getDateLong(validTo!!)) {
                return true
            }
        } else if (validFrom != null) {
            if (visible && currentTime >= getDateLong(validFrom!!)) {
                return true
            }
        } else if (validTo != null) {
            if (visible && currentTime <= getDateLong(validTo!!)) {
                return true
            }
        } else {
            return visible
        }

        return false
    }

    /**
     * Reads the timestamp as GMT with a literal trailing Z. On a parse error it reports the error
     * and returns the current time, taken after currentTime, so a bad validTo passes while a bad
     * validFrom usually fails.
     */
    private fun getDateLong(date: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val timeDate: Date
        return try {
            format.timeZone = TimeZone.getTimeZone("GMT00:00")
            timeDate = format.parse(date.trim())
            timeDate.time
        } catch (e: ParseException) {
            ExceptionHandler
                    .normal(e)
                    .handleException()
            System.currentTimeMillis()
        }

    }
}
