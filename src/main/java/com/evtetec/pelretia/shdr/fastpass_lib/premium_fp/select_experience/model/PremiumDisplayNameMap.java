/*
 * Turns a JSON object into an enum-keyed map of display names. The Gson deserializer resolves each
 * JSON key to a PremiumDisplayNameId by its serialized name, then hands that lookup, the value
 * class and an empty map to JsonUtils.populateMapFromJson and returns what that call produces.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.EnumMap;

public class PremiumDisplayNameMap extends EnumMap<PremiumDisplayNameId, PremiumDisplayName> {
    public PremiumDisplayNameMap(Class<PremiumDisplayNameId> tClass) {
        super(tClass);
    }

    public static class PremiumDisplayNameMapDeserializer implements JsonDeserializer<PremiumDisplayNameMap> {
        @Override
        public PremiumDisplayNameMap deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            // Maps a JSON key to the enum constant whose @SerializedName matches it, ignoring case.
            JsonUtils.KeyDeserializer<PremiumDisplayNameId> keyDeserializer = new JsonUtils.KeyDeserializer<PremiumDisplayNameId>() {
                @Override
                public PremiumDisplayNameId deserialize(String key ) {
                    // Reflection reads the annotation from the constant's public field, found by
                    // name; toString gives that name because the enum does not override it.
                    // Example: key STANDARDNAME resolves to SUB_PRODUCT_NAME.
                    for (PremiumDisplayNameId currentId : PremiumDisplayNameId.values()) {
                        try {
                            SerializedName idAnnotation = PremiumDisplayNameId.class.getField(currentId.toString()).getAnnotation(SerializedName.class);
                            if (idAnnotation != null && idAnnotation.value().equalsIgnoreCase(key)) {
                                return currentId;
                            }
                        } catch (NoSuchFieldException e) {
                            // A missing field is logged and the search moves on to the next
                            // constant.
                            DLog.e(e, "Failed to get serialized annotation for Name Id");
                        }
                    }
                    // Keys that match no constant give null.
                    return null;
                }
            };

            return JsonUtils.populateMapFromJson(jsonElement.getAsJsonObject(), context, keyDeserializer, PremiumDisplayName.class, new PremiumDisplayNameMap(PremiumDisplayNameId.class));
        }
    }
}
