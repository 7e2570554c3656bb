package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Status of a TOS order as the order service reports it.
 */
public enum BookingStatus {
    BOOKED,
    PENDING_PAYMENT,
    PAYMENT_TIME_EXPIRED;

    /**
     * Reads the status string case-insensitively, with '-' or ' ' standing for '_', e.g.
     * "pending-payment" gives PENDING_PAYMENT. An unknown status fails the parse.
     */
    public static class BookingStatusDeserializer implements JsonDeserializer<BookingStatus> {
        @Override
        public BookingStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            final String status = json.getAsString().trim().replace('-', '_').replace(' ', '_')
                    .toUpperCase(Locale.US);
            for (BookingStatus bookingStatus : values()) {
                if (bookingStatus.name().equals(status)) {
                    return bookingStatus;
                }
            }
            throw new JsonParseException("Unknown booking status: " + json);
        }
    }
}
