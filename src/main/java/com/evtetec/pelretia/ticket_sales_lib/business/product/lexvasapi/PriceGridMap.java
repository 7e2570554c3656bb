/*
 * Holds PriceGridItem entries under string keys and supplies a Gson deserializer. That
 * deserializer hands the work to JsonUtils.populateMapFromJson, passing the context, PriceGridItem
 * as the value type, and a fresh empty map to fill and return.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi;

import com.evtetec.pelretia.ticket_sales_lib.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PriceGridMap extends HashMap<String, PriceGridItem> {

  public static Object getDeserializer() {
    return new JsonDeserializer<PriceGridMap>() {
      public PriceGridMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {
        PriceGridMap priceGridMap = new PriceGridMap();
        // The input must be a JSON object; otherwise getAsJsonObject throws IllegalStateException.
        return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, PriceGridItem.class, priceGridMap);
      }
    };
  }

}
