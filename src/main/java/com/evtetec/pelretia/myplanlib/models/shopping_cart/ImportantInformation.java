/*
 * Holds important-information text as a title, brief content and full content, stored in a map
 * keyed by ImportantInformationId. The values are filled either by the factory method or by a
 * nested Gson deserializer. That deserializer reads a JSON object and resolves each key to an enum
 * constant by comparing it, ignoring case, with the constants' @SerializedName values.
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

public class ImportantInformation implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The getters return null for any constant that has no entry here.
     */
    private EnumMap<ImportantInformationId, String> importantInformationMap;

    public ImportantInformation(EnumMap<ImportantInformationId, String> importantInformationMap) {
        this.importantInformationMap = importantInformationMap;
    }

    /**
     * All three entries are always put, even when a value is null. The parameter named
     * briefContent is stored under the short-description key and fullContent under the
     * full-description key, and the getters read them back the same way.
     */
    public static ImportantInformation getImportantInformation(String title, String briefContent,
                                                               String fullContent) {
        EnumMap<ImportantInformationId, String> importantInformationMap = Maps.newEnumMap(ImportantInformationId.class);
        importantInformationMap.put(ImportantInformationId.IMPORTANT_FULL_DESCRIPTION_INFORMATION, fullContent);
        importantInformationMap.put(ImportantInformationId.IMPORTANT_SHORT_DESCRIPTION_INFORMATION, briefContent);
        importantInformationMap.put(ImportantInformationId.IMPORTANT_TITLE_INFORMATION, title);
        return new ImportantInformation(importantInformationMap);
    }

    public String getTitle() {
        return importantInformationMap.get(ImportantInformationId.IMPORTANT_TITLE_INFORMATION);
    }

    public String getBriefContent() {
        return importantInformationMap.get(ImportantInformationId.IMPORTANT_SHORT_DESCRIPTION_INFORMATION);
    }

    public String getFullContent() {
        return importantInformationMap.get(ImportantInformationId.IMPORTANT_FULL_DESCRIPTION_INFORMATION);
    }

    public static class ImportantInformationDeserializer implements JsonDeserializer<ImportantInformation> {
        @Override public ImportantInformation deserialize(JsonElement json, Type typeOfT,
                                                          JsonDeserializationContext context) throws JsonParseException {
            // Maps a JSON key to the constant whose @SerializedName matches it, ignoring case
            JsonUtils.KeyDeserializer<ImportantInformationId> keyDeserializer = new JsonUtils.KeyDeserializer<ImportantInformationId>() {
                @Override
                public ImportantInformationId deserialize(String value) {
                    // Returns the first constant whose annotation value matches the key without
                    // regard to case. For example, "Important-Information-Title" resolves to
                    // IMPORTANT_TITLE_INFORMATION.
                    for (ImportantInformationId importantInformationId : ImportantInformationId.values()) {
                        try {
                            // Looks up the constant's public static field by the string from
                            // toString(), which is the constant name because the enum does not
                            // override it.
                            SerializedName serializedName = ImportantInformationId.class.
                                    getField(importantInformationId.toString()).getAnnotation(SerializedName.class);
                            if (serializedName != null && serializedName.value().equalsIgnoreCase(value)) {
                                return importantInformationId;
                            }
                        } catch (NoSuchFieldException e) {
                            DLog.e(e, "Failed to get serialized annotation for ImportantInformationId");
                        }
                    }
                    // Reached when the key matches none of the annotation values.
                    return null;
                }
            };
            // Requires the JSON to be an object, because getAsJsonObject fails on any other
            // element type.
            EnumMap<ImportantInformationId, String> importantInformationMap =
                    JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, keyDeserializer, String.class,
                                        Maps.<ImportantInformationId, String>newEnumMap(ImportantInformationId.class));
            return new ImportantInformation(importantInformationMap);
        }
    }
}
