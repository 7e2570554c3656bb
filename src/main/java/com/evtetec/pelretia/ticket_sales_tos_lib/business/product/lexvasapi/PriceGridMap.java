/*
 * A HashMap from string keys to PriceGridItem values, with a Gson deserializer. The deserializer
 * passes the JSON object, the current context and PriceGridItem as the value type to
 * JsonUtils.populateMapFromJson, and returns the new map that call fills.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi;

import com.evtetec.pelretia.ticket_sales_base_lib.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PriceGridMap extends HashMap<String, PriceGridItem> {

	public static Object getDeserializer() {
		return new JsonDeserializer<PriceGridMap>() {
			@Override
			public PriceGridMap deserialize(JsonElement element, Type type, JsonDeserializationContext context)
					throws JsonParseException {
				PriceGridMap priceGridMap = new PriceGridMap();
				return JsonUtils.populateMapFromJson(element.getAsJsonObject(), context, PriceGridItem.class, priceGridMap);
			}
		};
	}
}
