/*
 * Checks whether a facility is in a remotely configured standby-pass list and rewrites fast-pass
 * wording in display text. Membership reads the RemoteConfig object cached in shared preferences,
 * takes its virtualQueuingFacilities list, and compares entries against the id cut down to its
 * part before the first semicolon. Each copy converter applies only the first matching rule of its
 * when chain.
 */
package com.evtetec.pelretia.myplanlib.utils

import android.content.Context
import com.evtetec.pelretia.commons.config.model.RemoteConfig
import com.evtetec.pelretia.commons.utils.SharedPreferenceUtility

/**
 * FastPassFacilityUtils contains useful methods to identify
 * fast pass enable facilities
 */
object FastPassFacilityUtils {
    private val FACILITY_TYPE_ENTERTAINMENT = "Entertainment"
    private val ATTRACTIONS_ACCESS_PASS = "Attractions Access Pass"

    fun isStandbyPassFacility(id: String, context: Context): Boolean {
        val standbyPassFacilities = getStandbyPassFacilities(context)
        // A missing config or list gives false rather than an error.
        return standbyPassFacilities?.contains(getFacilityId(id)) ?: false
    }

    fun getStandbyPassFacilities(context: Context): List<String>? {
        val remoteConfig: RemoteConfig? = SharedPreferenceUtility
                .getObject(context, RemoteConfig::class.java.simpleName, null, RemoteConfig::class.java)
        // Null when nothing is cached under the RemoteConfig class name or the cached object has
        // no values.
        return if(remoteConfig != null && remoteConfig.values != null) remoteConfig.values!!.virtualQueuingFacilities else null
    }

    /**
     * A facility id like `80014860;;1488619288` needs to be converted
     * to `80014860`
     *
     * @param id
     * @return the facility Id
     */
    fun getFacilityId(id: String): String {
        val tokens = id.split(";")
        // Only trailing empty tokens are dropped, so "80014860;;1488619288" yields "80014860",
        // while an empty id leaves no tokens and indexing throws.
        val nonEmpty = tokens.dropLastWhile { it.isEmpty() }.toTypedArray()
        return nonEmpty[0]
    }

    fun convertToStandbyPassCopy(fastPassString: String): String {
        // Specific "new ... selection" phrases are tested first so they get their full wording;
        // the generic branches skip text already holding the new term, so converting twice changes
        // nothing.
        return when {
            fastPassString.contains("new Fastpass selection") -> fastPassString.replace("new Fastpass selection", "new Disney Standby Pass selection")
            fastPassString.contains("new FASTPASS selection") -> fastPassString.replace("new FASTPASS selection", "new Disney Standby Pass selection")
            fastPassString.contains("获取下一张快速通行证") -> fastPassString.replace("获取下一张快速通行证", "获取下一张迪士尼预约等候卡")
            fastPassString.contains("Fastpass") && !fastPassString.contains("Standby Pass") -> fastPassString.replace("Fastpass", "Standby Pass")
            fastPassString.contains("Fast Pass") && !fastPassString.contains("Standby Pass") -> fastPassString.replace("Fast Pass", "Standby Pass")
            fastPassString.contains("FASTPASS") && !fastPassString.contains("Standby Pass") -> fastPassString.replace("FASTPASS", "Standby Pass")
            fastPassString.contains("快速通行证") && !fastPassString.contains("预约等候卡") -> fastPassString.replace("快速通行证", "预约等候卡")
            else -> fastPassString
        }
    }

    fun convertToAttractionsAccessPassCopy(fastPassString: String): String {
        return when {
            // Only one spelling is replaced per call: "Fastpass and FASTPASS" keeps "FASTPASS".
            fastPassString.contains("Fastpass") -> fastPassString.replace("Fastpass", ATTRACTIONS_ACCESS_PASS)
            fastPassString.contains("Fast Pass") -> fastPassString.replace("Fast Pass", ATTRACTIONS_ACCESS_PASS)
            fastPassString.contains("FASTPASS") -> fastPassString.replace("FASTPASS", ATTRACTIONS_ACCESS_PASS)
            fastPassString.contains("快速通行证") -> fastPassString.replace("快速通行证", "景点通行卡")
            else -> fastPassString
        }
    }

    fun isEntertainment(facilityType: String): Boolean {
        // The comparison ignores case, so "ENTERTAINMENT" matches.
        return FACILITY_TYPE_ENTERTAINMENT.equals(facilityType, ignoreCase = true)
    }
}
