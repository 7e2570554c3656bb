/*
 * Wraps a list of early entry orders read from a JSON array: the deserializer has the Gson context
 * parse the array as a list of SHDREarlyEntryOrder and passes the result to the package-private
 * constructor, which keeps that list reference.
 */
package com.evtetec.pelretia.myplanlib.models.early_entry;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class SHDREarlyEntryOrders implements Serializable {
    private static final long serialVersionUID = 1L;

    // JSON
    private List<SHDREarlyEntryOrder> orders;

    SHDREarlyEntryOrders(List<SHDREarlyEntryOrder> orders) {
        this.orders = orders;

    }

    public static class SHDREarlyEntryOrdersDeserializer implements JsonDeserializer<SHDREarlyEntryOrders> {

        @Override
        public SHDREarlyEntryOrders deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The anonymous TypeToken subclass keeps the generic element type that List.class
            // would lose; a non-array element makes getAsJsonArray throw.
            List<SHDREarlyEntryOrder> earlyEntryOrders = context.deserialize(json.getAsJsonArray(), new TypeToken<List<SHDREarlyEntryOrder>>(){}.getType());
            return new SHDREarlyEntryOrders(earlyEntryOrders);
        }
    }
}
