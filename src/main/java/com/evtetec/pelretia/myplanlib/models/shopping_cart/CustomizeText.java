/*
 * Wraps an enum-keyed map of customizable text so callers can fetch a title and a description. A
 * factory fills both keys directly. A nested Gson deserializer builds the map from a JSON object
 * instead, matching each JSON key against the @SerializedName values on CustomizeTextId.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.EnumMap;

public class CustomizeText implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Keyed by CustomizeTextId. A key the map does not hold makes the matching getter return null.
     */
    private EnumMap<CustomizeTextId, String> customizeText;

    public CustomizeText(EnumMap<CustomizeTextId, String> customizeText) {
        this.customizeText = customizeText;
    }

    /**
     * Both keys are always put, even with null values, so the getters return exactly what was
     * passed in.
     */
    public static CustomizeText getCustomizeText(String title, String description) {
        EnumMap<CustomizeTextId, String> customizeText = Maps.newEnumMap(CustomizeTextId.class);
        customizeText.put(CustomizeTextId.TITLE, title);
        customizeText.put(CustomizeTextId.DESCRIPTION, description);
        return new CustomizeText(customizeText);
    }

    public String getTitle() {
        return customizeText.get(CustomizeTextId.TITLE);
    }

    public String getDescription() {
        return customizeText.get(CustomizeTextId.DESCRIPTION);
    }

    public static class CustomizeTextDeserializer implements JsonDeserializer<CustomizeText> {

        @Override
        public CustomizeText deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {

            // Maps a JSON key to the constant whose @SerializedName matches it, ignoring case
            JsonUtils.KeyDeserializer<CustomizeTextId> keyDeserializer = new JsonUtils.KeyDeserializer<CustomizeTextId>() {

                @Override
                public CustomizeTextId deserialize(String value) {
                    // Walks every constant and returns the first whose annotation value equals the
                    // key, ignoring case. For example, "CUSTOMIZE-TEXT-TITLE" resolves to TITLE.
                    for (CustomizeTextId customizeTextId : CustomizeTextId.values()) {

                        try {
                            // Reaches the annotation through the enum's public static field, found
                            // by name. This depends on toString() returning the constant's name,
                            // since the enum does not override it.
                            SerializedName serializedName =
                                    CustomizeTextId.class.getField(customizeTextId.toString())
                                                         .getAnnotation(SerializedName.class);

                            if (serializedName != null && serializedName.value().equalsIgnoreCase(value)) {
                                return customizeTextId;
                            }
                        } catch (NoSuchFieldException e) {
                            DLog.e(e, "Failed to get serialized annotation for CustomizeTextId");
                        }
                    }

                    // No constant matched the key.
                    return null;
                }
            };

            // The JSON must be an object, because getAsJsonObject fails on any other element type.
            EnumMap<CustomizeTextId, String> customizeText = JsonUtils.populateMapFromJson(json.getAsJsonObject(), context,
                                                                                 keyDeserializer, String.class,
                                                                                 Maps.<CustomizeTextId, String>newEnumMap(
                                                                                         CustomizeTextId.class));

            return new CustomizeText(customizeText);
        }
    }

}
