package com.evtetec.pelretia.httpclient;

import com.google.gson.JsonParseException;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * Rejects lists and arrays that hold null entries, which a JSON array like [{"id":1}, null]
 * produces and which callers iterating the items do not expect.
 */
public class DefaultModelValidator implements ModelValidator<Object> {

    @Override
    public void validate(Object model) throws JsonParseException {
        if (model instanceof Collection) {
            for (Object item : (Collection<?>) model) {
                if (item == null) {
                    throw new JsonParseException("Null entry in a decoded list");
                }
            }
        } else if (model != null && model.getClass().isArray() && !model.getClass().getComponentType().isPrimitive()) {
            for (int i = 0; i < Array.getLength(model); i++) {
                if (Array.get(model, i) == null) {
                    throw new JsonParseException("Null entry in a decoded array");
                }
            }
        }
    }
}
