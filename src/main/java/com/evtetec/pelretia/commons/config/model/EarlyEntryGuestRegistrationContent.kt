/*
 * Serializable Gson model for early entry guest registration: an enable flag, an optional URL and
 * optional English and zh-cn text.
 */
package com.evtetec.pelretia.commons.config.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EarlyEntryGuestRegistrationContent internal constructor(
    val enable: Boolean,
    val content: Content?,
    val url: String?
) : Serializable {

    data class Content internal constructor(
        val en: String?,
        @SerializedName("zh-cn")
        val zh: String?
    ) : Serializable
}
