package com.evtetec.pelretia.ticketsandpasses.service.model;

/**
 * Constants to use within this java module.
 */
public class ModelConstants {

    /**
     * Shared constant for String fields that need a non-null default.
     */
    public static final String EMPTY_STRING = "";

}
