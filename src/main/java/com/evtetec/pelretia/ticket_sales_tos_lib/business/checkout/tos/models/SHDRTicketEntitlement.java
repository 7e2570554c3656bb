/*
 * Wraps a base ticket entitlement and adds three optional display values: display names and two
 * display date strings. Identity and core data, meaning guest name, barcode, ticket name, caption,
 * hashCode and equals, all delegate to the wrapped entitlement. SHDRTicketEntitlementDeserializer
 * is created with fixed display values, parses the base entitlement with TicketEntitlementImpl's
 * deserializer, and attaches those same values to every entitlement it decodes. The private
 * Builder only carries values from the deserializer to the private constructor.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models;

import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.TicketEntitlementImpl;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DisplayNames;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Decorates a base {@link TicketEntitlement} with optional ticket display names and
 * ticket display dates. Instances are created through {@link SHDRTicketEntitlementDeserializer}.
 */
public final class SHDRTicketEntitlement implements TicketEntitlement {
    /**
     * Required and never null after construction; all delegated getters rely on it.
     */
    private final TicketEntitlement ticketEntitlement;
    private Optional<DisplayNames> ticketDisplayNames;
    private Optional<String> ticketOneDayDisplayDate;
    private Optional<String> ticketTwoDayDisplayDate;

    /**
     * Fails with NullPointerException if no base entitlement was set; a null display value becomes
     * Optional.absent() instead.
     */
    private SHDRTicketEntitlement(final Builder builder) {
        ticketEntitlement = Preconditions.checkNotNull(builder.ticketEntitlement, "ticketEntitlement == null");
        ticketDisplayNames = Optional.fromNullable(builder.ticketDisplayNames);
        ticketOneDayDisplayDate = Optional.fromNullable(builder.ticketOneDayDisplayDate);
        ticketTwoDayDisplayDate = Optional.fromNullable(builder.ticketTwoDayDisplayDate);
    }

    public Optional<DisplayNames> getTicketDisplayNames() {
        return ticketDisplayNames;
    }

    public Optional<String> getTicketOneDayDisplayDate() {
        return ticketOneDayDisplayDate;
    }

    public Optional<String> getTicketTwoDayDisplayDate() {
        return ticketTwoDayDisplayDate;
    }

    @Override
    public String getGuestName() {
        return ticketEntitlement.getGuestName();
    }

    @Override
    public String getBarcodeId() {
        return ticketEntitlement.getBarcodeId();
    }

    @Override
    public Optional<DisplayNameMap.DisplayName> getTicketName() {
        return ticketEntitlement.getTicketName();
    }

    @Override
    public Optional<DisplayNameMap.DisplayName> getTicketCaption() {
        return ticketEntitlement.getTicketCaption();
    }

    /**
     * Hash and equality use only the wrapped entitlement, so two instances differing only in
     * display names or dates are equal.
     */
    @Override
    public int hashCode() {
        return ticketEntitlement.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares the wrapped entitlements of both wrappers.
        if (obj instanceof SHDRTicketEntitlement) {
            return ticketEntitlement.equals(((SHDRTicketEntitlement) obj).ticketEntitlement);
        }
        // Otherwise compares the wrapped entitlement with the other object itself, so a wrapper
        // can equal a bare entitlement.
        return ticketEntitlement.equals(obj);
    }

    private static class Builder {
        private TicketEntitlement ticketEntitlement;
        private DisplayNames ticketDisplayNames;
        private String ticketOneDayDisplayDate;
        private String ticketTwoDayDisplayDate;
    }

    /**
     * One instance applies the same display names and dates to every entitlement it decodes, so a
     * new deserializer is needed for each distinct set of display values.
     */
    public static class SHDRTicketEntitlementDeserializer implements JsonDeserializer<SHDRTicketEntitlement> {
        private final DisplayNames ticketDisplayNames;
        private final String ticketOneDayDisplayDate;
        private final String ticketTwoDayDisplayDate;

        public SHDRTicketEntitlementDeserializer(final DisplayNames ticketDisplayNames, final String ticketOneDayDisplayDate, final String ticketTwoDayDisplayDate) {
            this.ticketDisplayNames = ticketDisplayNames;
            this.ticketOneDayDisplayDate = ticketOneDayDisplayDate;
            this.ticketTwoDayDisplayDate = ticketTwoDayDisplayDate;
        }

        @Override
        public SHDRTicketEntitlement deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            // Calls the base deserializer directly rather than through the context, so it is used
            // even when no adapter for the base type is registered; a non-object element makes
            // getAsJsonObject throw.
            final TicketEntitlement ticketEntitlement = new TicketEntitlementImpl.TicketEntitlementDeserializer().deserialize(json.getAsJsonObject(), TicketEntitlementImpl.class, context);
            final Builder builder = new Builder();
            builder.ticketEntitlement = ticketEntitlement;
            builder.ticketDisplayNames = ticketDisplayNames;
            builder.ticketOneDayDisplayDate = ticketOneDayDisplayDate;
            builder.ticketTwoDayDisplayDate = ticketTwoDayDisplayDate;
            return new SHDRTicketEntitlement(builder);
        }
    }
}
