/*
 * Reads one freeze record from JSON into an object holding a store id, a numeric freeze id and a
 * list of freeze items. The nested deserializer must be registered with Gson for this type to be
 * used. It reads the two scalar fields directly and passes the items array back to the Gson
 * context. A record without an items array is rejected.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model;

import com.evtetec.pelretia.dlog.DLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Holds the parsed freeze. Instances are built only through the constructor, and only the freeze
 * id and items have getters.
 */
public class SHDRPremiumFreeze implements Serializable {

    private static final long serialVersionUID = 1L;

    private String storeId;
    private int freezeId;
    private List<SHDRPremiumFreezeItem> items;

    public SHDRPremiumFreeze(String storeId, int freezeId, List<SHDRPremiumFreezeItem> items) {
        this.storeId = storeId;
        this.freezeId = freezeId;
        this.items = items;
    }

    public int getFreezeId() {
        return freezeId;
    }

    public List<SHDRPremiumFreezeItem> getItems() {
        return items;
    }

    /**
     * Handles "storeId" and "freezeId" by hand and passes the nested list to the Gson context.
     */
    public static class SHDRPremiumFreezeDeserializer implements JsonDeserializer<SHDRPremiumFreeze> {

        @Override
        public SHDRPremiumFreeze deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
              throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            String storeId = jsonObject.get("storeId").getAsString();
            int freezeId = jsonObject.get("freezeId").getAsInt();
            // A missing "items" key becomes null here instead of failing, so the check below can
            // log the record before rejecting it.
            JsonArray itemsObject = jsonObject.has("items") ? jsonObject.get("items").getAsJsonArray() : null;
            // The anonymous TypeToken subclass keeps the generic element type, so the context
            // builds SHDRPremiumFreezeItem objects and not plain maps.
            List<SHDRPremiumFreezeItem> items = context.deserialize(itemsObject, new TypeToken<List<SHDRPremiumFreezeItem>>(){}.getType());

            // Logs all three values before throwing, so the failing record shows up in the log.
            if (storeId == null || itemsObject == null) {
                DLog.i("storeId " + storeId + " freezeId " + freezeId + " itemsObject " + itemsObject);
                throw new JsonParseException("freeze not found");
            }

            return new SHDRPremiumFreeze(storeId, freezeId, items);
        }
    }

}
