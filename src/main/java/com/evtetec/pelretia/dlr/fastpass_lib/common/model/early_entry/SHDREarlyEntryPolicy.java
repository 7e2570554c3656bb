/*
 * Policy with subgroup, name, id, group and a map of descriptions keyed by SHDREarlyEntryPolicyId.
 * The nested deserializer reads the four strings directly, then maps each key of the descriptions
 * object to a policy id through the SerializedName annotations. It fills a new EnumMap with
 * JsonUtils.populateMapFromJson and hands everything to the constructor.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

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
import java.lang.reflect.Type;
import java.util.EnumMap;

public class SHDREarlyEntryPolicy implements Serializable {

  private static final long serialVersionUID = 1L;

  private String subgroup;
  private String name;
  private String id;
  private String group;
  private EnumMap<SHDREarlyEntryPolicyId, SHDREarlyEntryDescription> descriptions;

  public SHDREarlyEntryPolicy(String subgroup, String name, String id, String group, EnumMap<SHDREarlyEntryPolicyId, SHDREarlyEntryDescription> descriptions) {
    this.subgroup = subgroup;
    this.name = name;
    this.id = id;
    this.group = group;
    this.descriptions = descriptions;
  }

  public EnumMap<SHDREarlyEntryPolicyId, SHDREarlyEntryDescription> getDescriptions() {
    return descriptions;
  }

  public static class SHDRREarlyEntryPolicyDeserializer implements JsonDeserializer<SHDREarlyEntryPolicy> {
    @Override
    public SHDREarlyEntryPolicy deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      JsonObject policyObject = json.getAsJsonObject();
      // JsonObject.get returns null for an absent key, so a missing subgroup, name, id, group or
      // descriptions member makes the next call throw NullPointerException.
      String subgroup = policyObject.get("subgroup").getAsString();
      String name = policyObject.get("name").getAsString();
      String id = policyObject.get("id").getAsString();
      String group = policyObject.get("group").getAsString();

      JsonObject descriptionsJsonObject = policyObject.get("descriptions").getAsJsonObject();
      JsonUtils.KeyDeserializer<SHDREarlyEntryPolicyId> keyDeserializer = new JsonUtils.KeyDeserializer<SHDREarlyEntryPolicyId>() {
        @Override
        public SHDREarlyEntryPolicyId deserialize(String value) {
          SerializedName serializedName;
          for (SHDREarlyEntryPolicyId itemId : SHDREarlyEntryPolicyId.values()) {
            try {
              // Finds the constant's field by name and reads its SerializedName, matching the JSON
              // key without regard to case. For example,
              // "mobile-early-entry-qr-code-how-to-use-title" gives EARLY_ENTRY_QRCODE_TITLE.
              serializedName = SHDREarlyEntryPolicyId.class.getField(itemId.toString()).getAnnotation(SerializedName.class);
              if (serializedName != null && serializedName.value().equalsIgnoreCase(value)) {
                return itemId;
              }
            }
            catch (NoSuchFieldException nsfe) {
              DLog.e(nsfe, "Failed to get serialized annotation for Policy Id");
            }
          }
          // Returned when no constant's annotation value matches the key.
          return null;
        }
      };

      Class<SHDREarlyEntryDescription> descriptionType = SHDREarlyEntryDescription.class;
      // The EnumMap needs the key class up front; this empty map is the one the helper fills.
      EnumMap<SHDREarlyEntryPolicyId, SHDREarlyEntryDescription> map = Maps.newEnumMap(SHDREarlyEntryPolicyId.class);
      EnumMap<SHDREarlyEntryPolicyId, SHDREarlyEntryDescription> descriptionsMap = JsonUtils.populateMapFromJson(
          descriptionsJsonObject, context, keyDeserializer, descriptionType, map);

      SHDREarlyEntryPolicy policy = new SHDREarlyEntryPolicy(subgroup, name, id, group, descriptionsMap);
      return policy;
    }

  }
}
