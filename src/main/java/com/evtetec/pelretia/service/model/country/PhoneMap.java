/*
 * A string-keyed map of phone entries, filled by a custom Gson deserializer that getGson registers
 * for PhoneMap. The deserializer accepts either a bare JSON object or one whose entries sit under
 * an "entries" member. It hands that object, the Gson context, PhoneItem.class and a new empty map
 * to JsonUtils.populateMapFromJson and returns what that call returns.
 */
package com.evtetec.pelretia.service.model.country;

import com.evtetec.pelretia.service.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PhoneMap extends HashMap<String, PhoneMap.PhoneItem> {

    private static final String KEY_PHONE_LIST = "entries";

    public static Object getDeserializer() {
        return new JsonDeserializer<PhoneMap>() {
            @Override
            public PhoneMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                PhoneMap phoneMap = new PhoneMap();
                JsonObject jsonObject = json.getAsJsonObject();
                // If "entries" is present it must itself be a JSON object, or getAsJsonObject
                // throws. Without it, the top-level object is used directly.
                if (jsonObject.has(KEY_PHONE_LIST)) {
                    jsonObject = json.getAsJsonObject().get(KEY_PHONE_LIST).getAsJsonObject();
                }
                return JsonUtils.populateMapFromJson(jsonObject, context, PhoneItem.class, phoneMap);
            }
        };
    }

    public static Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(PhoneMap.class, getDeserializer());
        return builder.create();
    }

    /**
     * Its fields have no setters and are assigned by Gson during deserialization, so values stays
     * null when the JSON omits it.
     */
    public static class PhoneItem {

        private String name;

        private PhoneValue values;

        public String getName() {
            return name;
        }

        public PhoneValue getValues() {
            return values;
        }

        /**
         * Nested under a PhoneItem's values member. active defaults to false when the JSON omits
         * it.
         */
        public static class PhoneValue {
            private String countryName;
            private String isoCode3;
            private String countryCode;
            private boolean active;

            public String getCountryName() {
                return countryName;
            }

            public String getIsoCode3() {
                return isoCode3;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public boolean isActive() {
                return active;
            }
        }
    }
}
