/*
 * Builds tickets from order-service JSON. The nested Gson deserializer reads the barcode, guest
 * name and display-names map, then calls the private constructor, refusing any ticket without a
 * barcode. Identity is the barcode alone, and the name and caption come back as Optionals that are
 * absent when the JSON had none.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models;

import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * A ticket of the order service. The JSON form is {"barcodeId": "...", "guestName": "...",
 * "names": {"pelretiaMobileName": {...}, "pelretiaMobileCaption": {...}}}.
 */
public final class TicketEntitlementImpl implements TicketEntitlement {

    private static final long serialVersionUID = 1L;

    private final String guestName;
    private final String barcodeId;
    private final DisplayNameMap.DisplayName ticketName;
    private final DisplayNameMap.DisplayName ticketCaption;

    /**
     * Private, so apart from Java deserialization, tickets are made only by the deserializer
     * below.
     */
    private TicketEntitlementImpl(String guestName, String barcodeId, DisplayNameMap.DisplayName ticketName,
                                  DisplayNameMap.DisplayName ticketCaption) {
        this.guestName = guestName;
        this.barcodeId = barcodeId;
        this.ticketName = ticketName;
        this.ticketCaption = ticketCaption;
    }

    @Override
    public String getGuestName() {
        return guestName;
    }

    @Override
    public String getBarcodeId() {
        return barcodeId;
    }

    @Override
    public Optional<DisplayNameMap.DisplayName> getTicketName() {
        return Optional.fromNullable(ticketName);
    }

    @Override
    public Optional<DisplayNameMap.DisplayName> getTicketCaption() {
        return Optional.fromNullable(ticketCaption);
    }

    /**
     * A ticket is identified by its barcode.
     */
    @Override
    public boolean equals(Object obj) {
        // Guest name and display names take no part, so two records with the same barcode but
        // different holders are equal.
        return obj instanceof TicketEntitlementImpl && Objects.equal(barcodeId, ((TicketEntitlementImpl) obj).barcodeId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(barcodeId);
    }

    /**
     * A ticket without a barcode fails the parse; the guest name and names are optional.
     */
    public static class TicketEntitlementDeserializer implements JsonDeserializer<TicketEntitlementImpl> {
        @Override
        public TicketEntitlementImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Gson throws IllegalStateException here when the element is not a JSON object, e.g.
            // an array or a bare string.
            JsonObject jsonObject = json.getAsJsonObject();
            String barcodeId = getString(jsonObject, "barcodeId");
            // Both a missing barcode and "" are refused before any other field is read.
            if (Strings.isNullOrEmpty(barcodeId)) {
                throw new JsonParseException("Ticket without barcode: " + json);
            }
            DisplayNameMap.DisplayName ticketName = null;
            DisplayNameMap.DisplayName ticketCaption = null;
            JsonElement names = jsonObject.get("names");
            // A missing "names" entry, JSON null or a non-object value leaves both name and
            // caption null, which the getters turn into absent.
            if (names != null && names.isJsonObject()) {
                DisplayNameMap displayNameMap = DisplayNameMap.deserializeNames(names.getAsJsonObject(), context);
                ticketName = displayNameMap.getName("pelretiaMobileName");
                ticketCaption = displayNameMap.getName("pelretiaMobileCaption");
            }
            // The guest name may be null when the JSON has no such key or holds JSON null there.
            return new TicketEntitlementImpl(getString(jsonObject, "guestName"), barcodeId, ticketName, ticketCaption);
        }

        private static String getString(JsonObject jsonObject, String key) {
            JsonElement element = jsonObject.get(key);
            // A missing key and JSON null both give null; non-string primitives come back in
            // string form, e.g. a numeric barcode 123 gives "123".
            return element == null || element.isJsonNull() ? null : element.getAsString();
        }
    }
}
