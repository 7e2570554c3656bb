package com.evtetec.pelretia.service.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Gson helpers for the service models.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Puts every member of the object into map under its name, its value read as valueClass, and
     * returns the map.
     */
    public static <V, M extends Map<String, V>> M populateMapFromJson(JsonObject jsonObject,
            JsonDeserializationContext context, Class<V> valueClass, M map) {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            V value = context.deserialize(entry.getValue(), valueClass);
            map.put(entry.getKey(), value);
        }
        return map;
    }
}
