package com.evtetec.pelretia.facilityui.model;

/**
 * How a guest reserves a table at a facility.
 */
public enum BookATableOptions {
    URL_BOOK, // call an specific url to reserve a table
    CALL_BOOK_STRING_RESOURCE, // call a specific phone number that is retrieved from an specific string resource
    CALL_BOOK_FACILITY_PHONE_NUMBER // call the phone number of the facility
}
