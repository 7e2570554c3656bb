/*
 * Turns a JSON object into a map from DescriptionId to SHDRPremiumDescription. Its Gson
 * deserializer resolves each JSON key to a constant by serialized name, then passes that lookup,
 * the value class and an empty map to JsonUtils.populateMapFromJson and returns what that call
 * produces.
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

public class SHDRPremiumDescriptionMap extends EnumMap<DescriptionId, SHDRPremiumDescription> {
    public SHDRPremiumDescriptionMap(Class<DescriptionId> tClass) {
        super(tClass);
    }

    public static class SHDRPremiumDescriptionMapDeserializer implements JsonDeserializer<SHDRPremiumDescriptionMap> {
        @Override
        public SHDRPremiumDescriptionMap deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            // Maps a JSON key to the enum constant whose @SerializedName matches it, ignoring case.
            JsonUtils.KeyDeserializer<DescriptionId> keyDeserializer = new JsonUtils.KeyDeserializer<DescriptionId>() {
                @Override
                public DescriptionId deserialize(String key ) {
                    for (DescriptionId currentId : DescriptionId.values()) {
                        try {
                            // getField finds the constant's public field by name, since the enum
                            // does not override toString and so returns that name. Example: key
                            // GroupTag resolves to TIME_BASE_GROUP_TAG.
                            SerializedName idAnnotation = DescriptionId.class.getField(currentId.toString()).getAnnotation(SerializedName.class);
                            if (idAnnotation != null && idAnnotation.value().equalsIgnoreCase(key)) {
                                return currentId;
                            }
                        } catch (NoSuchFieldException e) {
                            // A missing field is logged and the loop tries the next constant
                            // instead of failing the parse.
                            DLog.e(e, "Failed to get serialized annotation for description Id");
                        }
                    }
                    // Null for any key that matches no constant, such as an unlisted key name.
                    return null;
                }
            };

            return JsonUtils.populateMapFromJson(jsonElement.getAsJsonObject(), context, keyDeserializer, SHDRPremiumDescription.class, new SHDRPremiumDescriptionMap(DescriptionId.class));
        }
    }
}
