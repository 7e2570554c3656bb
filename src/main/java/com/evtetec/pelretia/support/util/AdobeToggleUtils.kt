/*
 * Reports the Adobe toggle off when acpRetrievedKey is false or missing in default preferences,
 * otherwise returns the toggle from ACPUtils.
 */
package com.evtetec.pelretia.support.util

import android.content.Context
import android.preference.PreferenceManager

import com.evtetec.pelretia.support.acp.ACPUtils

object AdobeToggleUtils {
    fun isAdobeToggleOff(acpUtils: ACPUtils, context: Context): Boolean {
        val _sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val isACPFetchedSuccessfully = _sharedPreferences.getBoolean("acpRetrievedKey", false)
        val isAdobeToggleOff = acpUtils.isAdobeToggleOff
        return !isACPFetchedSuccessfully || isAdobeToggleOff
    }
}
