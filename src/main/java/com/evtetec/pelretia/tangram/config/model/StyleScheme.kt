package com.evtetec.pelretia.tangram.config.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * maps a style entry whose style section is kept as raw json
 */
data class StyleScheme(
    var type: String? = null,
    @SerializedName("styleId")
    private var _id: String? = null,
    var name: String? = null,

    @SerializedName("style")
    var styleBean: JsonObject? = null
) {

    /**
     * style Id can be missing, so it defaults to an empty id if its null
     */
    var id: String
        get() = _id ?: ""
        set(value) {
            _id = value
        }

    /**
     * A null styleBean turns into the string "null", which Gson reads as a null bean rather than
     * failing.
     */
    fun toStyleTheme(gson: Gson): StyleTheme {
        return StyleTheme(type, id, name, gson.fromJson(styleBean.toString(), StyleThemeBean::class.java))
    }

    /**
     * The id passed here is never null because the getter turns a missing styleId into "".
     */
    fun toStyleTemplate(): StyleTemplate {
        return StyleTemplate(type, id, name, styleBean)
    }

    companion object {
        /**
         * type name for style theme
         */
        const val THEME_TYPE_NAME = "Page"
    }
}
