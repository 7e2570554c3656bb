/*
 * Holds a serializable entry with a title, text and button styling. It counts as visible only
 * while its visible flag is set and the current time lies within the optional validFrom and
 * validTo bounds.
 */
package com.evtetec.pelretia.support.acp.model

import com.evtetec.pelretia.support.exception.ExceptionHandler

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

class HarmonyEntry : Serializable {

     var visible: Boolean = false
    private set

     var validFrom: String? = null
    private set


     var validTo: String? = null
       private set

     var buttonText: String?= null
     private set

     var buttonColor: String? = null
      private set

     var buttonFontColor: String? = null
    private set

     var title: String? = null
        private set

     var text: String? = null
      private set

    /**
     * Reads the clock once, then compares it to each bound that is present, inclusive at both
     * ends; with no bounds the result is just the visible flag.
     */
    fun isVisible(): Boolean {
        val currentDate = System.currentTimeMillis()
        if (validFrom != null && validTo != null) {
            return if (visible && currentDate >= getDateLong(validFrom!!) && currentDate <= getDateLong(validTo!!)) {
                true
            } else {
                false
            }
        }
        return if (validFrom != null) {
            if (visible && currentDate >= getDateLong(validFrom!!)) {
                true
            } else {
                false
            }
        } else if (validTo != null) {
            if (visible && currentDate <= getDateLong(validTo!!)) true else false
        } else {
            visible
        }
    }

    /**
     * Parses the pattern as GMT after trimming; an unparseable string is reported and replaced by
     * the current time, so that bound is compared against the moment of parsing.
     */
    private fun getDateLong(date: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        try {
            format.timeZone = TimeZone.getTimeZone("GMT00:00")
            return format.parse(date.trim()).time
        } catch (e: ParseException) {
            ExceptionHandler.normal(e).handleException()
            return System.currentTimeMillis()
        }
    }
}
