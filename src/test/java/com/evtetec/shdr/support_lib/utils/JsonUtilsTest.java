/*
 * Checks JsonUtils.populateMapFromJson by registering Gson deserializers that pass it the JSON
 * object, the deserialization context and a target map. The first test also supplies a
 * KeyDeserializer that turns property names into Slot constants and expects names it cannot map to
 * be dropped. The second uses the form without a key mapper and expects each value to be decoded
 * through the context as a Price and stored in the very map it was given.
 */
package com.evtetec.shdr.support_lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.HashMap;

public class JsonUtilsTest {

    enum Slot { TITLE, DESCRIPTION }

    static class Price {
        int amount;
    }

    /**
     * EnumMap needs its key class, so this no-argument constructor fixes it to Slot; each
     * deserialize call passes in a new instance as the target.
     */
    static class SlotTexts extends EnumMap<Slot, String> {
        SlotTexts() {
            super(Slot.class);
        }
    }

    static class Prices extends HashMap<String, Price> {
    }

    @Test
    public void keysAreMappedAndUnknownKeysSkipped() {
        Gson gson = new GsonBuilder().registerTypeAdapter(SlotTexts.class, new JsonDeserializer<SlotTexts>() {
            @Override
            public SlotTexts deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context,
                        new JsonUtils.KeyDeserializer<Slot>() {
                            @Override
                            public Slot deserialize(String value) {
                                // Matching ignores case, so the JSON name "title" finds TITLE;
                                // returning null for a name such as "footer" is how the test marks
                                // a key to skip.
                                for (Slot slot : Slot.values()) {
                                    if (slot.name().equalsIgnoreCase(value)) {
                                        return slot;
                                    }
                                }
                                return null;
                            }
                        }, String.class, new SlotTexts());
            }
        }).create();

        // Traced: "title" maps to TITLE with "Hi", "footer" maps to null and is skipped, and
        // "description" maps to DESCRIPTION with a JSON null value.
        SlotTexts texts = gson.fromJson("{\"title\":\"Hi\",\"footer\":\"x\",\"description\":null}", SlotTexts.class);

        assertEquals("Hi", texts.get(Slot.TITLE));
        assertNull(texts.get(Slot.DESCRIPTION));
        // A size of 2 shows that the JSON null is still stored as a DESCRIPTION entry, while the
        // unmapped footer key adds nothing.
        assertEquals(2, texts.size());
    }

    @Test
    public void valuesAreDeserializedThroughTheContextIntoTheGivenMap() {
        final Prices target = new Prices();
        Gson gson = new GsonBuilder().registerTypeAdapter(Prices.class, new JsonDeserializer<Prices>() {
            @Override
            public Prices deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, Price.class, target);
            }
        }).create();

        Prices prices = gson.fromJson("{\"adult\":{\"amount\":399},\"child\":{\"amount\":299}}", Prices.class);

        // assertSame requires the method to return the target it was handed, not a new map.
        assertSame(target, prices);
        assertEquals(399, prices.get("adult").amount);
        assertEquals(299, prices.get("child").amount);
        assertFalse(prices.containsKey("senior"));
    }
}
