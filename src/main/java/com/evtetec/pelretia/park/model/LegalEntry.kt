/*
 * Contract for a legal list entry: title and content resources, optional content string, detail
 * fragment and analytics action, and one of three entry types.
 */
package com.evtetec.pelretia.park.model

import androidx.fragment.app.Fragment

interface LegalEntry {
    fun getContentResourceId(): Int
    fun getContentResourceString(): String?
    fun getTitleResourceId(): Int
    fun getLegalEntryType(): LegalEntryTypes
    fun getDetailFragment(): Fragment?
    fun getAnalyticsAction(): String?

    enum class LegalEntryTypes {
        FIX_CONTENT,
        URL,
        DETAIL_FRAGMENT
    }
}
