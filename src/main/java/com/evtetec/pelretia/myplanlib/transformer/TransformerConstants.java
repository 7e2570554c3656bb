/*
 * Holds error messages for malformed server data and format patterns that build id strings.
 */
package com.evtetec.pelretia.myplanlib.transformer;

public interface TransformerConstants {

    interface Error {

        String SERVER_INPUT_SHOULD_NOT_BE_NULL = "The server returns null inside a list";
        String WRONG_PARTY_SERVER_RESPONSE = "The server returns inconsistent data on a party";
    }

    /**
     * First %s takes the id and second the entity type, e.g. "42" and "x" give
     * "42;entityType=x;destination=shdr".
     */
    String DB_ID_STRING_FORMATTER = "%s;entityType=%s;destination=shdr";
    String DB_VIEW_AREA_ID_STRING_FORMATTER = "%s;entityType=viewing-area";
}
