/*
 * Describes a route that takes any unset method, path, action or custom data from its parent, then
 * fills path parameters through RouteUtil.
 */
package com.evtetec.pelretia.tangram.config.model

import com.evtetec.pelretia.tangram.util.data.RouteUtil
import com.evtetec.pelretia.tangram.util.gson.Ignore
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class RouteData(
        @SerializedName("method")
        private var _method: String? = null,

        @SerializedName("path")
        internal var _path: String? = null,

        @SerializedName("action")
        private val _action: String? = null,

        val requiredLogin: Boolean? = false,

        @Ignore
        internal var _customData: Map<String, JsonElement>? = null,

        @Ignore
        var parent: RouteData? = null
) {
    var method: String?
        get() = _method ?: parent?.method
        set(value) {
            _method = value
        }

    /**
     * Falls back to the parent's raw _path only, one level up, while method, action and customData
     * keep recursing up the chain.
     */
    var originalPath: String?
        get() = _path ?: parent?._path
        set(value) {
            _path = value
        }

    /**
     * Parameters are filled from this route's own _customData, not from the inherited customData.
     */
    val path: String
        get() = RouteUtil.fillPathParam(originalPath, _customData)

    val action: String?
        get() = _action ?: parent?.action

    val customData: Map<String, JsonElement>?
        get() = _customData ?: parent?.customData

    /**
     * True when the inherited method or the filled path is null or empty.
     */
    val isInvalid: Boolean
        get() = method.isNullOrEmpty() || path.isNullOrEmpty()
}
