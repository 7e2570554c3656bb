/*
 * Holds a policy's subgroup, name, id and group plus an enum-keyed map of descriptions, built by a
 * custom Gson deserializer. The deserializer reads the four string fields first because the key
 * translator needs the id. It then fills a new EnumMap from the "descriptions" object through
 * JsonUtils.populateMapFromJson and passes everything to the constructor.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.EnumMap;

public class SHDREarlyEntryPolicy implements Serializable {
    private static final long serialVersionUID = 1L;

    // JSON
    private String subgroup;
    private String name;
    private String id;
    private String group;
    private EnumMap<SHDREarlyEntryPolicyId, SHDREarlyEntryDescription> descriptions;

    /**
     * Stores every argument as given, including the reference to the descriptions map.
     */
    public SHDREarlyEntryPolicy(String subgroup, String name, String id, String group, EnumMap<SHDREarlyEntryPolicyId, SHDREarlyEntryDescription> descriptions) {
        this.subgroup = subgroup;
        this.name = name;
        this.id = id;
        this.group = group;
        this.descriptions = descriptions;
    }

    /**
     * FOR JSON DESERIALIZATION ONLY
     */
    public static class SHDRREarlyEntryPolicyDeserializer implements JsonDeserializer<SHDREarlyEntryPolicy> {
        @Override
        public SHDREarlyEntryPolicy deserialize(JsonElement json, Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            // Each of the four keys must be present and hold a primitive value: for a missing key,
            // get returns null and getAsString throws NullPointerException.
            String subgroup = jsonObject.get("subgroup").getAsString();
            String name = jsonObject.get("name").getAsString();
            // Declared final so the anonymous key translator below can capture it.
            final String id = jsonObject.get("id").getAsString();
            String group = jsonObject.get("group").getAsString();
            // Every description key resolves to the policy's own id
            JsonUtils.KeyDeserializer<SHDREarlyEntryPolicyId> keyDeserializer =  new JsonUtils.KeyDeserializer<SHDREarlyEntryPolicyId>() {
                @Override
                public SHDREarlyEntryPolicyId deserialize(final String typeOfT) {
                    // The key passed in is ignored. The policy id is compared, ignoring case, with
                    // each constant's SerializedName: for example, id
                    // "mobile-early-entry-qr-code-how-to-use-title" yields
                    // EARLY_ENTRY_QRCODE_TITLE for every key, and an id that names no constant
                    // yields null.
                    for(SHDREarlyEntryPolicyId policyId : SHDREarlyEntryPolicyId.values()){
                        try {
                            // The enum does not override toString, so it returns the constant's
                            // name, which is also the name of its public static field.
                            Field nameField = SHDREarlyEntryPolicyId.class.getField(policyId.toString());
                            SerializedName serialNameAnn = nameField.getAnnotation(SerializedName.class);
                            if(serialNameAnn != null && serialNameAnn.value().equalsIgnoreCase(id)){
                                return policyId;
                            }
                        } catch (NoSuchFieldException e){
                            DLog.e(e, "Failed to get serialized annotation for Policy Id");
                            //Just continue to the next in the loop
                            continue;
                        }
                    }
                    return null;
                }
            };
            // The "descriptions" member must be a JSON object, or getAsJsonObject throws; the
            // results go into a new empty EnumMap over SHDREarlyEntryPolicyId.
            EnumMap<SHDREarlyEntryPolicyId, SHDREarlyEntryDescription> descriptions = JsonUtils.populateMapFromJson(
                    jsonObject.get("descriptions").getAsJsonObject(), context, keyDeserializer, SHDREarlyEntryDescription.class,
                    Maps.newEnumMap(SHDREarlyEntryPolicyId.class));

            return new SHDREarlyEntryPolicy(subgroup, name, id, group, descriptions);
        }
    }
}
