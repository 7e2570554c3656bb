/*
 * Carries the title, text and button styling of an entry, shown only inside an optional time
 * window. isVisible requires the visible flag and checks whichever of validFrom and validTo are
 * set, parsing them through getDateLong on each call.
 */
package com.evtetec.shdr.support_lib.acp.model

import com.evtetec.shdr.support_lib.exception.ExceptionHandler
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class HarmonyEntry : Serializable {
    var title: String? = null
        private set
    var text: String? = null
        private set
    var buttonText: String? = null
        private set
    var buttonColor: String? = null
        private set
    var buttonFontColor: String? = null
        private set
    private var visible: Boolean = false
    private var validFrom: String? = null
    private var validTo: String? = null


    fun isVisible(): Boolean {
        val currentTime = System.currentTimeMillis()
        // With no bounds the flag alone decides; any bounds that are set are inclusive.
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
     * Parses in GMT, matching Z as literal text. A parse error is reported and yields the current
     * time, so a malformed validTo keeps the entry visible and a malformed validFrom usually hides
     * it.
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
