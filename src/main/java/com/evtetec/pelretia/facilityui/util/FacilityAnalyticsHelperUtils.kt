/*
 * Builds an analytics string of numbered promotion titles, such as "1:A,2:B", using only the first
 * premium of each processed data list.
 */
package com.evtetec.pelretia.facilityui.util

import com.evtetec.pelretia.commons.utils.CollectionsUtils
import com.evtetec.pelretia.facilityui.model.Premium
import com.evtetec.pelretia.facilityui.model.ProcessedData

fun getAnalyticsPromotionListInfo(processedDataList: List<ProcessedData>): String {
    val stringBuilder: StringBuilder = StringBuilder()
    // pos advances only for entries that pass every filter, so numbering stays contiguous when
    // lists are skipped.
    var pos = 1
    processedDataList
            .filter { processedData -> processedData.data != null }
            .map { processedData -> processedData.data as List<Premium?> }
            .filter { premiumList -> !CollectionsUtils.isNullOrEmpty(premiumList) }
            .filter { premiumList ->
                val premium = premiumList[0]
                // A list is skipped unless its first premium has title text; later premiums are
                // never checked.
                premium?.description != null && premium?.description?.title?.text != null
            }
            .forEach { premiumList ->
                run {
                    stringBuilder.append(pos)
                            .append(":")
                            .append(premiumList[0]!!.description!!.title!!.text)
                            .append(",")
                    pos++
                }
            }
    // Drops the trailing comma; when nothing qualified, an empty string is returned.
    return if (stringBuilder.isNotEmpty()) stringBuilder.substring(0, stringBuilder.length - 1) else stringBuilder.toString()
}
