/*
 * Reports the Adobe toggle as off until the default preferences hold acpRetrievedKey as true, then
 * defers to acpUtils.
 */
package com.evtetec.shdr.support_lib.utils

import android.content.Context
import android.preference.PreferenceManager
import com.evtetec.shdr.support_lib.acp.ACPUtils

object AdobeToggleUtils {

    fun isAdobeToggleOff(acpUtils: ACPUtils, context: Context): Boolean {
        val ACPRetrieved = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("acpRetrievedKey", false)
        val isAdobeToggleOff = acpUtils.isAdobeToggleOff()
        // An absent key reads as false, so this returns true before the flag is ever stored.
        return !ACPRetrieved || isAdobeToggleOff
    }
}
