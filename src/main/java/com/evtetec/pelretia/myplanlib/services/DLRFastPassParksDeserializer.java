/*
 * Turns a JSON string holding a facility id into one of the FastPassParks objects given at
 * construction. Gson then resolves park references in a response to those same instances instead
 * of building new objects.
 */
package com.evtetec.pelretia.myplanlib.services;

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

    public DLRFastPassParksDeserializer(List<FastPassParks> fastPassParksList) {
        for (FastPassParks fastPassParks: fastPassParksList) {
            // Keyed by facility id. If two parks share an id, the one later in the list overwrites
            // the earlier one.
            fastpassParksMap.put(fastPassParks.getFacilityId(), fastPassParks);
        }
    }

    @Override
    public FastPassParks deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String ticketTypeName = json.getAsString();

        // An id that is not in the list gets no default. The lookup returns null and the exception
        // below propagates out of Gson's parse of the enclosing response.
        FastPassParks fastPassParks = fastpassParksMap.get(ticketTypeName);
        if (fastPassParks != null) {
            return fastPassParks;
        }

        throw new JsonParseException("park not found");
    }

}
