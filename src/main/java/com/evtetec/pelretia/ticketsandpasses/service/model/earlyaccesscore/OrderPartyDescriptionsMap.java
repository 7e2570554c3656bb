/*
 * Maps description ids from the order party response onto typed keys. getDeserialize returns a raw
 * Gson deserializer that walks the JSON object's members. It converts each member name to a
 * DescriptionsKey through a lookup table built once in the enum's static block. Only matching
 * values become Description entries, and unknown members are dropped. Each call creates a new map,
 * so responses share nothing.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Map extension that gathers the known descriptions for the party.
 */
public class OrderPartyDescriptionsMap extends HashMap<OrderPartyDescriptionsMap.DescriptionsKey, OrderPartyDescriptionsMap.Description> {


    /**
     * Returns a raw JsonDeserializer whose deserialize produces an OrderPartyDescriptionsMap, so
     * it belongs with that type.
     */
    public static JsonDeserializer getDeserialize(){
        return new JsonDeserializer() {
            @Override
            public OrderPartyDescriptionsMap deserialize(JsonElement json, Type typeOf, JsonDeserializationContext context) throws JsonParseException {
                OrderPartyDescriptionsMap descriptionsMap = new OrderPartyDescriptionsMap();

                // getAsJsonObject throws IllegalStateException when the descriptions value is not
                // a JSON object.
                JsonObject root = json.getAsJsonObject();
                Set<Entry<String, JsonElement>> entries = root.entrySet();
                for (Entry<String, JsonElement> jsonEntry : entries) {
                    // For example, "nonEligibleTitle" maps to NONELIGIBLE_TITLE, while a name like
                    // "title" gives null and is skipped.
                    OrderPartyDescriptionsMap.DescriptionsKey descriptionsKey = DescriptionsKey.findById(jsonEntry.getKey());
                    if (descriptionsKey != null) {
                        // Delegating to the context lets Description's text be filled by the
                        // reader's normal rules.
                        OrderPartyDescriptionsMap.Description description = context.deserialize(jsonEntry.getValue(), OrderPartyDescriptionsMap.Description.class);
                        descriptionsMap.put(descriptionsKey, description);
                    }
                }
                return descriptionsMap;
            }
        };
    }

    public static enum DescriptionsKey implements Serializable {

        NONELIGIBLE_TITLE("nonEligibleTitle"),
        NONELIGIBLE_DESC("nonEligibleDesc");

        private final String id;

        private DescriptionsKey(final String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        private final static Map<String, DescriptionsKey> LOOKUP;

        static {
            LOOKUP = Maps.newHashMap();
            for (DescriptionsKey desc : EnumSet.allOf(DescriptionsKey.class)){
                // put returns the earlier value when an id repeats, so two constants sharing an id
                // make class initialization fail with this message.
                Preconditions.checkState((LOOKUP.put(desc.getId(), desc) == null), "id needs to be unique");
            }
        }

        /**
         * Returns null for an unknown or null id.
         */
        public static DescriptionsKey findById(String id) {
            return LOOKUP.get(id);
        }
    }

    public class Description implements Serializable {

        private String text;

        public String getText() {
            return text;
        }

    }

}
