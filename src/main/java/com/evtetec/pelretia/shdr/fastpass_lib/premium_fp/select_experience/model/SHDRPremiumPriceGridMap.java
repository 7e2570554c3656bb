/*
 * Maps keys to price grids, and uses a nested Gson deserializer to fill the map from one JSON
 * object. For each call, the deserializer creates a new empty map and hands it to
 * `JsonUtils.populateMapFromJson`, together with the Gson context and the value class
 * `SHDRPremiumPriceGrid`, so that each member of the object becomes a map entry.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.evtetec.shdr.support_lib.utils.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SHDRPremiumPriceGridMap extends HashMap<String, SHDRPremiumPriceGrid> {

    public static class SHDRPremiumPriceGridMapDeserializer implements JsonDeserializer<SHDRPremiumPriceGridMap> {

        @Override
        public SHDRPremiumPriceGridMap deserialize(JsonElement json, Type typeOfT,
                                                   JsonDeserializationContext context) throws JsonParseException {
            // `getAsJsonObject` throws `IllegalStateException` when the element is not a JSON
            // object, for example a JSON array.
            return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, SHDRPremiumPriceGrid.class,
                    new SHDRPremiumPriceGridMap());
        }
    }

}
