/*
 * Maps a JSON park id to one of the FastPassParks objects given at construction, using a map keyed
 * by facility id.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class DLRFastPassParksDeserializer implements JsonDeserializer<FastPassParks> {

    private Map<String, FastPassParks> fastpassParksMap = Maps.newHashMap();

    /**
     * If two parks share a facility id, the later one replaces the earlier one in the map.
     */
    public DLRFastPassParksDeserializer(List<FastPassParks> parks) {
        for (FastPassParks fastPassPark : parks) {
            fastpassParksMap.put(fastPassPark.getFacilityId(), fastPassPark);
        }
    }

    @Override
    public FastPassParks deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Given parks with facility ids "P1" and "P2", the JSON string "P2" returns that same P2
        // object rather than a copy, and "P3" throws JsonParseException.
        FastPassParks park = fastpassParksMap.get(json.getAsString());
        if (park == null) {
            throw new JsonParseException("park not found");
        }
        return park;
    }
}
