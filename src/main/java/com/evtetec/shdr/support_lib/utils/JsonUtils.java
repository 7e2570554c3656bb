package com.evtetec.shdr.support_lib.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Helpers for Gson deserializers that read a JSON object into a map.
 */
public class JsonUtils {

    /**
     * Turns a JSON key into a map key. Returning null drops that entry.
     */
    public interface KeyDeserializer<K> {
        K deserialize(String value);
    }

    /**
     * Puts every entry of json into map, keyed by the JSON key, with each value deserialized as
     * valueClass through context. A null json leaves the map untouched.
     *
     * @return the map passed in
     */
    public static <V, M extends Map<String, V>> M populateMapFromJson(JsonObject json,
                                                                     JsonDeserializationContext context,
                                                                     Class<V> valueClass,
                                                                     M map) {
        return populateMapFromJson(json, context, new KeyDeserializer<String>() {
            @Override
            public String deserialize(String value) {
                return value;
            }
        }, valueClass, map);
    }

    /**
     * Like the String-keyed form, with each JSON key turned into a map key by keyDeserializer.
     * Entries whose key deserializes to null are skipped, so unknown keys never reach the map.
     *
     * @return the map passed in
     */
    public static <K, V, M extends Map<K, V>> M populateMapFromJson(JsonObject json,
                                                                   JsonDeserializationContext context,
                                                                   KeyDeserializer<K> keyDeserializer,
                                                                   Class<V> valueClass,
                                                                   M map) {
        if (json == null) {
            return map;
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            K key = keyDeserializer.deserialize(entry.getKey());
            if (key == null) {
                continue;
            }
            V value = entry.getValue() == null || entry.getValue().isJsonNull()
                    ? null : context.<V>deserialize(entry.getValue(), valueClass);
            map.put(key, value);
        }
        return map;
    }
}
