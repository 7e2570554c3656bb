/*
 * Shared string constants for the transformers: error messages and format templates; as interface
 * fields they are implicitly public, static and final.
 */
package com.evtetec.pelretia.service.business.tranformer;

public interface TransformerConstants {

    public static interface Error {

        String SERVER_INPUT_SHOULD_NOT_BE_NULL = "The server returns null inside a list";
        String WRONG_PARTY_SERVER_RESPONSE = "The server returns inconsistent data on a party";
    }

    /**
     * Template for unique id
     */
    String DB_ID_STRING_FORMATTER     = "%s;entityType=%s;destination=shdr";

    /**
     * Template for view area ids
     */
    String DB_VIEW_AREA_ID_STRING_FORMATTER     = "%s;entityType=viewing-area";

}
