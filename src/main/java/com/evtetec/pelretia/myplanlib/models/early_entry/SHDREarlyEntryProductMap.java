/*
 * Maps string keys of a JSON object to early entry products: the deserializer passes the object,
 * the Gson context, SHDREarlyEntryProduct as value type and a new empty map to
 * JsonUtils.populateMapFromJson, then returns the filled map.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SHDREarlyEntryProductMap extends HashMap<String, SHDREarlyEntryProduct> {

    public static class SHDREarlyEntryProductMapDeserializer implements JsonDeserializer<SHDREarlyEntryProductMap> {

        @Override
        public SHDREarlyEntryProductMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Throws IllegalStateException if the element is not a JSON object.
            return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, SHDREarlyEntryProduct.class, new SHDREarlyEntryProductMap());
        }
    }
}
