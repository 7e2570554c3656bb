/*
 * Resolves a JSON string holding a facility id to one of a fixed set of FastPassParks objects
 * given when the deserializer is built, instead of parsing a park object from JSON. The
 * constructor indexes the parks by facility id, and deserialize looks each id up in that index.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class HarmonyParksDeserializer implements JsonDeserializer<FastPassParks> {

    private Map<String, FastPassParks> fastpassParksMap;

    public HarmonyParksDeserializer (final List<FastPassParks> parks) {
        fastpassParksMap = Maps.newHashMap();

        for (final FastPassParks park : parks) {
            // When two parks share a facility id, the later one in the list replaces the earlier.
            fastpassParksMap.put(park.getFacilityId(), park);
        }
    }

    public FastPassParks deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        final String facilityId = json.getAsString();
        // Each occurrence of the same id yields the same shared park instance.
        final FastPassParks park = fastpassParksMap.get(facilityId);
        if (park != null) {
            return park;
        } else {
            // An unknown id fails the whole Gson parse rather than producing null.
            throw new JsonParseException("park not found");
        }
    }
}
