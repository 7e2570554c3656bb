package com.evtetec.pelretia.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.List;

import org.junit.Test;

public class GsonFactoriesTest {

    static class Model {
        Optional<String> nickname;
        Optional<Integer> age;
        Optional<String> missing;
        List<Integer> scores;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new OptionalTypeAdapterFactory())
            .registerTypeAdapterFactory(new ModelValidatorTypeAdapterFactory(new DefaultModelValidator()))
            .create();

    @Test
    public void readsAndWritesOptionalFields() {
        Model model = gson.fromJson("{\"nickname\":\"Mickey\",\"age\":null,\"scores\":[1,2]}", Model.class);

        assertEquals("Mickey", model.nickname.get());
        assertFalse(model.age.isPresent());
        assertNull(model.missing);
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
}
