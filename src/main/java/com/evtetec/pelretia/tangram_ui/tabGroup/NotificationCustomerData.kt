package com.evtetec.pelretia.tangram_ui.tabGroup

import com.google.gson.annotations.SerializedName

internal data class NotificationCustomerData(
        @SerializedName("timeInterval")
        private val _timeInterval: Int? = null
){
    // Interval in milliseconds; the raw value is given in seconds
    val timeInterval:Int
    get() = _timeInterval?.let {
        // Example: 5 seconds becomes 5000 ms; when absent, defaults to 3000 ms.
        it * 1000
    } ?: 3000
}
