package com.evtetec.pelretia.ticket_sales_lib.business.checkout;

import com.evtetec.pelretia.httpclient.Encoder;
import com.evtetec.pelretia.ticket_sales_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.Contact;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.CreateOrderItem;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.Guest;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Immutable request body sent to create an order. Instances are created only through
 * Builder.build(), which enforces the required fields.
 */
final class TosApiCreateOrderRequest {

    private TosApiCreateOrderRequest(final Builder createOrderRequestBuilder) {
        this.items = createOrderRequestBuilder.createOrderList;
        this.bookingStoreId = createOrderRequestBuilder.bookingStoreId;
        this.freezeId = createOrderRequestBuilder.freezeId;
        this.contact = createOrderRequestBuilder.contact;
        this.paymentDetail = createOrderRequestBuilder.paymentDetail;
        this.legal = createOrderRequestBuilder.legal;
    }

    static Builder builder() {
        return new Builder();
    }

    /**
     * Gson writes the private fields below as the request body. Pricing needs its own serializer,
     * while the other types use Gson's default field mapping.
     */
    public static Encoder getEncoder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingSerializer());
        return new Encoder.GsonEncoder(gsonBuilder);
    }

    static class Builder {
        private String bookingStoreId;
        private int freezeId;
        private Contact contact;
        private PaymentDetail paymentDetail;
        private final ImmutableList.Builder<CreateOrderItem> createOrderListBuilder = ImmutableList.builder();
        private final Map<String, CreateOrderItem> skuToCreateOrderItemMap = Maps.newHashMap();
        private ImmutableList<CreateOrderItem> createOrderList;
        private ImmutableSet<String> legal;

        /**
         * build the {@code TosApiCreateOrderRequest} instance.
         *
         * @return the instance of {@code TosApiCreateOrderRequest}
         * @throws IllegalArgumentException
         *             if:<br/>
         *             - {@code items().size() == 0}<br/>
         *             - a param is null or empty<br/>
         * @throws NullPointerException
         *             if a param is null<br/>
         */
        TosApiCreateOrderRequest build() throws IllegalArgumentException, NullPointerException {
            // The list is rebuilt from every item added so far, so a later build() also carries
            // the items added before an earlier one.
            createOrderList = createOrderListBuilder.build();

            // Every item reaches the list only through addItemsInUniqueSku, so a builder with no
            // items fails here with IllegalArgumentException.
            Preconditions.checkArgument(createOrderList.size() > 0, "createOrderList.size() == 0");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(bookingStoreId), "bookingStoreId null or empty");

            // The int field defaults to 0, so setFreezeId must be called with a positive value or
            // build() fails.
            Preconditions.checkArgument(freezeId > 0, "freezeId <= 0");
            // addPaymentDetail must have been called at least once. A later call replaces the
            // earlier detail rather than adding a second one.
            Preconditions.checkNotNull(paymentDetail, "paymentDetail == null");

            return new TosApiCreateOrderRequest(this);
        }

        /**
         * Add ticket items in the order in order to process their purchase.
         *
         * @param sku products' sku
         * @param startDateTime products' start date and time
         * @param entitlementFreezeIdMap products' entitlements and freezeIds that be used to extract child products
         * @param pricing products's pricing
         *
         * @param quantity products' quantity
         * @param guests guests associated with the products
         * @return the instance of {@link Builder}
         * @throws IllegalArgumentException
         *             if:<br/>
         *             - a param is null or empty<br/>
         * @throws NullPointerException
         *             if:<br/>
         *             - a param is null<br/>
         * @throws IllegalStateException if the sku was already added to the order
         */
        Builder addItemsInUniqueSku(final String sku,
                                    final String startDateTime,
                                    final Map<String, Integer> entitlementFreezeIdMap,
                                    final Pricing pricing,
                                    final int quantity,
                                    final List<Guest> guests) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(sku), "sku null or empty");
            Preconditions.checkArgument(quantity > 0, "quantity <= 0");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(startDateTime), "startDateTime null or empty");

            Preconditions.checkNotNull(entitlementFreezeIdMap, "entitlementFreezeIdMap == null");
            Preconditions.checkNotNull(pricing, "pricing == null");
            Preconditions.checkNotNull(guests, "guests == null");

            final CreateOrderItem createOrderItem = new CreateOrderItem(sku, startDateTime, pricing, quantity, guests, entitlementFreezeIdMap);

            // All arguments are checked before this point, so a rejected argument leaves the
            // builder unchanged. On a duplicate sku, put() has already stored the new item in the
            // map, but the list keeps only the first item for that sku.
            if(skuToCreateOrderItemMap.put(sku, createOrderItem) != null){
                throw new IllegalStateException("sku was already added to the order");
            }

            createOrderListBuilder.add(createOrderItem);

            return this;
        }

        /**
         * Sets the booking store's Id.
         *
         * @param bookingStoreId booking store's Id
         * @return a Builder instance
         */
        Builder setBookingStoreId(final String bookingStoreId) {
            // The value is not checked here. build() rejects a null or empty id.
            this.bookingStoreId = bookingStoreId;
            return this;
        }

        /**
         * Sets freeze id.
         *
         * @param freezeId freeze id to be used
         * @return a Builder instance
         */
        Builder setFreezeId(final int freezeId) {
            this.freezeId = freezeId;
            return this;
        }

        /**
         * Sets an instance of {@link Contact}.
         *
         * @param contact an instance of {@link Contact}
         * @return a Builder instance
         */
        Builder setContact(final Contact contact) {
            this.contact = contact;
            return this;
        }

        /**
         * Add a PaymentDetail to an order.
         *
         * @param region region to be used
         * @param payChannel payment's channel
         * @param payOption payment option
         *
         * @return the instance of {@link Builder}
         * @throws IllegalArgumentException if a param is null or empty
         */
        Builder addPaymentDetail(final String region, final String payChannel, final String payOption) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(region), "region null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(payChannel), "payChannel null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(payOption), "payOption null or empty");

            paymentDetail = new PaymentDetail(region, payChannel, payOption);

            return this;
        }

        /**
         * Sets a set of legal clauses.
         *
         * @param legal set of legal clauses
         * @return a Builder instance
         */
        Builder setLegalClauses(final Set<String> legal) {
            // The set is copied, so later changes to the caller's set do not reach the request.
            // ImmutableSet.copyOf throws NullPointerException on a null set or a null element.
            this.legal = ImmutableSet.copyOf(legal);
            return this;
        }
    }

    public static final class PaymentDetail {
        private final String region;
        private final String payChannel;
        private final String payOption;

        public PaymentDetail(final String region, final String payChannel, final String payOption) {
            this.region = region;
            this.payChannel = payChannel;
            this.payOption = payOption;
        }
    }

    private final ImmutableList<CreateOrderItem> items;

    /**
     * Serialized under the name storeId, not the Java field name.
     */
    @SerializedName(value="storeId")
    private final String bookingStoreId;
    private final int freezeId;
    private final Contact contact;
    private final PaymentDetail paymentDetail;

    private final ImmutableSet<String> legal;
}
