/*
 * Implements the plan client on top of OAuthApiClient. Each request starts from a base URL
 * supplied by MyPlanEnvironment, adds guest authentication, path segments, headers and query
 * parameters, and returns the decoded payload or the raw Response. Methods whose responses hold
 * dates, parks, enums or other custom types build a fresh GsonDecoder per call and register
 * deserializers on it; these share the injected Time and park list. The type-to-parameter table is
 * built once in the constructor and read by the plan and refresh requests. The cached and uncached
 * variants of those requests run identical code.
 */
package com.evtetec.pelretia.myplanlib.services;

import android.content.Context;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassTicketTypes;
import com.evtetec.pelretia.myplanlib.models.EarlyEntryRedemptionStatus;
import com.evtetec.pelretia.myplanlib.models.EarlyEntryRedemptionStatusDeserializer;
import com.evtetec.pelretia.myplanlib.models.EntitlementStatus;
import com.evtetec.pelretia.myplanlib.models.MyPlanCardStatusDeserializer;
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedResponse;
import com.evtetec.pelretia.myplanlib.models.MyPlanTabResponse;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.early_entry.EarlyEntryChangeableDateResponse;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryQrcodeResponse;
import com.evtetec.pelretia.myplanlib.models.orderhistory.OrderHistoryResponse;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.CustomizeText;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ImportantInformation;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.MyPlansInfoResponse;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.RefreshMyPlansResponse;
import com.evtetec.pelretia.myplanlib.models.ticketpass.DisneyConciergeServiceChangeableDateResponse;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of {@link MyPlanApiClient}.
 */
public class MyPlanApiClientImpl implements MyPlanApiClient {

    private OAuthApiClient oAuthApiClient;

    private MyPlanEnvironment environment;

    private Context context;

    /**
     * Query values sent for each plan type. Built once by createMyPlanTypeParams and only read
     * afterwards.
     */
    private Map<MyPlanType, String> typeParamsMap;

    /**
     * Shared by every MyPlanDateDeserializer and by the non-standard entitlement deserializer
     * created in this class.
     */
    private final Time time;

    /**
     * Park catalogue handed to a new DLRFastPassParksDeserializer on each plan request. Parks in a
     * response are resolved against it by facility id.
     */
    private List<FastPassParks> fastPassParkses;

    @Inject
    MyPlanApiClientImpl(OAuthApiClient oAuthApiClient, MyPlanEnvironment environment,
                        Time time, Context context, List<FastPassParks> fastPassParkses) {
        this.time = time;
        this.environment = environment;
        this.oAuthApiClient = oAuthApiClient;
        this.context = context;
        this.fastPassParkses = fastPassParkses;
        // The table must exist before any plan or refresh request reads it, which is why it is
        // built here.
        typeParamsMap = createMyPlanTypeParams();
    }

    @Override
    public MyPlansInfoResponse getPlansWithCache(MyPlanType type, String swid, boolean showFirst) throws IOException, JsonParseException {
        // Same request as getPlans. Any caching comes from the Cacheable region declared on the
        // interface method, not from this body.
        return getMyPlansInfo(type, swid, showFirst);
    }

    @Override
    public MyPlansInfoResponse getPlans(MyPlanType type, String swid, boolean showFirst) throws IOException, JsonParseException {
        return getMyPlansInfo(type, swid, showFirst);
    }

    @Override
    public OrderHistoryResponse getOrderHistoryInfo(String swid) throws IOException, JsonParseException {
        // No adapters are registered on this decoder, unlike the one used for plan requests.
        Decoder.GsonDecoder responseDecoder = new Decoder.GsonDecoder();
        // The guest is identified by the X-Sw-Id header rather than a path segment, and the orders
        // segment is appended as already encoded.
        return oAuthApiClient.get(environment.getOrderHistoryBaseUrl(), OrderHistoryResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath("orders")
                .withHeader("X-Sw-Id", swid)
                .setJsonContentType()
                .acceptsJson()
                .withResponseDecoder(responseDecoder)
                .execute().getPayload();
    }

    @Override
    public EarlyEntryChangeableDateResponse fetchChangeableDates(String productCode, String date, int quantity) throws IOException {
        // A null product code or date throws NullPointerException before any request is built.
        Preconditions.checkNotNull(productCode, "plu cannot be null!");
        Preconditions.checkNotNull(date, "date cannot be null!");
        Preconditions.checkNotNull(quantity, "quantity cannot be null!");

        Decoder.GsonDecoder responseDecoder = new Decoder.GsonDecoder();
        // Dates in the response are parsed by MyPlanDateDeserializer using the shared Time.
        responseDecoder.getBuilder().registerTypeAdapter(Date.class, new MyPlanDateDeserializer(time));

        // The path ends with the product code and then the date. For product code P and date D it
        // becomes exchangeable-dates/P/D. Quantity is sent as its decimal string, while discount
        // group, destination and product type are fixed.
        return oAuthApiClient.get(environment.getLexVasServiceUrl(), EarlyEntryChangeableDateResponse.class)
                .withGuestAuthentication()
                .acceptsJson()
                .appendPath("exchangeable-dates")
                .appendPath(productCode)
                .appendPath(date)
                .withParam("discountGroup", DiscountGroupType.STD_GST.getDiscountGroupId())
                .withParam("quantity", String.valueOf(quantity))
                .withParam("destinationId", "shdr")
                .withParam("productTypes", "shdr-early-park-entry-pass")
                .withResponseDecoder(responseDecoder)
                .setJsonContentType()
                .execute().getPayload();
    }

    @Override
    public DisneyConciergeServiceChangeableDateResponse fetchChangeableDatesForDCS(String sku, String date, int quantity,
            String swid, String orderConfirmationNumber, String productTypes) throws IOException {
        Preconditions.checkNotNull(sku, "sku cannot be null!");
        Preconditions.checkNotNull(date, "date cannot be null!");
        Preconditions.checkNotNull(quantity, "quantity cannot be null!");

        Decoder.GsonDecoder responseDecoder = new Decoder.GsonDecoder();
        responseDecoder.getBuilder().registerTypeAdapter(Date.class, new MyPlanDateDeserializer(time));

        // Uses the same exchangeable-dates path shape as fetchChangeableDates but on a different
        // base URL. productTypes, swid and orderConfirmationNumber come from the caller; store,
        // view, destination and product ID are fixed.
        return oAuthApiClient.get(environment.getDisneyConciergeServiceUrl(), DisneyConciergeServiceChangeableDateResponse.class)
                .withGuestAuthentication()
                .acceptsJson()
                .appendPath("exchangeable-dates")
                .appendPath(sku)
                .appendPath(date)
                .withParam("quantity", String.valueOf(quantity))
                .withParam("destinationId", "shdr")
                .withParam("storeId", "shdr_mobile")
                .withParam("view", "mobile")
                .withParam("productTypes", productTypes)
                .withParam("discountGroup", DiscountGroupType.STD_GST.getDiscountGroupId())
                .withParam("swid", swid)
                .withParam("orderConfirmationNumber", orderConfirmationNumber)
                .withParam("productID", "disney-concierge-services")
                .withResponseDecoder(responseDecoder)
                .setJsonContentType()
                .execute().getPayload();
    }

    @Override
    public Response changeDate(String orderNumber, String date) throws IOException {
        Preconditions.checkNotNull(orderNumber, "orderNumber cannot be null!");
        Preconditions.checkNotNull(date, "date cannot be null!");

        // The JSON body holds a fixed storeId, a one-element confirmationNumbers list built from
        // orderNumber, and the target date exactly as given.
        Map<String, Object> body = Maps.newHashMap();
        body.put("storeId", "shdr_mobile");
        body.put("confirmationNumbers", Lists.newArrayList(orderNumber));
        body.put("targetStartDateTime", date);

        // Returns the Response itself rather than its payload, leaving the status code and body to
        // the caller. No decoder is set here.
        return oAuthApiClient.post(environment.getTicketManagementServiceUrl(), Response.class)
                .withGuestAuthentication()
                .acceptsJson()
                .appendPath("tickets")
                .appendPath("exchange")
                .withBody(body)
                .setJsonContentType()
                .execute();
    }

    @Override
    public SHDREarlyEntryQrcodeResponse getEarlyEntryQrcode(final String orderNumber) throws Exception {
        Preconditions.checkNotNull(orderNumber, "orderNumber cannot be null!");

        // The order number is the only segment appended to the base URL, and no custom decoder is
        // registered.
        return oAuthApiClient.get(environment.getEarlyAccessQrcodeUrl(), SHDREarlyEntryQrcodeResponse.class)
                .withGuestAuthentication()
                .appendPath(orderNumber)
                .acceptsJson()
                .setJsonContentType()
                .execute().getPayload();
    }

    @Override
    public MyPlanTabResponse getMyPlanTabResponse() throws Exception {
        // Fixed path acp/get/tagConfiguration with no guest-specific header or parameter.
        return oAuthApiClient.get(environment.getMyPlanBaseUrl(), MyPlanTabResponse.class)
                .withGuestAuthentication()
                .appendPath("acp")
                .appendPath("get")
                .appendPath("tagConfiguration")
                .setJsonContentType()
                .acceptsJson()
                .execute()
                .getPayload();
    }

    @Override
    public void cancelEntitlements(List<String> entitlements) throws IOException {
        // A null list throws NullPointerException and an empty list throws IllegalStateException,
        // so the DELETE is never sent without ids.
        Preconditions.checkNotNull(entitlements, "entitlements cannot be null!");
        Preconditions.checkState(!entitlements.isEmpty(), "entitlements cannot be empty!");
        Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        // Sent with Cache-Control no-cache, max-age=0. The body is decoded as Object and not
        // returned.
        oAuthApiClient.delete(environment.getFastPassServiceUrl(), Object.class)
                .withGuestAuthentication()
                .withHeader("Cache-Control", "no-cache, max-age=0")
                .appendPath("orchestration")
                .appendEncodedPath( String.format(Joiner.on(';').join("entitlement", "entitlement-ids=%s"), Joiner.on(',').join(entitlements))) // appended as encoded so it is not encoded twice
                .withResponseDecoder(decoder)
                .acceptsJson()
                .setJsonContentType()
                .execute();
    }

    @Override
    public void discardPendingOrder(String swid, DiscardOrderRequestData discardOrderRequestData) throws IOException {
        // Posts the order number wrapped in DiscardOrderRequestData as the JSON body and
        // identifies the guest by the X-Sw-Id header. The decoded Object result is ignored.
        oAuthApiClient.post(environment.getOrderHistoryBaseUrl(), Object.class)
                .withGuestAuthentication()
                .appendEncodedPath("order/discard")
                .withHeader("X-Sw-Id", swid)
                .withBody(discardOrderRequestData)
                .setJsonContentType()
                .acceptsJson()
                .execute();
    }

    /**
     * Shared body of getPlans and getPlansWithCache. Every adapter a plan response may need is
     * registered on a new builder per call. Unknown ticket types and entitlement statuses fall
     * back to defaults rather than failing.
     */
    public MyPlansInfoResponse getMyPlansInfo(MyPlanType type, String swid, boolean showFirst) throws IOException, JsonParseException {

        Decoder.GsonDecoder responseDecoder = new Decoder.GsonDecoder();
        GsonBuilder gsonBuilder = responseDecoder.getBuilder();
        // Unlike the enum deserializers, a facility id that is not in fastPassParkses makes the
        // whole parse throw JsonParseException.
        gsonBuilder.registerTypeAdapter(FastPassParks.class, new DLRFastPassParksDeserializer(fastPassParkses));
        gsonBuilder.registerTypeAdapter(DLRFastPassTicketTypes.class, new DLRFastPassTicketTypesDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new MyPlanDateDeserializer(time));
        // Gets the same Time as the Date deserializer.
        gsonBuilder.registerTypeAdapter(DLRFastPassNonStandardEntitlementResponse.class, new DLRFastPassNonStandardEntitlementResponse.NonStandardJsonDeserializer(time));
        gsonBuilder.registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer());
        gsonBuilder.registerTypeAdapter(MyPlanCardStatus.class, new MyPlanCardStatusDeserializer());
        gsonBuilder.registerTypeAdapter(ImportantInformation.class, new ImportantInformation.ImportantInformationDeserializer());
        gsonBuilder.registerTypeAdapter(CustomizeText.class, new CustomizeText.CustomizeTextDeserializer());
        gsonBuilder.registerTypeAdapter(EarlyEntryRedemptionStatus.class, new EarlyEntryRedemptionStatusDeserializer());

        // The builder is held in a variable because the type parameter is added only
        // conditionally.
        HttpApiClient.RequestBuilder myPlanRequest = oAuthApiClient.get(environment.getMyPlanBaseUrl(),
                MyPlansInfoResponse.class).withGuestAuthentication();

        myPlanRequest.appendEncodedPath("my_plan").appendPath(swid);
        // ALL sends no type parameter, so its empty-string entry is never read here. For example,
        // FP adds type=fastPass.
        if (type != MyPlanType.ALL) {
            myPlanRequest.withParam("type", typeParamsMap.get(type));
        }
        // showFirst is sent on every call, as the string true or false.
        myPlanRequest.withParam("showFirst", String.valueOf(showFirst));

        // The variable's declared type does not carry MyPlansInfoResponse, hence the cast.
        return (MyPlansInfoResponse) myPlanRequest
                .withResponseDecoder(responseDecoder)
                .setJsonContentType()
                .acceptsJson()
                .execute().getPayload();

    }

    public MyPlanRecommendedResponse getMyPlanPromotionCardResponse(String swid) throws IOException, JsonParseException {
        // Unlike the other swid-taking requests, this one throws NullPointerException up front on
        // a null swid. The swid is then sent as the X-Sw-Id header, and the recommendation path is
        // appended as one pre-encoded string.
        Preconditions.checkNotNull(swid, "swid cannot be null!");
        Decoder.GsonDecoder responseDecoder = new Decoder.GsonDecoder();
        return oAuthApiClient.get(environment.getMyplanRecommendedUrl(), MyPlanRecommendedResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath("recommend/NATIVE/MYPLAN_BOTTOM_PAGE_PROMOTION_CARD")
                .withHeader("X-Sw-Id", swid)
                .setJsonContentType()
                .acceptsJson()
                .withResponseDecoder(responseDecoder)
                .execute().getPayload();
    }

    @Override
    public MyPlanApiClient noCache() {
        return null;
    }

    @Override
    public MyPlanApiClient preload() {
        return null;
    }

    /**
     * Shared body of refresh and refreshWithCache. It requests my_plan/<swid>/refresh with
     * forceUpdate sent on every call as true or false.
     */
    public RefreshMyPlansResponse refreshMyPlansInfo(MyPlanType type, String swid, boolean forceUpdate) throws IOException {
        HttpApiClient.RequestBuilder myPlansRequest = oAuthApiClient.get(environment.getMyPlanBaseUrl(),
                RefreshMyPlansResponse.class).withGuestAuthentication();

        myPlansRequest.appendEncodedPath("my_plan").appendPath(swid)
                .appendEncodedPath("refresh")
                .withParam("forceUpdate", String.valueOf(forceUpdate));

        // Filtering here uses the availableCategory parameter rather than type, with the same
        // table values. For example, HOTEL adds availableCategory=hotel, while ALL adds nothing.
        if (type != MyPlanType.ALL) {
            myPlansRequest.withParam("availableCategory", typeParamsMap.get(type));
        }

        return (RefreshMyPlansResponse) myPlansRequest
                .withResponseDecoder(new Decoder.GsonDecoder())
                .setJsonContentType()
                .acceptsJson()
                .execute()
                .getPayload();
    }

    public RefreshMyPlansResponse refresh(MyPlanType type, String swid, boolean forceUpdate) throws IOException {
        // Uncached entry point; it makes the same request as refreshWithCache.
        return refreshMyPlansInfo(type, swid, forceUpdate);
    }

    @Override
    public RefreshMyPlansResponse refreshWithCache(MyPlanType type, String swid, boolean forceUpdate) throws IOException {
        // Caching, if any, is declared by the Cacheable region on the interface method. This body
        // makes the request on every call it receives.
        return refreshMyPlansInfo(type, swid, forceUpdate);
    }

    @Override
    public void cleanRefresh() {
        // The body only logs the region name. The region to clear is named by the CacheEvict
        // annotation on the interface method.
        DLog.v(String.format("Cache region: %s cleaned", REGION_MY_PLAN_REFRESH));
    }

    @Override
    public void cleanMyPlan() {
        // Logs the plan region named by the interface's CacheEvict annotation.
        DLog.v(String.format("Cache region: %s cleaned", REGION_MY_PLAN_GET_MY_PLAN));
    }

    @Override
    public MyPlanRecommendedResponse getMyPlanRecommendedResponse() throws IOException {
        // Fixed path recommend/NATIVE/MYPLAN_BOTTOM_PAGE_EMPTY, built segment by segment. Unlike
        // getMyPlanPromotionCardResponse, it sends no X-Sw-Id header.
        return oAuthApiClient.get(environment.getMyplanRecommendedUrl(), MyPlanRecommendedResponse.class)
                .withGuestAuthentication()
                .appendPath("recommend")
                .appendPath("NATIVE")
                .appendPath("MYPLAN_BOTTOM_PAGE_EMPTY")
                .withResponseDecoder(new Decoder.GsonDecoder())
                .setJsonContentType()
                .acceptsJson()
                .execute()
                .getPayload();
    }

    private Map<MyPlanType, String> createMyPlanTypeParams() {
        // An EnumMap keyed by MyPlanType. A type with no entry here would make get return null in
        // the plan and refresh requests.
        Map<MyPlanType, String> myPlanTypeMap = Maps.newEnumMap(MyPlanType.class);

        // Both callers skip the parameter for ALL, so this empty value is never sent.
        myPlanTypeMap.put(MyPlanType.ALL, "");
        myPlanTypeMap.put(MyPlanType.Early_Entry, "earlyEntry");
        myPlanTypeMap.put(MyPlanType.FP, "fastPass");
        myPlanTypeMap.put(MyPlanType.TICKET_AND_PASSES, "ticketAndPass");
        myPlanTypeMap.put(MyPlanType.HOTEL, "hotel");
        myPlanTypeMap.put(MyPlanType.MAGIC_PASS, "magicPass");
        myPlanTypeMap.put(MyPlanType.COUPON, "coupons");

        return myPlanTypeMap;
    }

}
