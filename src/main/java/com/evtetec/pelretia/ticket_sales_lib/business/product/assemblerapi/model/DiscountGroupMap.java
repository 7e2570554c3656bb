/*
 * Deserializes an object keyed by discount group ids into lists of ProductInstance. Keys for which
 * DiscountGroupType.findById returns null are skipped. Unlike DiscountGroupForCalendarsMap, this
 * adapter does no count or type check, so an input with no recognized keys gives an empty map.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.pelretia.ticket_sales_lib.business.product.DiscountGroupType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class DiscountGroupMap extends HashMap<DiscountGroupType, DiscountGroupMap.ProductInstanceList> {

    /**
     * Private, so instances come only from the adapter below.
     */
    private DiscountGroupMap() {}

    static Object getDeserializer() {
        return new JsonDeserializer<DiscountGroupMap>() {

            @Override
            public DiscountGroupMap deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context)
                                                throws JsonParseException {
                DiscountGroupMap groupMap = new DiscountGroupMap();
                JsonObject jsonObject = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
                for (Map.Entry<String, JsonElement> entry : set) {
                    DiscountGroupType type = DiscountGroupType.findById(entry.getKey());
                    if (type != null) {
                        // Each value is handed to the context as a ProductInstanceList, so the
                        // Gson instance in use decides how each ProductInstance is built.
                        ProductInstanceList productList = context.deserialize(entry.getValue(),
                            ProductInstanceList.class);
                        groupMap.put(type, productList);
                    }
                }
                return groupMap;
            }
        };
    }

    static class ProductInstanceList extends ArrayList<ProductInstance> { }
}
