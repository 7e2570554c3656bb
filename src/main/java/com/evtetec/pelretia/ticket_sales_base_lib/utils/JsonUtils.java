package com.evtetec.pelretia.ticket_sales_base_lib.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Helpers for the hand written JSON deserializers.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static boolean existsAndIsAnArray(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        return element != null && element.isJsonArray();
    }

    /**
     * Puts each property of the object into the map under its name, its value decoded as
     * valueClass through the context. A value decoded to null is left out. Returns the given map.
     */
    public static <V, M extends Map<String, V>> M populateMapFromJson(JsonObject jsonObject,
                                                                     JsonDeserializationContext context,
                                                                     Class<V> valueClass, M map) {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            V value = context.deserialize(entry.getValue(), valueClass);
            if (value != null) {
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }
}
