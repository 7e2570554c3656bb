/*
 * EnumMap keyed by display-name id that Gson fills from a JSON object through the nested
 * deserializer. The deserializer builds a key translator and then hands the JSON object, the Gson
 * context, the translator, the value class and an empty map to JsonUtils.populateMapFromJson. The
 * translator turns each JSON key into a SHDREarlyEntryDisplayNameId by reading each constant's
 * SerializedName annotation through reflection.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.evtetec.pelretia.dlog.DLog;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.EnumMap;

public class SHDREarlyEntryDisplayNameMap extends EnumMap<SHDREarlyEntryDisplayNameId, SHDREarlyEntryDisplayName> {

  public SHDREarlyEntryDisplayNameMap(Class<SHDREarlyEntryDisplayNameId> keyType) {
    super(keyType);
  }

  public static class EarlyEntryDisplayNameMapDeserializer implements JsonDeserializer<SHDREarlyEntryDisplayNameMap> {
    @Override
    public SHDREarlyEntryDisplayNameMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      // Enum constants do not override toString here, so itemId.toString() is the constant's field
      // name and getField finds it. The match ignores case, so "standardname" and "StandardName"
      // both give SUB_PRODUCT_NAME.
      JsonUtils.KeyDeserializer<SHDREarlyEntryDisplayNameId> keyDeserializer = new JsonUtils.KeyDeserializer<SHDREarlyEntryDisplayNameId>() {

        @Override
        public SHDREarlyEntryDisplayNameId deserialize(String value) {
          SerializedName serializedName;
          for (SHDREarlyEntryDisplayNameId itemId : SHDREarlyEntryDisplayNameId.values()) {
            try {
              serializedName = SHDREarlyEntryDisplayNameId.class.getField(itemId.toString()).getAnnotation(SerializedName.class);
              if (serializedName != null && serializedName.value().equalsIgnoreCase(value)) {
                return itemId;
              }
            }
            catch (NoSuchFieldException nsfe) {
              // A missing field is logged, and the loop then goes on to the next constant.
              DLog.e(nsfe, "Failed to get serialized annotation for Name Id");
            }
          }
          // Reached when no annotation value matches the key, for example "unknownKey".
          return null;
        }
      };
      SHDREarlyEntryDisplayNameMap nameMap = JsonUtils.populateMapFromJson(json.getAsJsonObject(),
          context, keyDeserializer, SHDREarlyEntryDisplayName.class,
          new SHDREarlyEntryDisplayNameMap(SHDREarlyEntryDisplayNameId.class));

      return nameMap;
    }
  }
}
