package com.evtetec.pelretia.myplanlib.services;

import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
import com.evtetec.pelretia.myplanlib.models.MyPlanRecommendedResponse;
import com.evtetec.pelretia.myplanlib.models.MyPlanTabResponse;
import com.evtetec.pelretia.myplanlib.models.MyPlanType;
import com.evtetec.pelretia.myplanlib.models.early_entry.EarlyEntryChangeableDateResponse;
import com.evtetec.pelretia.myplanlib.models.early_entry.SHDREarlyEntryQrcodeResponse;
import com.evtetec.pelretia.myplanlib.models.orderhistory.OrderHistoryResponse;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.MyPlansInfoResponse;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.RefreshMyPlansResponse;
import com.evtetec.pelretia.myplanlib.models.ticketpass.DisneyConciergeServiceChangeableDateResponse;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

/**
 * Api client for getting My Plans Info
 */
public interface MyPlanApiClient extends CacheContextModifier<MyPlanApiClient> {

    String REGION_MY_PLAN_GET_MY_PLAN = "my_plan_get_my_plan";
    /**
     * Cache region for refreshWithCache results; cleanRefresh evicts it. Use refresh when the
     * answer must not come from cache.
     */
    String REGION_MY_PLAN_REFRESH = "my_plan_refresh";

    /**
     * Retrieve My Plans info for a Guest Home Park
     * @param type the {@link MyPlanType}
     * @param swid the Guest's Swid
     * @param showFirst returns only the first screen results for that plan type
     * @return the Response object which contains plain POJO object if Response was successful
     * @throws java.io.IOException if http request fails
     */
    @Cacheable(region = REGION_MY_PLAN_GET_MY_PLAN)
    MyPlansInfoResponse getPlansWithCache(MyPlanType type, String swid, boolean showFirst) throws IOException, JsonParseException;

    /**
     * Retrieve My Plans info for a Guest Home Park
     * @param type the {@link MyPlanType}
     * @param swid the Guest's Swid
     * @param showFirst returns only the first screen results for that plan type
     * @return the Response object which contains plain POJO object if Response was successful
     * @throws java.io.IOException if http request fails
     */
    MyPlansInfoResponse getPlans(MyPlanType type, String swid, boolean showFirst) throws IOException, JsonParseException;

    /**
     * Retrieve Order History Info.
     *
     * @param swid the Guest's Swid
     * @return the OrderHistoryResponse object
     * @throws java.io.IOException if http request fails
     */
    OrderHistoryResponse getOrderHistoryInfo(String swid) throws IOException, JsonParseException ;

    /**
     * Retrieve refresh to check if there is any change in the data
     * @param type the {@link MyPlanType}
     * @param swid the Guest's Swid
     * @param forceUpdate the flag to indicate force refresh guest's latest entitlement
     * @return the Response object which contains plain POJO object if Response was successful
     * @throws java.io.IOException if http request fails
     */
    @Cacheable(region = REGION_MY_PLAN_REFRESH)
    RefreshMyPlansResponse refreshWithCache(MyPlanType type, String swid, boolean forceUpdate) throws IOException;
    /**
     * Evicts the refresh region so the next refreshWithCache call goes to the network instead of
     * returning a stored result.
     */
    @CacheEvict(regions = REGION_MY_PLAN_REFRESH)
    void cleanRefresh();
    /**
     * Evicts the my plan region so the next getPlansWithCache call fetches fresh data.
     */
    @CacheEvict(regions = REGION_MY_PLAN_GET_MY_PLAN)
    void cleanMyPlan();

    /**
     *
     * @param type the {@link com.evtetec.pelretia.myplanlib.models.MyPlanType}
     * @param swid the guest's swid
     * @param forceUpdate the flag to indicate force refresh guest's latest entitlement
     * @return {@link com.evtetec.pelretia.myplanlib.models.shopping_cart.RefreshMyPlansResponse}
     * @throws IOException if http request fails
     */
    RefreshMyPlansResponse refresh(MyPlanType type, String swid, boolean forceUpdate) throws IOException;

    /**
     * Retrieve recommended plans from MyPlan
     * @return the Response object which maps to MyPlanRecommendedResponse POJO object if request was successful
     * @throws IOException if http request fails
     */
    MyPlanRecommendedResponse getMyPlanRecommendedResponse() throws IOException;

    /**
     * Retrieves the bottom-of-page promotion card for a guest. The swid is required here, unlike
     * getMyPlanRecommendedResponse, which takes no guest and returns the empty-state card.
     */
    MyPlanRecommendedResponse getMyPlanPromotionCardResponse(String swid) throws IOException, JsonParseException;

    /**
     * Retrieve early entry available dates
     *
     * @param productCode product code (plu)
     * @param date start date
     * @param quantity ticket weight
     * @return the Response object which contains plain POJO object if Response was successful
     * @throws java.io.IOException if http request fails
     */
    EarlyEntryChangeableDateResponse fetchChangeableDates(String productCode, String date, int quantity) throws IOException;

    /** Retrieve Disney Concierge Service available dates
    *
    * @param sku product sku
    * @param date start date
    * @param quantity ticket weight
    * @param swid swid
    * @param orderConfirmationNumber order Confirmation Number
    * @param productTypes productTypes
    * @return the Response object which contains plain POJO object if Response was successful
    * @throws java.io.IOException if http request fails
    */
    DisneyConciergeServiceChangeableDateResponse fetchChangeableDatesForDCS(String sku, String date, int quantity,
                                                                            String swid, String orderConfirmationNumber, String productTypes) throws IOException;

    /**
     * Change early entry date.
     *
     * @param orderNumber order number
     * @param date start date
     * @return Response containing HTTP status code and response body
     * @throws IOException if http request fails
     */
    Response changeDate(String orderNumber, String date) throws IOException;

    /**
     * Retrieve early entry qrcode
     * @param orderNumber order number
     * @return the Response object which contains plain POJO object if Response was successful
     * @throws Exception if http request fails
     */
    SHDREarlyEntryQrcodeResponse getEarlyEntryQrcode(final String orderNumber) throws Exception;


    /**
     * Retrieves the tag configuration for the My Plan tab. It is declared to throw Exception, so
     * callers must catch broadly.
     */
    MyPlanTabResponse getMyPlanTabResponse() throws Exception;

    /**
     * cancel all the entitlements
     * @param entitlements the list of entitlements to cancel
     */
    void cancelEntitlements(List<String> entitlements) throws IOException;

    /**
     * Delete a pending order
     * @param swid guest's swid
     * @param discardOrderRequestData the form parameter to delete order with
     * @throws IOException if http request fails
     */
    void discardPendingOrder(String swid, DiscardOrderRequestData discardOrderRequestData) throws IOException;

}
