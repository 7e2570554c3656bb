/*
 * HashMap from string keys to order groups, filled from a JSON object by its nested Gson
 * deserializer.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.model.early_entry;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SHDREarlyEntryOrderMap extends HashMap<String, SHDREarlyEntryOrders> {

  public static class SHDREarlyEntryOrderMapDeserializer implements JsonDeserializer<SHDREarlyEntryOrderMap> {
    @Override
    public SHDREarlyEntryOrderMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      // Passes the value class and a new empty map to JsonUtils.populateMapFromJson and returns
      // the map it gives back.
      return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, SHDREarlyEntryOrders.class, new SHDREarlyEntryOrderMap());
    }
  }

}
