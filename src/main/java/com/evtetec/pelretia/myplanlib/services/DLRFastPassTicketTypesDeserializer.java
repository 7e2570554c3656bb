/*
 * Maps a JSON string to a DLRFastPassTicketTypes constant, accepting either the constant's Java
 * name or the value of its SerializedName annotation. Any other string falls back to TICKET. The
 * constructor builds the lookup table once by reflection, so each deserialize call is a single map
 * read.
 */
package com.evtetec.pelretia.myplanlib.services;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassTicketTypes;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Deserializes DLRFastPassTicketTypes values taking into account also the field annotation SerializedName
 * clause
 */
public class DLRFastPassTicketTypesDeserializer implements JsonDeserializer<DLRFastPassTicketTypes> {

    /**
     * Holds two keys for each annotated constant (its name and its serialized value) and one key
     * for each unannotated constant.
     */
    private Map<String, DLRFastPassTicketTypes> fastPassTicketTypesMap = Maps.newHashMap();

    public DLRFastPassTicketTypesDeserializer() {
        List<DLRFastPassTicketTypes> list = Arrays.asList(DLRFastPassTicketTypes.values());
        for (DLRFastPassTicketTypes value : list) {
            String enumName = value.name();
            try {
                fastPassTicketTypesMap.put(enumName, value);
                // Enum constants are public static fields named after the constant, so getField
                // finds each one. If a serialized value equals another constant's name, whichever
                // is put later in declaration order keeps the key.
                SerializedName serializedName = DLRFastPassTicketTypes.class.getField(enumName).getAnnotation(
                        SerializedName.class);
                if (serializedName != null) {
                    fastPassTicketTypesMap.put(serializedName.value(), value);
                }
            } catch (NoSuchFieldException e) {
                DLog.e("Not defined field for DLRFastPassTicketTypes", e);
            }
        }
    }

    @Override
    public DLRFastPassTicketTypes deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            {

        String ticketTypeName = json.getAsString();
        DLRFastPassTicketTypes ticketType = fastPassTicketTypesMap.get(ticketTypeName);
        if (ticketType != null) {
            return ticketType;
        }
        // An unrecognised string maps to TICKET instead of throwing, so it does not abort parsing
        // of the enclosing response.
        return DLRFastPassTicketTypes.TICKET;
    }

}
