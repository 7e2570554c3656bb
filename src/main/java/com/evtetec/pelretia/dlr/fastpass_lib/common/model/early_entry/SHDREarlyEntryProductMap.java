/*
 * HashMap from product instance keys to products, filled from a JSON object by its nested Gson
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

public class SHDREarlyEntryProductMap extends HashMap<String, SHDREarlyEntryProduct> {

  public static class SHDREarlyEntryProductMapDeserializer implements JsonDeserializer<SHDREarlyEntryProductMap> {

    @Override
    public SHDREarlyEntryProductMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      // Each value is read as SHDREarlyEntryProduct through the context, so the display-name map
      // and policy deserializers registered with it also apply.
      return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, SHDREarlyEntryProduct.class,
          new SHDREarlyEntryProductMap());
    }
  }
}
