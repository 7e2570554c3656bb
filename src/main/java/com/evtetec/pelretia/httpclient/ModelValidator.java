package com.evtetec.pelretia.httpclient;

import com.google.gson.JsonParseException;

/**
 * Checks each object Gson builds while decoding a response, before it reaches the caller.
 */
public interface ModelValidator<T> {
    /**
     * @throws JsonParseException when the model breaks a rule of this validator
     */
    void validate(T model) throws JsonParseException;
}
