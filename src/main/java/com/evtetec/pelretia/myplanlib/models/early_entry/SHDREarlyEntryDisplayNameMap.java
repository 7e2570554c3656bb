/*
 * Builds an enum-keyed map of display names from a JSON object whose keys are the SerializedName
 * strings of SHDREarlyEntryDisplayNameId. The deserializer supplies a key translator that scans
 * the enum constants, reads each constant's SerializedName by reflection and returns the first one
 * whose value equals the JSON key ignoring case. JsonUtils.populateMapFromJson then fills a new
 * map, using that translator for keys and the Gson context to parse each value as
 * SHDREarlyEntryDisplayName.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.EnumMap;

public class SHDREarlyEntryDisplayNameMap extends EnumMap<SHDREarlyEntryDisplayNameId, SHDREarlyEntryDisplayName> {

    /**
     * EnumMap needs the enum's class for its storage; the deserializer passes
     * SHDREarlyEntryDisplayNameId.class.
     */
    public SHDREarlyEntryDisplayNameMap(Class<SHDREarlyEntryDisplayNameId> type) {
        super(type);
    }

    public static class EarlyEntryDisplayNameMapDeserializer implements JsonDeserializer<SHDREarlyEntryDisplayNameMap> {

        @Override
        public SHDREarlyEntryDisplayNameMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonUtils.KeyDeserializer<SHDREarlyEntryDisplayNameId> keyDeserializer =  new JsonUtils.KeyDeserializer<SHDREarlyEntryDisplayNameId>() {
                        @Override
                        public SHDREarlyEntryDisplayNameId deserialize(final String typeOfT) {
                            for(SHDREarlyEntryDisplayNameId id : SHDREarlyEntryDisplayNameId.values()){
                                try {
                                    // An enum constant is a public static field named after the
                                    // constant, and toString returns that name because the enum
                                    // does not override it, so getField finds the constant's
                                    // field.
                                    Field nameField = SHDREarlyEntryDisplayNameId.class.getField(id.toString());
                                    SerializedName serialNameAnn = nameField.getAnnotation(SerializedName.class);
                                    // Example: the key "STANDARDNAME" matches "standardName"
                                    // ignoring case and yields SUB_PRODUCT_NAME.
                                    if(serialNameAnn != null && serialNameAnn.value().equalsIgnoreCase(typeOfT)){
                                        return id;
                                    }
                                } catch (NoSuchFieldException e){
                                    DLog.e(e, "Failed to get serialized annotation for Name Id");
                                    //Just continue to the next in the loop
                                    continue;
                                }
                            }
                            // Returns null when no constant's serialized name matches the key.
                            return null;
                        }
                    };

            // The element must be a JSON object; otherwise getAsJsonObject throws
            // IllegalStateException.
            return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, keyDeserializer, SHDREarlyEntryDisplayName.class, new SHDREarlyEntryDisplayNameMap(SHDREarlyEntryDisplayNameId.class));
        }
    }
}
