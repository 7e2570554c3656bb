/*
 * Builds the request body for freezing ticket inventory before an order is placed. A caller gets a
 * Builder, adds one entry per sku and start time with addTicketFreeze, sets the store id, then
 * calls build, which snapshots the entries and checks them before handing the builder to the
 * private constructor. The resulting object only holds fields, and the SerializedName annotation
 * suggests it is written out as JSON with Gson.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.checkout;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.gson.annotations.SerializedName;

final class TosApiFreezeOrderRequest {

    private TosApiFreezeOrderRequest(final Builder freezeOrderRequestBuilder) {
        this.items = freezeOrderRequestBuilder.freezeEntryList;
        this.bookingStoreId = freezeOrderRequestBuilder.bookingStoreId;
    }

    static Builder builder() {
        return new Builder();
    }

    static class Builder {
        private final ImmutableList.Builder<FreezeEntry> freezeEntryListBuilder = ImmutableList.builder();
        private ImmutableList<FreezeEntry> freezeEntryList;
        private String bookingStoreId;

        /**
         * build the {@code TosApiFreezeOrderRequest} instance.
         *
         * @return the instance of {@code TosApiFreezeOrderRequest}
         * @throws IllegalArgumentException
         *             if:<br/>
         *             - {@code freezeEntryList.size() == 0}<br/>
         *             - a param is null or empty<br/>
         * @throws NullPointerException
         *             if a param is null<br/>
         */
        TosApiFreezeOrderRequest build() throws IllegalArgumentException, NullPointerException {
            // The list builder is never cleared, so calling build again after more addTicketFreeze
            // calls gives a request holding both the earlier and the newer entries.
            freezeEntryList = freezeEntryListBuilder.build();

            // The checks run only here, not in the setter, so a null or empty store id or an empty
            // entry list is accepted until build throws IllegalArgumentException.
            Preconditions.checkArgument(freezeEntryList.size() > 0, "freezeEntryList.size() == 0");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(bookingStoreId), "bookingStoreId null or empty");

            return new TosApiFreezeOrderRequest(this);
        }

        /**
         * Nothing checks for repeats, so adding the same sku and start time twice produces two
         * separate entries.
         */
        Builder addTicketFreeze(final String sku, final String startDateTime, final int quantity) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(sku), "sku == null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(startDateTime), "startDateTime == null or empty");
            Preconditions.checkArgument(quantity > 0, "quantity <= 0");

            final FreezeEntry freezeEntry = new FreezeEntry(sku, startDateTime, quantity);

            this.freezeEntryListBuilder.add(freezeEntry);
            return this;
        }

        Builder setBookingStoreId(final String bookingStoreId) {
            this.bookingStoreId = bookingStoreId;
            return this;
        }
    }

    private static final class FreezeEntry {

        private FreezeEntry(final String sku, final String startDateTime, final int quantity) {
            this.sku = sku;
            this.startDateTime = startDateTime;
            // The quantity is kept as decimal text, for example 3 becomes "3", so the serialized
            // entry carries a string rather than a number.
            this.quantity = Integer.toString(quantity);
        }

        private final String sku;
        private final String startDateTime;
        private final String quantity;

    }

    private final ImmutableList<FreezeEntry> items;
    /**
     * Gson writes this field under the key storeId rather than bookingStoreId.
     */
    @SerializedName(value="storeId")
    private final String bookingStoreId;

}
