/*
 * Serializable settings holder whose first four fields are mapped by Gson to the capitalized JSON
 * keys named in @SerializedName.
 */
package com.evtetec.pelretia.support.acp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The two lowest-version fields have no annotation, so Gson matches them by their Kotlin property
 * names exactly as spelled.
 */
data class SensorAnalyticsSetting(
    @SerializedName("SensorToggleOff") val sensorToggleOff: Boolean,
    @SerializedName("SensorAutoTrackToggleOff") val sensorAutoTrackToggleOff: Boolean,
    @SerializedName("SensorLoginToggleOff") val sensorLoginToggleOff: Boolean,
    @SerializedName("SensorDataServerUrl") val sensorDataServerUrl: String,
    val iOSLowestVersion: String,
    val androidLowestVersion: String
) : Serializable
