/*
 * Reports sensors on until acpRetrievedKey is set in default preferences, then off if ACPUtils'
 * toggle is off or the app version is below the minimum.
 */
package com.evtetec.pelretia.support.util

import android.content.Context
import android.preference.PreferenceManager

import com.evtetec.pelretia.support.acp.ACPUtils

object SensorsToggleUtils {
    fun isSensorToggleOff(acpUtils: ACPUtils, context: Context): Boolean {
        val _sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val isACPFetchedSuccessfully = _sharedPreferences.getBoolean("acpRetrievedKey", false)
        if (!isACPFetchedSuccessfully) {
            return false
        }

        val isSensorToggleOff = acpUtils.isSensorToggleOff
        // A null or empty minimum counts as met; with minimum "120" and app version 118, the
        // method returns true.
        val isAndroidLowestVersionValid = if (acpUtils.sensorAndroidLowestVersion != null) {
            acpUtils.sensorAndroidLowestVersion.isNullOrEmpty() || Utils.getAppVersion(context) >= acpUtils.sensorAndroidLowestVersion.toInt()
        } else {
            true
        }
        return !isACPFetchedSuccessfully || isSensorToggleOff || !isAndroidLowestVersionValid
    }
}
