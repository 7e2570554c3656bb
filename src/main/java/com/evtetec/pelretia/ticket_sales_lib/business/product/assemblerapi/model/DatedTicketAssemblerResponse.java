/*
 * Parses the JSON response for dated tickets into an immutable object that holds store,
 * destination, discount-group, display-price, price-grid and policy data. Callers get a
 * GsonBuilder from getGsonBuilder and build Gson from it. That builder carries a root deserializer
 * bound to the caller's web store id and session id, plus adapters for the nested types. The root
 * deserializer reads the scalar keys itself and hands each nested section to the context, which
 * routes it to the registered adapters. It fills a private Builder, checks the combined result and
 * then calls the private constructor, so a successfully parsed instance always has non-empty
 * discount groups, display prices and price grids.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.pelretia.ticket_sales_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_lib.business.Price;
import com.evtetec.pelretia.ticket_sales_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.DeliveryOption;
import com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi.PriceGrid;
import com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi.PriceGridItem;
import com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi.PriceGridMap;
import com.evtetec.pelretia.ticket_sales_lib.utils.JsonUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

public final class DatedTicketAssemblerResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    private final WebStoreId webStoreId;
    private final String sessionId;
    private final TicketAssemblerResponse.PolicyMap policies;
    private final DestinationId destinationId;
    private final String dtiStoreId;
    private final DiscountGroupForCalendarsMap discountGroups;
    private final DisplayPriceMap displayPriceMap;
    private final PriceGridMap priceGrids;
    /**
     * Not read from the JSON: the deserializer sets this from the web store id it was created
     * with.
     */
    private final boolean isGovIdRequired;


    /**
     * Only the root deserializer below calls this. It copies the Builder fields as they are,
     * because every check on them happens in the deserializer before this call.
     */
    private DatedTicketAssemblerResponse(Builder builder) {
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
     * Returns the builder rather than a built Gson, so callers can add more adapters before
     * create(). The root adapter captures webStoreId and sessionId, so each store and session
     * needs its own builder. No adapter is registered here for DisplayPriceMap or PolicyMap, so
     * they depend on Gson's default map handling, with values going through the adapters
     * registered for their element types.
     */
    public static GsonBuilder getGsonBuilder(WebStoreId webStoreId, String sessionId) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(DatedTicketAssemblerResponse.class, getDeserializer(webStoreId, sessionId));

        gsonBuilder.registerTypeAdapter(DeliveryOptionMap.class, DeliveryOptionMap.getDeserializer());
        gsonBuilder.registerTypeAdapter(PriceGridMap.class, PriceGridMap.getDeserializer());
        gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer());
        gsonBuilder.registerTypeAdapter(Price.class, new Price.PriceDeserializer());
        gsonBuilder.registerTypeAdapter(PriceGrid.class, PriceGrid.getDeserializer());
        gsonBuilder.registerTypeAdapter(DiscountGroup.class, DiscountGroup.getDeserializer());
        gsonBuilder.registerTypeAdapter(DiscountGroupForCalendarsMap.class, DiscountGroupForCalendarsMap.getDeserializer());
        gsonBuilder.registerTypeAdapter(PriceGridItem.class, PriceGridItem.getDeserializer());
        gsonBuilder.registerTypeAdapter(TicketAssemblerResponse.PolicyImpl.class, TicketAssemblerResponse.PolicyImpl.getDeserializer());
        return gsonBuilder;
    }

    /**
     * Typed as Object because GsonBuilder.registerTypeAdapter accepts any adapter or deserializer
     * as Object.
     */
    private static Object getDeserializer(WebStoreId webStoreId, String sessionId) {
        return new DatedTicketAssemblerResponseJsonDeserializer(webStoreId, sessionId);
    }

    /**
     * Raw JsonDeserializer: deserialize returns Object, and Gson casts it to the registered
     * DatedTicketAssemblerResponse type.
     */
    static class DatedTicketAssemblerResponseJsonDeserializer implements JsonDeserializer {
        private final WebStoreId webStoreId;
        private final String sessionId;

        DatedTicketAssemblerResponseJsonDeserializer(WebStoreId webStoreId, String sessionId) {
            this.webStoreId = webStoreId;
            this.sessionId = sessionId;
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                                  throws JsonParseException {
            // Each required key is read directly, so a non-object root or a missing key ends
            // parsing with an exception before the combined check below is reached.
            JsonObject jsonRoot = json.getAsJsonObject();
            DatedTicketAssemblerResponse.Builder builder = new DatedTicketAssemblerResponse.Builder();

            builder.webStoreId = webStoreId;
            builder.sessionId = sessionId;

            String destinationIdString = jsonRoot.get("destinationId").getAsString();
            DestinationId destinationId = new DestinationId(destinationIdString);
            builder.destinationId = destinationId;
            String storeId = jsonRoot.get("storeId").getAsString();
            builder.dtiStoreId = storeId;

            // Only the SHDR_MOBILE store requires a government id. Calling equals on the constant
            // means a null webStoreId gives false here instead of throwing.
            builder.isGovIdRequired = WebStoreId.SHDR_MOBILE.equals(webStoreId);

            // Discount groups
            JsonObject discountGroups = jsonRoot.get("discountGroups").getAsJsonObject();
            // Dispatches to the DiscountGroupForCalendarsMap adapter, which throws unless the
            // section holds exactly one recognized type and that type is STD_GST.
            builder.discountGroups =  context.deserialize(discountGroups, DiscountGroupForCalendarsMap.class);

            // Display prices
            JsonObject displayPrices = jsonRoot.get("displayPrices").getAsJsonObject();
            builder.displayPriceMap =  context.deserialize(displayPrices, DisplayPriceMap.class);

            // Price grids
            JsonObject priceGrids = jsonRoot.get("priceGrids").getAsJsonObject();
            // Dispatches to the PriceGridMap adapter registered in getGsonBuilder.
            builder.priceGrids =  context.deserialize(priceGrids, PriceGridMap.class);

            // Policies
            JsonObject policies = jsonRoot.get("policies").getAsJsonObject();
            builder.policies = context.deserialize(policies, TicketAssemblerResponse.PolicyMap.class);
            // Runs after every section is parsed, so the message can report all values together.
            // An empty section rejects the whole response; for example, "priceGrids": {} yields an
            // empty map and a JsonParseException.
            if (webStoreId == null || storeId == null || destinationId == null || builder.discountGroups.isEmpty() || builder.displayPriceMap.isEmpty() || builder.priceGrids.isEmpty()) {
                throw new JsonParseException(String.format("Error parsing webStoreId[%s], storeId[%s], destinationId[%s], discountGroups[%s], displayPriceMap[%s], priceGrids[%s]", webStoreId, storeId, destinationId, builder.discountGroups, builder.displayPriceMap, builder.priceGrids));
            }
            return new DatedTicketAssemblerResponse(builder);
        }
    }

    /**
     * Mutable holder filled field by field by the nested deserializer; its private fields are
     * reachable there because nested classes share private access.
     */
    private static class Builder {
        private WebStoreId webStoreId;
        private String sessionId;
        private TicketAssemblerResponse.PolicyMap policies;
        private DestinationId destinationId;
        private String dtiStoreId;
        private DiscountGroupForCalendarsMap discountGroups;
        private DisplayPriceMap displayPriceMap;
        private PriceGridMap priceGrids;
        private boolean isGovIdRequired;
    }

    /**
     * The adapter passes the JSON object, the context, DeliveryOption.class and a new empty map to
     * JsonUtils.populateMapFromJson, then returns whatever that call returns.
     */
    static final class DeliveryOptionMap extends HashMap<String, DeliveryOption> {

        public static Object getDeserializer() {
            return new JsonDeserializer<DeliveryOptionMap>() {

                @Override
                public DeliveryOptionMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                                                     throws JsonParseException {
                    DeliveryOptionMap map = new DeliveryOptionMap();
                    return JsonUtils.populateMapFromJson(json.getAsJsonObject(), context, DeliveryOption.class, map);
                }
            };
        }
    }

    /**
     * A named subclass gives Gson a concrete type with String keys and Price values to target when
     * deserializing the displayPrices section.
     */
    public static final class DisplayPriceMap extends HashMap<String, Price> {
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

    /**
     * Derived from the web store id at parse time, not taken from the response body.
     */
    public boolean isGovIdRequired() {
        return this.isGovIdRequired;
    }

    public TicketAssemblerResponse.PolicyMap getPolicies() {
        return policies;
    }
}
