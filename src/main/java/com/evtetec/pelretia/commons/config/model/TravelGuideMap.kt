/*
 * Serializable Gson model holding an enable flag, English and zh-cn strings, and an optional
 * string-to-string map.
 */
package com.evtetec.pelretia.commons.config.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TravelGuideMap internal constructor(
    val enable: Boolean,
    val en: String?,
    @SerializedName(value = "zh-cn")
    val zh: String?,
    val webURL: Map<String, String>?
) : Serializable
