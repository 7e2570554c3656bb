/*
 * Holds eleven mutable text values, one per closure or wait-time case, with no logic of its own.
 */
package com.evtetec.pelretia.support.acp.model

import java.io.Serializable

/**
 * Serializable works because every property is a String; equals, hashCode and copy cover all
 * eleven properties.
 */
data class FacilityCloseNotice(
    var CastClose: String,
    var EventClose: String,
    var OtherCloseReason: String,
    var ScheduledClosedDay: String,
    var RefurbishmentClose: String,
    var PrivateEvent: String,
    var SeasonalClose: String,
    var WeatherClose: String,
    var WaitTimeDown: String,
    var WaitTimeRenewal: String,
    var WaitTimeComingSoon: String
) : Serializable
