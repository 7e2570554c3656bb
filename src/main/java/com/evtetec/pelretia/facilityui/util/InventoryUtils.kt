/*
 * Chooses a premium's inventory buffer from a PremierAccessSetting and tests whether a premium
 * includes an entertainment facility.
 */
package com.evtetec.pelretia.facilityui.util

import com.evtetec.shdr.support_lib.acp.model.PremierAccessSetting
import com.evtetec.pelretia.facilityui.model.Premium

class InventoryUtils {

    companion object {
        val ENTERTAINMENT_TYPE = "entertainment"

        fun getInventoryBuff(setting: PremierAccessSetting, data: Any?): Int {
            var buff = 0
            // Null data uses the attraction buffer, and any non-Premium object gets a buffer of 0.
            if (data == null || data is Premium) {
                val premium = data as Premium?
                var isEntertainment = false
                // The first facility decides between entertainment and attraction buffers
                if (premium?.facilities?.size ?: 0 > 0) {
                    isEntertainment = premium?.facilities?.get(0)?.type == ENTERTAINMENT_TYPE
                }
                buff = if (isEntertainment) setting.entertainmentInventoryBuff else setting.attractionInventoryBuff
            }
            return buff
        }

        /**
         * Returns true if any facility's type matches case-insensitively, unlike getInventoryBuff,
         * which compares only the first facility and is case-sensitive.
         */
        fun isEntertainmentPremium(premium: Premium): Boolean {
            premium.facilities?.forEach { if (it.type.equals(ENTERTAINMENT_TYPE, ignoreCase = true)) { return true } }

            return false
        }

    }
}
