package com.evtetec.pelretia.tangram.util.data

import com.google.gson.JsonElement

/**
 * Fills route paths and tracking properties from an item's data. A placeholder is written
 * `${key}` or `@{key}`; a tracking value `@VALUE|key` is replaced by the value of key.
 */
object RouteUtil {

    private const val VALUE_PREFIX = "@VALUE|"

    private val PLACEHOLDER = Regex("[$@]\\{([^{}]+)\\}")

    /**
     * The path with every placeholder replaced by its custom data value; a key without a value
     * becomes empty. A null path gives "".
     */
    @JvmStatic
    fun fillPathParam(path: String?, customData: Map<String, JsonElement>?): String {
        if (path.isNullOrEmpty()) return ""
        return PLACEHOLDER.replace(path) { match ->
            customData?.get(match.groupValues[1].trim())?.let { elementToString(it) } ?: ""
        }
    }

    /**
     * A new map with the keys of [template] and their values resolved against [data]: `@VALUE|key`
     * and a whole-value placeholder take the value of key (null when absent); other values are kept
     * as they are.
     */
    @JvmStatic
    fun fillPathMap(template: Map<String, String>?, data: Map<String, String?>): MutableMap<String, String?> {
        val result = mutableMapOf<String, String?>()
        template?.forEach { (key, value) ->
            result[key] = resolve(value, data)
        }
        return result
    }

    private fun resolve(value: String?, data: Map<String, String?>): String? {
        if (value == null) return null
        if (value.startsWith(VALUE_PREFIX)) {
            return unquote(data[value.substring(VALUE_PREFIX.length).trim()])
        }
        val whole = PLACEHOLDER.matchEntire(value)
        if (whole != null) {
            return unquote(data[whole.groupValues[1].trim()])
        }
        return value
    }

    /**
     * Custom data values arrive as JSON text, so a JSON string loses its quotes.
     */
    private fun unquote(value: String?): String? {
        if (value != null && value.length >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length - 1)
        }
        return value
    }

    private fun elementToString(element: JsonElement): String? = when {
        element.isJsonNull -> null
        element.isJsonPrimitive -> element.asString
        else -> element.toString()
    }
}
