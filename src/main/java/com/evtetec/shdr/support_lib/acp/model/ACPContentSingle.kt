/*
 * Holds one value each for English and Chinese, mapped by Gson from the "en" and "zh" keys plus a
 * "_multilingual" flag, and picks one by the device's default locale.
 */
package com.evtetec.shdr.support_lib.acp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class ACPContentSingle<T> : Serializable {

    @SerializedName("_multilingual")
    private var is_multilingual: Boolean = false

    @SerializedName("en")
    var en: T? = null
        private set

    @SerializedName("zh")
    var zh: T? = null
        private set

    /**
     * Any locale whose language is "zh", whatever its region, gets zh; every other language falls
     * back to en, and either may be null.
     */
    fun getSingleEntry(): T? {
        val locale = Locale.getDefault()
        if (locale.language.equals("zh", ignoreCase = true)) {
            return zh
        }
        return en
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ACPContentSingle<*>) return false

        return is_multilingual == other.is_multilingual &&
                en == other.en &&
                zh == other.zh
    }

    /**
     * Combines the same three fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = if (is_multilingual) 1 else 0
        result = 31 * result + (en?.hashCode() ?: 0)
        result = 31 * result + (zh?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ACPContentSingle(is_multilingual=$is_multilingual, en=$en, zh=$zh)"
    }
}
