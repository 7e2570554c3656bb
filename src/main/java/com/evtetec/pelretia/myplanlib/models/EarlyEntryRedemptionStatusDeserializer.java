/*
 * Turns a JSON string into an EarlyEntryRedemptionStatus through a lookup table built once per
 * instance, and falls back to NONE for any string it does not know.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

public class EarlyEntryRedemptionStatusDeserializer implements JsonDeserializer<EarlyEntryRedemptionStatus> {

  private Map<String, EarlyEntryRedemptionStatus> redemptionStatusMap = Maps.newHashMap();

  /**
   * Registers each constant under its own name and, when it is annotated, under its SerializedName
   * value. getField works because enum constants are public static fields. Where both keys match,
   * the second put just stores the same status again.
   */
  public EarlyEntryRedemptionStatusDeserializer() {
    for (EarlyEntryRedemptionStatus status : EarlyEntryRedemptionStatus.values()) {
      try {
        String name = status.name();
        redemptionStatusMap.put(name, status);
        Field field = EarlyEntryRedemptionStatus.class.getField(name);
        SerializedName serializedName = field.getAnnotation(SerializedName.class);
        if (serializedName != null) {
          redemptionStatusMap.put(serializedName.value(), status);
        }
      } catch (NoSuchFieldException e) {
        DLog.e("Not defined field for EntitlementStatus", e);
      }
    }
  }

  @Override
  public EarlyEntryRedemptionStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

    // Lookup is exact and case-sensitive: "REDEEMED" finds REDEEMED, while "redeemed" or "Pending"
    // is missing from the table and gives NONE.
    String redemptionStatus = json.getAsString();
    EarlyEntryRedemptionStatus entitlementStatus = redemptionStatusMap.get(redemptionStatus);
    return entitlementStatus == null ? EarlyEntryRedemptionStatus.NONE : entitlementStatus;
  }
}
