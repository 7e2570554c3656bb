/*
 * Gson deserializer for EntitlementStatus that accepts either a constant's name or its
 * SerializedName string and falls back to NONE instead of failing.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EntitlementStatusDeserializer implements JsonDeserializer<EntitlementStatus> {

    /**
     * Filled once in the constructor with each constant under its name and, when annotated, also
     * under its SerializedName value; for example, "IN_QUEUE" and "In Queue" both map to IN_QUEUE.
     */
    private Map<String, EntitlementStatus> entitlementStatusMap = Maps.newHashMap();

    public EntitlementStatusDeserializer() {
        super();
        List<EntitlementStatus> values = Arrays.asList(EntitlementStatus.values());
        String name;
        for (EntitlementStatus value : values) {
            try {
                name = value.name();
                entitlementStatusMap.put(name, value);
                // Enum constants are public static fields, so getField reaches their annotations;
                // if the field is missing, the error is only logged and the name entry already
                // added stays.
                Field field = EntitlementStatus.class.getField(name);
                SerializedName serializedNameAnnotation = field.getAnnotation(SerializedName.class);
                if (serializedNameAnnotation != null) {
                    entitlementStatusMap.put(serializedNameAnnotation.value(), value);
                }
            } catch (NoSuchFieldException noSuchFieldException) {
                DLog.e("Not defined field for EntitlementStatus", noSuchFieldException);
            }
        }
    }

    @Override
    public EntitlementStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Unknown strings such as "Pending" yield NONE, and the lookup is case-sensitive, so
        // "booked" also yields NONE.
        String stringValue = json.getAsString();
        EntitlementStatus entitlementStatus = entitlementStatusMap.get(stringValue);
        return entitlementStatus != null ? entitlementStatus : EntitlementStatus.NONE;
    }
}
