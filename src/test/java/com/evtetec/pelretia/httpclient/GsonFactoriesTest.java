/*
 * Checks the Gson factories used by the HTTP client: the Optional adapter maps JSON null to absent
 * and skips absent values when writing, and the model validator rejects null list entries. It also
 * checks that the bulk body deserializer pairs each array element with the request at the same
 * index and decodes it with that request's type.
 */
package com.evtetec.pelretia.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.common.base.Optional;
import com.google.common.io.CharStreams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GsonFactoriesTest {

    /**
     * Guava Optional fields distinguish an explicit null, which becomes absent, from a missing
     * key, which leaves the field null.
     */
    static class Model {
        Optional<String> nickname;
        Optional<Integer> age;
        Optional<String> missing;
        List<Integer> scores;
    }

    /**
     * Both factories are registered on one Gson, so every decode in this class goes through
     * validation too.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new OptionalTypeAdapterFactory())
            .registerTypeAdapterFactory(new ModelValidatorTypeAdapterFactory(new DefaultModelValidator()))
            .create();

    @Test
    public void readsAndWritesOptionalFields() {
        Model model = gson.fromJson("{\"nickname\":\"Mickey\",\"age\":null,\"scores\":[1,2]}", Model.class);

        assertEquals("Mickey", model.nickname.get());
        // The JSON null for age becomes an absent Optional, not a Java null.
        assertFalse(model.age.isPresent());
        // A key missing from the JSON is never touched by Gson, so the field stays null.
        assertNull(model.missing);
        // The absent age and the null missing field are both left out of the output, while the
        // list is written as-is.
        assertEquals("{\"nickname\":\"Mickey\",\"scores\":[1,2]}", gson.toJson(model));
    }

    @Test
    public void rejectsNullEntriesInDecodedLists() {
        try {
            gson.fromJson("{\"scores\":[1,null]}", Model.class);
            fail();
        } catch (JsonParseException expected) {
            // The validator runs on the nested list before the model is returned.
        }
    }

    @Test
    public void decodesEachBulkBodyWithItsOwnRequest() {
        List<String> decoded = new ArrayList<>();
        // The decoder records the target type and the raw body text, and returns null since only
        // the calls matter.
        HttpApiClient client = new HttpApiClient(new HttpUrlConnectionClientAdapter(), (body, type) -> {
            decoded.add(type + " " + CharStreams.toString(new InputStreamReader(body, "UTF-8")));
            return null;
        });
        // The deserializer takes the request builders in order, and the String and Integer
        // requests fix the type for each element.
        Gson bulk = new GsonBuilder().registerTypeAdapter(BulkResponse.BulkResponseBody.class,
                new BulkHttpApiClient.BulkResponseBodyDeserializer(Arrays.<HttpApiClient.RequestBuilder<?>>asList(
                        client.get("http://127.0.0.1", String.class), client.get("http://127.0.0.1", Integer.class))))
                .create();

        // Element 0 goes with the String request and element 1 with the Integer request.
        bulk.fromJson("[\"first\",\"2\"]", BulkResponse.BulkResponseBody[].class);

        // The recorded bodies read first and 2 without quotes, so each element's string value is
        // what reaches the decoder.
        assertEquals(Arrays.asList("class java.lang.String first", "class java.lang.Integer 2"), decoded);
    }
}
