/*
 * Gson target for custom style data. timeInterval scales the raw value by 1000, and a missing
 * value gives 0.
 */
package com.evtetec.pelretia.park.tangram.widget.bannerSegment

import com.google.gson.annotations.SerializedName

internal data class CustomerData(@SerializedName("timeInterval") private val _timeInterval: Long? = null) {
    val timeInterval: Long
        get() = (_timeInterval ?: 0L) * 1000
}
