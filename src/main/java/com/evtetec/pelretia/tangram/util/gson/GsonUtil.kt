/*
 * Configures one shared GsonBuilder, so that every Gson built from it skips Ignore-marked fields
 * and maps LocalDateTime to and from text.
 */
package com.evtetec.pelretia.tangram.util.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.time.LocalDateTime
import java.time.format.DateTimeParseException

object GsonUtil {

    /**
     * Leaves out [Ignore]d fields and reads and writes [LocalDateTime] as ISO local date-time text
     * such as "2020-04-13T06:48"; text that does not parse reads as null.
     */
    @JvmStatic
    val gsonBuilder: GsonBuilder = GsonBuilder()
        .setExclusionStrategies(object : ExclusionStrategy {
            // The annotation is read from the field at runtime, which needs Ignore's runtime
            // retention.
            override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(Ignore::class.java) != null

            // No class is skipped as a whole.
            override fun shouldSkipClass(clazz: Class<*>): Boolean = false
        })
        .registerTypeAdapter(LocalDateTime::class.java, JsonDeserializer<LocalDateTime> { json, _, _ ->
            if (json == null || json.isJsonNull) {
                // A JSON null leaves the field null.
                null
            } else {
                try {
                    // Surrounding spaces are dropped, so " 2020-04-13T06:48 " still parses.
                    LocalDateTime.parse(json.asString.trim())
                } catch (e: DateTimeParseException) {
                    null
                }
            }
        })
        .registerTypeAdapter(LocalDateTime::class.java, JsonSerializer<LocalDateTime> { src, _, _ ->
            JsonPrimitive(src.toString())
        })
}
