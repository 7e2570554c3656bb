/*
 * Serializable route timing whose getters replace each missing Gson field with a fixed default.
 */
package com.evtetec.pelretia.support.acp.model.navigation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RouteTime(
        @SerializedName(value = "timeBeforeStart")
        var _timeBeforeStart: Int? = null,

        @SerializedName(value = "duration")
        var _duration: Int? = null,

        @SerializedName(value = "timeAfterEnd")
        var _timeAfterEnd: Int? = null) : Serializable {

    /**
     * An empty RouteTime therefore reads as 5 before start, 30 duration and 5 after end.
     */
    val timeBeforeStart: Int
        get() = _timeBeforeStart ?: 5
    val duration: Int
        get() = _duration ?: 30
    val timeAfterEnd: Int
        get() = _timeAfterEnd ?: 5
}
