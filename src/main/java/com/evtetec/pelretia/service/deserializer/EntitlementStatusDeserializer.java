/*
 * Converts a JSON string into an EntitlementStatus constant for Gson. The constructor builds one
 * lookup map, keyed by each constant's enum name and also by its @SerializedName value where one
 * is set. deserialize reads the element as a string, looks it up in that map, and returns NONE
 * when nothing matches.
 */
package com.evtetec.pelretia.service.deserializer;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;

public class EntitlementStatusDeserializer implements JsonDeserializer<EntitlementStatus> {
    private Map<String, EntitlementStatus> entitlementStatusMap = Maps.newHashMap();
    public EntitlementStatusDeserializer() {
        for (EntitlementStatus entitlementStatus : Arrays.asList(EntitlementStatus.values())) {
            try {
                String name = entitlementStatus.name();
                entitlementStatusMap.put(name, entitlementStatus);

                // Enum constants are public static fields, so getField finds each one by its name.
                // The annotation value then becomes a second key for the same constant, and the
                // map accepts both spellings.
                SerializedName serializedName = EntitlementStatus.class.getField(name).getAnnotation(SerializedName.class);

                if (serializedName != null) {
                    entitlementStatusMap.put(serializedName.value(), entitlementStatus);
                }
            } catch (NoSuchFieldException nsfEx) {
                DLog.e("Not defined field for EntitlementStatus", nsfEx);
            }
        }
    }
    @Override
    public EntitlementStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String elementAsString = json.getAsString();
        EntitlementStatus entitlementStatus = entitlementStatusMap.get(elementAsString);

        // Any string that is not a key maps to NONE rather than null, for example a status value
        // this enum has no constant for.
        return entitlementStatus == null ? EntitlementStatus.NONE : entitlementStatus;
    }
}
