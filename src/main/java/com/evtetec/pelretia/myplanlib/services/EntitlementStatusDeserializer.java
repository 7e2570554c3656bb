/*
 * Maps a JSON string to an EntitlementStatus constant by its Java name or its SerializedName
 * value, using a table built by reflection in the constructor. Any string not in the table yields
 * NONE.
 */
package com.evtetec.pelretia.myplanlib.services;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.myplanlib.models.EntitlementStatus;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Map;

public class EntitlementStatusDeserializer implements JsonDeserializer<EntitlementStatus> {

    /**
     * Filled only in the constructor. Each constant adds its name as a key and, when annotated,
     * its serialized value as a second key.
     */
    private Map<String, EntitlementStatus> entitlementStatusMap = Maps.newHashMap();

    public EntitlementStatusDeserializer() {
        EntitlementStatus[] entitlementStatusArray = EntitlementStatus.values();
        for (EntitlementStatus value : entitlementStatusArray) {
            String enumName = value.name();
            try {
                entitlementStatusMap.put(enumName, value);
                // getField looks up the public field the enum generates for the constant. The
                // NoSuchFieldException branch only logs, and the name key put just before the
                // lookup stays in the map.
                SerializedName serializedName = EntitlementStatus.class.getField(enumName).getAnnotation(
                        SerializedName.class);
                if (serializedName != null) {
                    entitlementStatusMap.put(serializedName.value(), value);
                }
            } catch (NoSuchFieldException e) {
                DLog.e("Not defined field for EntitlementStatus", e);
            }
        }
    }

    @Override
    public EntitlementStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String ticketTypeName = json.getAsString();
        EntitlementStatus entitlementStatus = entitlementStatusMap.get(ticketTypeName);
        if (entitlementStatus != null) {
            return entitlementStatus;
        }
        // Falling back to NONE rather than throwing keeps one unexpected status from failing the
        // whole response.
        return EntitlementStatus.NONE;
    }
}
