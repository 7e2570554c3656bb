/*
 * A Gson-mapped holder whose relatedItemId reads as an empty list when the JSON field is absent or
 * null.
 */
package com.evtetec.pelretia.tangram_ui.tabGroup

import com.google.gson.annotations.SerializedName

internal data class CalendarCustomerData(
        @SerializedName("relatedItemId") private val _relatedItemId: List<String>? = null
){
    val relatedItemId: List<String>
        get() = _relatedItemId ?: arrayListOf()
}
