package com.evtetec.pelretia.harmony_ui.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Parses this JSON text into clazz; text that doesn't parse gives null.
 */
fun <T> String.toObj(clazz: Class<T>): T? {
    return try {
        Gson().fromJson(this, clazz)
    } catch (e: JsonParseException) {
        null
    }
}
