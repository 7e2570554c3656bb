/*
 * Turns the dated ticket assembler's JSON reply into an immutable response holding destination,
 * store id, discount groups, display prices, price grids and policies, plus the web store and
 * session ids the caller supplies, which are not read from the JSON. getGsonBuilder registers the
 * response deserializer together with the adapters for its nested types. The deserializer fills
 * the private Builder, reading nested parts through the Gson context, and checks that the required
 * parts are present and non-empty before handing the Builder to the private constructor. Parsing
 * has to go through a Gson made from that builder.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.product.assemblerapi.model;

import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.checkout.models.DeliveryOption;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.assemblerapi.model.PolicyImpl;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.assemblerapi.model.PolicyMap;
import com.evtetec.pelretia.ticket_sales_base_lib.utils.JsonUtils;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.PriceGrid;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.PriceGridItem;
import com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi.PriceGridMap;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * JAVA class representing the response of the dated ticket product assembler.
 */
public final class DatedTicketAssemblerResponse implements Serializable {

    /**
     * Serializable Support.
     */
    private static final long serialVersionUID = 1;

    /**
     * Creates a new builder on each call because the response adapter captures webStoreId and
     * sessionId. The nested adapters registered here are what context.deserialize uses for
     * discount groups, price grids, pricing and policy items.
     */
    public static GsonBuilder getGsonBuilder(WebStoreId webStoreId, String sessionId) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(DatedTicketAssemblerResponse.class, getDeserializer(webStoreId, sessionId));
        builder.registerTypeAdapter(DeliveryOptionMap.class, DeliveryOptionMap.getDeserializer());
        builder.registerTypeAdapter(PriceGridMap.class, PriceGridMap.getDeserializer());
        builder.registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer());
        builder.registerTypeAdapter(Price.class, new Price.PriceDeserializer());
        builder.registerTypeAdapter(PriceGrid.class, PriceGrid.getDeserializer());
        builder.registerTypeAdapter(DiscountGroup.class, DiscountGroup.getDeserializer());
        builder.registerTypeAdapter(DiscountGroupForCalendarsMap.class, DiscountGroupForCalendarsMap.getDeserializer());
        builder.registerTypeAdapter(PriceGridItem.class, PriceGridItem.getDeserializer());
        builder.registerTypeAdapter(PolicyImpl.class, PolicyImpl.getDeserializer());
        return builder;
    }

    /**
     * Mutable holder that the deserializer fills one field at a time before passing it to the
     * private constructor. Being nested, its private fields are set directly without setters.
     */
    private static class Builder {

        private WebStoreId webStoreId;
        private String sessionId;
        private DestinationId destinationId;
        private String dtiStoreId;
        private DiscountGroupForCalendarsMap discountGroups;
        private DisplayPriceMap displayPriceMap;
        private PriceGridMap priceGrids;
        private boolean isGovIdRequired;
        private PolicyMap policies;
    }

    private final WebStoreId webStoreId;
    private final String sessionId;
    private final DestinationId destinationId;
    private final String dtiStoreId;
    private final DiscountGroupForCalendarsMap discountGroups;
    private final DisplayPriceMap displayPriceMap;
    private final PriceGridMap priceGrids;
    private final boolean isGovIdRequired;
    private final PolicyMap policies;

    /**
     * Copies references only, so the getters return the same mutable HashMap instances the
     * deserializer built.
     */
    private DatedTicketAssemblerResponse(final Builder builder) {
        this.webStoreId = builder.webStoreId;
        this.sessionId = builder.sessionId;
        this.policies = builder.policies;
        this.destinationId = builder.destinationId;
        this.dtiStoreId = builder.dtiStoreId;
        this.discountGroups = builder.discountGroups;
        this.displayPriceMap = builder.displayPriceMap;
        this.priceGrids = builder.priceGrids;
        this.isGovIdRequired = builder.isGovIdRequired;
    }

    /**
     * Returns Object because GsonBuilder.registerTypeAdapter accepts any adapter type. The
     * returned deserializer stamps every response it builds with the given webStoreId and
     * sessionId.
     */
    private static Object getDeserializer(final WebStoreId webStoreId, final String sessionId) {
        return new DatedTicketAssemblerResponseJsonDeserializer(webStoreId, sessionId);
    }

    public WebStoreId getWebStoreId() {
        return webStoreId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public DestinationId getDestinationId() {
        return destinationId;
    }

    public String getDtiStoreId() {
        return dtiStoreId;
    }

    public DiscountGroupForCalendarsMap getDiscountGroups() {
        return discountGroups;
    }

    public DisplayPriceMap getDisplayPriceMap() {
        return displayPriceMap;
    }

    public PriceGridMap getPriceGrids() {
        return priceGrids;
    }

    public boolean isGovIdRequired() {
        return isGovIdRequired;
    }

    public PolicyMap getPolicies() {
        return policies;
    }

    /**
     * Expects a top-level object with destinationId, storeId, discountGroups, displayPrices,
     * priceGrids and policies keys. JsonObject.get returns null for an absent key, so a missing
     * key fails on the chained getAsString or getAsJsonObject before the validation below is
     * reached.
     */
    static class DatedTicketAssemblerResponseJsonDeserializer implements JsonDeserializer<DatedTicketAssemblerResponse> {
        private final WebStoreId webStoreId;
        private final String sessionId;

        DatedTicketAssemblerResponseJsonDeserializer(WebStoreId webStoreId, String sessionId) {
            this.webStoreId = webStoreId;
            this.sessionId = sessionId;
        }

        @Override
        public DatedTicketAssemblerResponse deserialize(JsonElement json,
                                                        Type typeOfT,
                                                        JsonDeserializationContext context) throws JsonParseException {

            JsonObject jsonObject = json.getAsJsonObject();

            final Builder builder = new Builder();
            builder.webStoreId = webStoreId;
            builder.sessionId = sessionId;

            // The destination id is wrapped without further checks. It is not part of the
            // validation below but appears in its error message.
            String destinationIdString = jsonObject.get("destinationId").getAsString();
            DestinationId destinationId = new DestinationId(destinationIdString);
            builder.destinationId = destinationId;

            String dtiStoreId = jsonObject.get("storeId").getAsString();
            builder.dtiStoreId = dtiStoreId;

            // Derived from the caller's web store id, not from the JSON, and true only for
            // WebStoreId.SHDR_MOBILE. Calling equals on the constant means a null webStoreId gives
            // false here instead of throwing, and that response then fails the check below.
            builder.isGovIdRequired = WebStoreId.SHDR_MOBILE.equals(webStoreId);

            // Read through the context so the adapters registered in getGsonBuilder apply. The
            // DiscountGroupForCalendarsMap adapter already throws unless the result holds exactly
            // one STD_GST entry.
            builder.discountGroups = context.deserialize(jsonObject.get("discountGroups").getAsJsonObject(),
                    DiscountGroupForCalendarsMap.class);
            builder.displayPriceMap = context.deserialize(jsonObject.get("displayPrices").getAsJsonObject(),
                    DisplayPriceMap.class);
            builder.priceGrids = context.deserialize(jsonObject.get("priceGrids").getAsJsonObject(),
                    PriceGridMap.class);
            builder.policies = context.deserialize(jsonObject.get("policies").getAsJsonObject(), PolicyMap.class);
            // Every part is parsed before validation, so the error message can show all values
            // read. A response is built only when a web store id was given, the store id is
            // present, and the discount group, display price and price grid maps each have at
            // least one entry. For example, displayPrices: {} leads to the exception even if
            // everything else is filled.
            if (null != webStoreId && null != dtiStoreId
                    && !builder.discountGroups.isEmpty() && !builder.displayPriceMap.isEmpty()
                    && !builder.priceGrids.isEmpty()) {
                return new DatedTicketAssemblerResponse(builder);
            } else {
                // Maps are printed through HashMap.toString, so the message carries their full
                // contents.
                StringBuilder sb = new StringBuilder();
                sb.append("Error parsing webStoreId[")
                        .append(webStoreId)
                        .append("]")
                        .append(", storeId[")
                        .append(dtiStoreId)
                        .append("]")
                        .append(", destinationId[")
                        .append(destinationId)
                        .append("]")
                        .append(", discountGroups[")
                        .append(builder.discountGroups)
                        .append("]")
                        .append(", displayPriceMap[")
                        .append(builder.displayPriceMap)
                        .append("]")
                        .append(", priceGrids[")
                        .append(builder.priceGrids)
                        .append("]");

                throw new JsonParseException(sb.toString());
            }
        }
    }

    /**
     * Mapping of a delivery option id to a delivery option.
     */
    static final class DeliveryOptionMap extends HashMap<String, DeliveryOption> {
        /**
         * Builds a fresh map for each call and delegates to JsonUtils.populateMapFromJson with
         * DeliveryOption as the value type, returning what that call returns.
         */
        public static Object getDeserializer() {
            return new JsonDeserializer<DeliveryOptionMap>() {
                @Override
                public DeliveryOptionMap deserialize(JsonElement json, Type typeOfT,
                                                     JsonDeserializationContext context) throws JsonParseException {
                    DeliveryOptionMap deliveryOptionMap = new DeliveryOptionMap();
                    return JsonUtils.populateMapFromJson(
                            json.getAsJsonObject(), context, DeliveryOption.class, deliveryOptionMap);
                }
            };
        }
    }

    /**
     * Empty class that represents a mapping of a display price id to a price.
     */
    public static final class DisplayPriceMap extends HashMap<String, Price> {
    }

}
