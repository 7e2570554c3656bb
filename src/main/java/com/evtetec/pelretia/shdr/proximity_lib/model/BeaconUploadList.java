/*
 * Wraps a list of BeaconUploadItem. The nested Gson deserializer requires a JSON object with an
 * "items" array and hands that array to the context for element conversion.
 */
package com.evtetec.pelretia.shdr.proximity_lib.model;

import com.evtetec.pelretia.dlog.DLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BeaconUploadList {

    private List<BeaconUploadItem> items;

    public BeaconUploadList(final List<BeaconUploadItem> items) {
        this.items = items;
    }

    public static class BeaconUploadListDeserializer implements JsonDeserializer<BeaconUploadList> {

        @Override
        public BeaconUploadList deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            final JsonElement itemsElement = json.getAsJsonObject().get("items");
            // A missing key gives null here, while a JSON null or any non-array value makes
            // getAsJsonArray throw IllegalStateException instead.
            final JsonArray itemsObject = itemsElement == null ? null : itemsElement.getAsJsonArray();

            if (itemsObject == null) {
                DLog.i(" itemsObject " + itemsObject);
                throw new JsonParseException("freeze not found");
            }
            // TypeToken keeps the generic element type, so elements become BeaconUploadItem
            // instances rather than plain maps.
            final Type COLLECTION_TYPE1 = new TypeToken<List<BeaconUploadItem>>() {
            }.getType();
            final List<BeaconUploadItem> item = context.deserialize(itemsObject, COLLECTION_TYPE1);
            return new BeaconUploadList(item);
        }
    }




}
