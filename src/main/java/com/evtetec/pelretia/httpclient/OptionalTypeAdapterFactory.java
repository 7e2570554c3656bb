package com.evtetec.pelretia.httpclient;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;

/**
 * Lets Gson read and write {@link Optional} fields through {@link OptionalTypeAdapter}.
 */
public class OptionalTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Only a parameterized Optional, like Optional&lt;String&gt;, is handled. A raw Optional is
     * left to the other factories.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != Optional.class || !(type.getType() instanceof ParameterizedType)) {
            return null;
        }
        return new OptionalTypeAdapter<T>(gson, type);
    }
}
