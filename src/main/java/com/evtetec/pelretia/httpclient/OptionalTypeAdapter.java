/*
 * Gson adapter for Guava Optional fields: the value inside is written through Gson using the type
 * argument, and the field is read back as an Optional. For a JSON null, read gives
 * Optional.absent(). A null Optional is written as null with serializeNulls temporarily off.
 */
package com.evtetec.pelretia.httpclient;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A type adapter that accepts an {@link com.google.common.base.Optional Optional} wrapper. The wrapped
 * instance is stored internally.
 *
 */
class OptionalTypeAdapter<T> extends TypeAdapter<T> {

    private final Type wrappedType;
    private final Gson gson;

    public OptionalTypeAdapter(final Gson gson, final TypeToken<T> type) {
        this.gson = gson;

        // The token must be a parameterized Optional such as Optional<String>. A raw type fails
        // this cast with ClassCastException.
        final ParameterizedType parametrized = (ParameterizedType) type.getType();
        wrappedType = parametrized.getActualTypeArguments()[0];
    }

    @Override
    public void write(final JsonWriter out, final T value) throws IOException {
        if (value != null) {
            GsonInstrumentation.toJson(gson, ((Optional<T>) value).orNull(), wrappedType, out);
        } else {
            // With serializeNulls off, JsonWriter drops a pending field name along with the null,
            // so a null Optional field is left out. The caller's setting is then restored.
            final boolean oldValue = out.getSerializeNulls();
            out.setSerializeNulls(false);
            out.nullValue();
            out.setSerializeNulls(oldValue);
        }
    }

    @Override
    public T read(final JsonReader in) throws IOException {
        // fromNullable maps a decoded JSON null to absent, so read never returns null itself.
        return (T) Optional.fromNullable(GsonInstrumentation.fromJson(gson, in, wrappedType));
    }
}
