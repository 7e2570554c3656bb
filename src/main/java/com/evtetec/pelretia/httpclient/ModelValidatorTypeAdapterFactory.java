/*
 * Wraps the adapter Gson would otherwise use for each type, so decoding passes every value it
 * builds to one shared validator while encoding passes straight through.
 */
package com.evtetec.pelretia.httpclient;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Runs a {@link ModelValidator} on every non-null value Gson reads, nested values first. Writing
 * is left unchanged.
 */
public class ModelValidatorTypeAdapterFactory implements TypeAdapterFactory {

    private final ModelValidator<Object> modelValidator;

    @SuppressWarnings("unchecked")
    public ModelValidatorTypeAdapterFactory(ModelValidator<?> modelValidator) {
        // The unchecked cast is needed because this factory wraps adapters for every type, so the
        // validator receives values of any class Gson reads.
        this.modelValidator = (ModelValidator<Object>) modelValidator;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Asking for the delegate past this factory stops the wrapper from being handed itself and
        // recursing forever.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                T model = delegate.read(in);
                // A JSON null decodes to null, which skips validation.
                if (model != null) {
                    // A JsonParseException thrown here leaves read and fails the whole decode.
                    modelValidator.validate(model);
                }
                return model;
            }
        };
    }
}
