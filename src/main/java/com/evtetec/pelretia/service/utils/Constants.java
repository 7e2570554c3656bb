/*
 * Non-instantiable holder of shared strings: query and parameter fragments, request field and
 * header names, a form-encoded content type, service path pieces and itinerary date keys.
 */
package com.evtetec.pelretia.service.utils;

import java.util.TimeZone;

public final class Constants {

    /**
     * Being private, this constructor blocks instantiation from outside the class.
     */
    private Constants() {

    }

    public static final String AMPERSAND = "&";
    /**
     * Starts with a semicolon, so it is appended directly after a value as a parameter suffix
     * rather than used as a standalone key.
     */
    public static final String GUEST_LOCATOR_TYPE = ";type=xid";
    public static final String XID = "xid";
    public static final String IDENTIFIERS = "identifiers";
    public static final String GUID = "guid";
    public static final String PRODUCT_TYPE = "product-type";
    public static final String SWID = "swid";
    public static final String EMPTY_STRING = "";
    public static final String CONTENT_TYPE = "Content-Type";
    /**
     * Value meant to pair with the CONTENT_TYPE header name above.
     */
    public static final String CONTENT_TYPE_APPLICATION_URLENCODED = "application/x-www-form-urlencoded";

    public static final String BOOKING_SERVICE = "booking-service";
    public static final String PARTICIPANTS = "participants";
    public static final String RESERVATION_PRE_ORDER = "include-pre-order";

    public static final String SUBMIT = "submit";
    public static final String DESTINATION = "destination";

    public static final String PARTICIPANT_ID = "participantId";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String AGE = "age";
    public static final String VALUE = "value";
    public static final String GUEST_ROLE = "guest-role";
    public static final String GUEST_LOCATORS = "guest-locators";
    public static final String ITEM_TYPES = "item-types";

    // ITINERARY TYPE
    public static final TimeZone ORLANDO_TIME_ZONE = TimeZone.getTimeZone("America/New_York");
    /**
     * Relative path with no leading slash, so the separator must come from whatever base it is
     * joined to.
     */
    public static final String ITINERARY_PATH = "reservation-service/itinerary-items";
    /**
     * Hyphenated lowercase keys, matching the style of the other request keys in this class.
     */
    public static final String START_DATE = "start-date";
    public static final String START_TIME = "start-time";
    public static final String END_DATE = "end-date";
}
