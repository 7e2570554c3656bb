/*
 * Holds a CMS entry in English and Chinese, choosing one by the default locale.
 */
package com.evtetec.pelretia.support.acp.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Locale

/**
 * Used for contentful cms nodes
 */
data class ACPContentSingle<T>(
        @SerializedName("_multilingual")
        val is_multilingual: Boolean,
        @SerializedName("en")
        val en: T,
        @SerializedName("zh")
        val zh: T) : Serializable {
    /**
     * according language to return different T value
     */
    val singleEntry: T
        get() {
            val sysLanguage =  Locale.getDefault()

            // Compared ignoring case against the language code only, so zh_CN and zh_TW both yield
            // zh while any other language falls back to en; the locale is read on every access.
            return if (sysLanguage.language.equals(LOCALE_CHINESE, true)){
                zh
            } else {
                en
            }
        }

    companion object {
        private const val LOCALE_CHINESE = "zh"
    }
}
