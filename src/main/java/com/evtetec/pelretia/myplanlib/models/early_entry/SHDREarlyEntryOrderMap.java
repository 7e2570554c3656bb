/*
 * Maps string keys of a JSON object to order lists: the deserializer hands the object, the Gson
 * context, SHDREarlyEntryOrders as value type and a new empty map to
 * JsonUtils.populateMapFromJson.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SHDREarlyEntryOrderMap extends HashMap<String, SHDREarlyEntryOrders> {

    public static class SHDREarlyEntryOrderMapDeserializer implements JsonDeserializer<SHDREarlyEntryOrderMap> {

        @Override
        public SHDREarlyEntryOrderMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Throws IllegalStateException if the element is not a JSON object.
            return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, SHDREarlyEntryOrders.class, new SHDREarlyEntryOrderMap());
        }
    }
}
