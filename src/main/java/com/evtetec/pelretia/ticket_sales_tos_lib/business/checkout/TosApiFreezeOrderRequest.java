/*
 * Holds the JSON body of a freeze request: a store id and a list of entries, each with a sku, a
 * start date-time and a quantity, assembled through its Builder. Each addTicketFreeze call
 * validates and appends one entry. build() then requires at least one entry and a non-empty store
 * id before creating the request.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.gson.annotations.SerializedName;

/**
 * Objects of this POJO represents the required body parameters for creating a Freeze in order to
 * do an Order in TOS.
 */
final class TosApiFreezeOrderRequest {

    /**
     * Serialized under the JSON name storeId instead of the field name.
     */
    @SerializedName("storeId")
    private final String bookingStoreId;
    private final ImmutableList<FreezeEntry> items;

    private TosApiFreezeOrderRequest(Builder builder) {
        items = builder.freezeEntryList;
        bookingStoreId = builder.bookingStoreId;
    }

    static Builder builder() {
        return new Builder();
    }

    static class Builder {

        /**
         * Unlike the create-order builder, entries are not checked for repeated skus, so adding
         * the same sku twice sends two entries.
         */
        private final ImmutableList.Builder<FreezeEntry> freezeEntryListBuilder = ImmutableList.builder();
        private ImmutableList<FreezeEntry> freezeEntryList;
        private String bookingStoreId;

        /**
         * Throws IllegalArgumentException when no entry was added or when the store id was never
         * set or is empty.
         */
        TosApiFreezeOrderRequest build() throws IllegalArgumentException, NullPointerException {

            freezeEntryList = freezeEntryListBuilder.build();

            Preconditions.checkArgument(freezeEntryList.size() > 0, "freezeEntryList.size() == 0");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(bookingStoreId), "bookingStoreId null or empty");

            return new TosApiFreezeOrderRequest(this);
        }

        Builder addTicketFreeze(String sku, String startDateTime, int quantity) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(sku), "sku == null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(startDateTime), "startDateTime == null or empty");
            Preconditions.checkArgument(quantity > 0, "quantity <= 0");

            final FreezeEntry freezeEntry = new FreezeEntry(sku, startDateTime, quantity);

            freezeEntryListBuilder.add(freezeEntry);

            return this;
        }

        Builder setBookingStoreId(String bookingStoreId) {
            this.bookingStoreId = bookingStoreId;
            return this;
        }
    }

    private static final class FreezeEntry {

        private final String sku;
        private final String startDateTime;
        private final String quantity;

        private FreezeEntry(final String sku, final String startDateTime, int quantity) {
            this.sku = sku;
            this.startDateTime = startDateTime;
            // The quantity is stored as a decimal string, so Gson writes a quantity of 2 as "2"
            // rather than as a JSON number.
            this.quantity = Integer.toString(quantity);
        }
    }

}
