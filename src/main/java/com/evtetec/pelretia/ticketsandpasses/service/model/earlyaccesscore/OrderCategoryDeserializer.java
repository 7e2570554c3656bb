/*
 * Gson deserializer that turns a JSON string into an OrderCategory. The constructor builds a
 * lookup map once, and deserialize only reads from it. Any string the map lacks yields NONE
 * instead of failing.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore;

import com.evtetec.pelretia.dlog.DLog;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;

public class OrderCategoryDeserializer implements JsonDeserializer<OrderCategory> {

    /**
     * Each constant is keyed twice, so "SeasonalPass" and "SEASONALPASS" both resolve to
     * SEASONALPASS.
     */
    private Map<String, OrderCategory> orderCategoryMap = Maps.newHashMap();

    public OrderCategoryDeserializer () {
        for(OrderCategory category : Arrays.asList(OrderCategory.values())) {
            try {
                final String categoryName = category.name();
                orderCategoryMap.put(categoryName, category);

                // Enum constants are public static fields named exactly as name() returns, so
                // getField finds each one.
                Field orderCategoryField = OrderCategory.class.getField(categoryName);
                SerializedName orderCategoryAnnotation = orderCategoryField.getAnnotation(SerializedName.class);
                // NONE has no SerializedName, so it is keyed only by "NONE".
                if(orderCategoryAnnotation != null) {
                    orderCategoryMap.put(orderCategoryAnnotation.value(), category);
                }

            } catch (NoSuchFieldException e) {
                DLog.e("Not defined field for OrderCategory", e);
            }
        }

    }

    @Override
    public OrderCategory deserialize(JsonElement json, Type typeOf, JsonDeserializationContext context) throws JsonParseException {
        // The lookup is case-sensitive: "seasonalpass" matches neither key.
        String categoryName = json.getAsString();
        OrderCategory orderCategory = orderCategoryMap.get(categoryName);

        // Unmatched strings, including "None", land here and become NONE.
        if(orderCategory == null) {
            orderCategory = OrderCategory.NONE;
        }

        return orderCategory;
    }
}
