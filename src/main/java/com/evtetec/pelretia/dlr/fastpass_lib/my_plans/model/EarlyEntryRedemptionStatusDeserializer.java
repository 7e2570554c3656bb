/*
 * Turns a JSON string into an EarlyEntryRedemptionStatus by looking it up in a name table built
 * once in the constructor, and turns any string not in the table into NONE. The table holds each
 * constant's own name, plus the SerializedName value found on the field of EntitlementStatus with
 * that same name, where one exists.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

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

/**
 * Reads json from APIs into enum values for types {@link com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.EarlyEntryRedemptionStatus}
 */
public class EarlyEntryRedemptionStatusDeserializer implements JsonDeserializer<EarlyEntryRedemptionStatus> {
    /**
     * Maps enum value names to enum value
     */
    private Map<String, EarlyEntryRedemptionStatus> redemptionStatusMap = Maps.newHashMap();

    /**
     * Reads {@link com.google.gson.annotations.SerializedName} annotations on the matching
     * {@link EntitlementStatus} fields and adds the names defined for each value of the enum
     */
    public EarlyEntryRedemptionStatusDeserializer() {
        // Each constant's name is stored before the annotation lookup, so it stays mapped even
        // when EntitlementStatus has no field of that name and getField throws; that failure is
        // only logged.
        for (final EarlyEntryRedemptionStatus redemptionStatus : Arrays
                .asList(EarlyEntryRedemptionStatus.values())) {
            try {
                final String name = redemptionStatus.name();
                redemptionStatusMap.put(name, redemptionStatus);
                final SerializedName annotation = EntitlementStatus.class.getField(name).getAnnotation(
                        SerializedName.class);
                if (annotation != null) {
                    redemptionStatusMap.put(annotation.value(), redemptionStatus);
                }
            } catch (NoSuchFieldException e) {
                DLog.e("Not defined field for EntitlementStatus", e);
            }
        }
    }

    @Override
    public EarlyEntryRedemptionStatus deserialize(final JsonElement json, final Type typeOfT,
                                                  final JsonDeserializationContext context) {
        final String redemptionStatusString = json.getAsString();
        // The lookup is exact and case-sensitive: "REDEEMED" gives REDEEMED, while "redeemed" or
        // "PENDING" find nothing and fall through to NONE.
        EarlyEntryRedemptionStatus redemptionStatus = redemptionStatusMap.get(redemptionStatusString);
        if (redemptionStatus == null) {
            redemptionStatus = EarlyEntryRedemptionStatus.NONE;
        }
        return redemptionStatus;
    }
}
