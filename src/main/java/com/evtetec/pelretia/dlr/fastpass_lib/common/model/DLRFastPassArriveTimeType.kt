/*
 * Maps arrive-time type strings to enum constants; the lookup scans every constant for an exact,
 * case-sensitive match on its string.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model

enum class DLRFastPassArriveTimeType(val arriveTimeType: String) {

    ARRIVE_TIME_ALL_DAY("all-day"),
    ARRIVE_TIME_TIME_BASED("time-based"),
    ARRIVE_TIME_ENTERTAINMENT("entertainment");

    companion object {
        fun getArriveTimeTypeByName(name: String): DLRFastPassArriveTimeType? {
            for (arriveTimeType in DLRFastPassArriveTimeType.values()) {
                if (arriveTimeType.arriveTimeType == name) {
                    return arriveTimeType
                }
            }

            // Unmatched names, including ones that differ only in case, return null instead of
            // throwing.
            return null
        }
    }

}
