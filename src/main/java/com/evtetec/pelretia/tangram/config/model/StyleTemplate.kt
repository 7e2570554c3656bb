/*
 * Holds a style entry whose style section stays raw JSON until it is converted.
 */
package com.evtetec.pelretia.tangram.config.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Temporal class for parsing raw json
 */
data class StyleTemplate(
    var type: String? = null,
    @SerializedName("styleId")
    var id: String = "",
    var name: String? = null,

    @SerializedName("style")
    var styleBean: JsonObject? = null
) {

    /**
     * Gson reparses the raw section's text as SimpleStyle.StyleBean, while type, id and name are
     * copied over unchanged.
     */
    fun toSimpleStyle(gson : Gson) : SimpleStyle {
        return SimpleStyle(type,id,name, gson.fromJson(styleBean.toString(), SimpleStyle.StyleBean::class.java))
    }
}
