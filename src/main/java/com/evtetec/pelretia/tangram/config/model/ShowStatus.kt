package com.evtetec.pelretia.tangram.config.model

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime

/**
 * Maps the showStatus section
 * ex:  "showStatus" :
 *                      {
 *                       "startTime" : "2020-04-13T06:48",
 *                       "endTime" : "2030-04-13T10:00"
 *                       }
 */
data class ShowStatus(
    @SerializedName("startTime")
    private val _startTime: LocalDateTime? = null,
    @SerializedName("endTime")
    private val _endTime: LocalDateTime? = null
) {

    /**
     * A missing startTime falls back to LocalDateTime.MIN, so the range has no lower bound.
     * withinRange compares strictly, so a time equal to startTime counts as outside.
     */
    val startTime: LocalDateTime
        get() = _startTime ?: LocalDateTime.MIN

    /**
     * A missing endTime falls back to LocalDateTime.MAX, so the range never ends. A time equal to
     * endTime counts as outside.
     */
    val endTime: LocalDateTime
        get() = _endTime ?: LocalDateTime.MAX

    /**
     * check a local date time is within the range of the show status or not
     */
    fun withinRange(localDateTime: LocalDateTime) =
        localDateTime.isBefore(endTime) && localDateTime.isAfter(startTime)
}
