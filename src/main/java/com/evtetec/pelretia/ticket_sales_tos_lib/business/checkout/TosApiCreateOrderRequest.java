/*
 * Holds the JSON body of a create-order request, built step by step through its Builder and
 * serialized with Gson. The builder collects one item per sku, plus the freeze id, contact,
 * payment detail, booking store and legal clause ids. build() checks the required values before
 * copying them into the immutable request. getEncoder supplies the Gson encoder that registers the
 * serializer needed for each item's pricing.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout;

import com.evtetec.pelretia.httpclient.Encoder;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.tos.models.Guest;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.Contact;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.checkout.tos.models.CreateOrderItem;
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
 * Objects of this POJO represents the required body parameters for creating an Order in TOS.
 */
final class TosApiCreateOrderRequest {

    /**
     * Serialized under the JSON name storeId instead of the field name.
     */
    @SerializedName("storeId")
    private final String bookingStoreId;
    private final ImmutableList<CreateOrderItem> items;
    /**
     * Must be greater than zero when built; the builder's default of 0 fails that check if
     * setFreezeId is never called.
     */
    private final int freezeId;
    private final Contact contact;
    private final PaymentDetail paymentDetail;
    /**
     * Set of legal clause ids; it stays null when setLegalClauses is never called.
     */
    private final ImmutableSet<String> legal;

    private TosApiCreateOrderRequest(Builder builder) {
        items = builder.createOrderList;
        bookingStoreId = builder.bookingStoreId;
        freezeId = builder.freezeId;
        contact = builder.contact;
        paymentDetail = builder.paymentDetail;
        legal = builder.legal;
    }

    static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a fresh GsonBuilder on each call. Without the registered PricingSerializer, Gson
     * would write Pricing with its default field-by-field mapping.
     */
    public static Encoder getEncoder() {
        final GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(Pricing.class, new Pricing.PricingSerializer());

        return new Encoder.GsonEncoder(builder);
    }

    static class Builder {

        private final ImmutableList.Builder<CreateOrderItem> createOrderListBuilder = ImmutableList.builder();
        /**
         * Records which skus were already added, so a second item for the same sku can be detected
         * and rejected.
         */
        private final Map<String, CreateOrderItem> skuToCreateOrderItemMap = Maps.newHashMap();
        private ImmutableList<CreateOrderItem> createOrderList;
        private String bookingStoreId;
        private int freezeId;
        private Contact contact;
        private PaymentDetail paymentDetail;
        private ImmutableSet<String> legal;

        /**
         * Contact and legal clauses are not checked, so either may be null in the built request.
         */
        TosApiCreateOrderRequest build() throws IllegalArgumentException, NullPointerException {

            createOrderList = createOrderListBuilder.build();

            Preconditions.checkArgument(createOrderList.size() > 0, "createOrderList.size() == 0");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(bookingStoreId), "bookingStoreId null or empty");
            Preconditions.checkArgument(freezeId > 0, "freezeId <= 0");
            Preconditions.checkNotNull(paymentDetail, "paymentDetail == null");

            return new TosApiCreateOrderRequest(this);
        }

        Builder addItemsInUniqueSku(final String sku, final String startDateTime,
                final Map<String,Integer> entitlementFreezeIdMap, Pricing pricing, final int quantity,
                final List<Guest> guests) {

            Preconditions.checkArgument(!Strings.isNullOrEmpty(sku), "sku null or empty");
            Preconditions.checkArgument(quantity > 0, "quantity <= 0");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(startDateTime), "startDateTime null or empty");
            Preconditions.checkNotNull(entitlementFreezeIdMap, "entitlementFreezeIdMap == null");
            Preconditions.checkNotNull(pricing, "pricing == null");
            Preconditions.checkNotNull(guests, "guests == null");

            final CreateOrderItem item = new CreateOrderItem(sku, startDateTime, pricing, quantity, guests,
                    entitlementFreezeIdMap);

            // put returns the earlier item when the sku is already present, which raises
            // IllegalStateException; the repeated item is then never added to the list.
            if (skuToCreateOrderItemMap.put(sku, item) != null) {
                throw new IllegalStateException("sku was already added to the order");
            }

            createOrderListBuilder.add(item);

            return this;
        }

        Builder setBookingStoreId(String bookingStoreId) {
            this.bookingStoreId = bookingStoreId;
            return this;
        }

        Builder setFreezeId(int freezeId) {
            this.freezeId = freezeId;
            return this;
        }

        Builder setContact(Contact contact) {
            this.contact = contact;
            return this;
        }

        /**
         * All three values must be non-empty; a second call replaces the earlier payment detail.
         */
        Builder addPaymentDetail(String region, String payChannel, String payOption) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(region), "region null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(payChannel), "payChannel null or empty");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(payOption), "payOption null or empty");

            this.paymentDetail = new PaymentDetail(region, payChannel, payOption);
            return this;
        }

        Builder setLegalClauses(Set<String> legalClauses) {
            // Copies the set, so later changes to the caller's set do not reach the request; a
            // null set throws NullPointerException.
            this.legal = ImmutableSet.copyOf(legalClauses);
            return this;
        }
    }

    /**
     * Public so TosApiClientImpl can also send it on its own as the body of the payment
     * transaction request; its three fields are serialized under their own names.
     */
    public static final class PaymentDetail {
        private final String region;
        private final String payChannel;
        private final String payOption;

        public PaymentDetail(String region, String payChannel, String payOption) {
            this.region = region;
            this.payChannel = payChannel;
            this.payOption = payOption;
        }
    }

}
