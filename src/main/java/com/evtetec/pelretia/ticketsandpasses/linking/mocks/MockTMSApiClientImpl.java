/*
 * Implements TicketsAndPassesTmsApiClient with bodies that do no work. Each value-returning method
 * returns null, and each void method returns at once, without network I/O, reading its arguments
 * or throwing the declared IOException or Exception. It is a @Singleton, so within a component
 * that honours that scope one instance is shared. Its only state is the injected
 * EntitlementLinkingLocalContext, set by the constructor. Code that receives this instance through
 * the interface gets null from every query, so it has to tolerate null results.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.mocks;

import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.FacilityModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyValidationRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyValidationResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderLinkPartyResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyEligibilityRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyEligibilityResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.DirtyWordCheck;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.EntitlementResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.GuestShareRequestContext;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.GuestShareResponseContext;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.PassInfoResponse;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MockTMSApiClientImpl implements TicketsAndPassesTmsApiClient {

    /**
     * Package-private, so code in the same package can reassign it after construction.
     */
    EntitlementLinkingLocalContext entitlementLinkingLocalContext;

    @Inject
    public MockTMSApiClientImpl(EntitlementLinkingLocalContext entitlementLinkingLocalContext) {
        this.entitlementLinkingLocalContext = entitlementLinkingLocalContext;
    }

    /**
     * Returns null without inspecting the request, so no validation response is produced for any
     * input.
     */
    @Override
    public DCSCreatePartyValidationResponse checkDCSCreatePartyValidation(DCSCreatePartyValidationRequest dcsCreatePartyRequest) throws Exception {
        return null;
    }

    /**
     * Returns null for any swid, store, context and destination value; useEnv2 has no effect here.
     */
    @Override
    public ListOfEntitlementsResponse getListOfEntitlementsResponse(String swid, String storeId, String contextId,
                                                                    String destinationId, boolean useEnv2) throws IOException {
        return null;
    }

    /**
     * Does nothing, so any link between visualId and guestId is left as it was.
     */
    @Override
    public void unlinkEntitlement(String visualId, String guestId) throws IOException {

    }

    /**
     * Returns null rather than a DirtyWordCheck, so a caller gets no verdict on the nickname.
     */
    @Override
    public DirtyWordCheck checkDirtyWordsNicknameByProfileService(String nickname) throws IOException {
        return null;
    }

    @Override
    public OrderPartyEligibilityResponse checkOrderPartiesEligibility(String orderNumber, OrderPartyEligibilityRequest orderPartyEligibilityRequest) throws Exception {
        return null;
    }

    /**
     * This and cleanOrderParties both do nothing, so calling them in either order, or repeatedly,
     * has no effect.
     */
    @Override
    public void cleanDCSOrderParties() {

    }

    @Override
    public void cleanOrderParties() {

    }

    @Override
    public FacilityModel fetchDCSFacilityInfo(String locationId, String dateString) throws IOException {
        return null;
    }

    @Override
    public PassInfoResponse fetchPassInfo(String passId) throws Exception {
        return null;
    }

    @Override
    public OrderLinkPartyResponse getDCSOrderParties(DCSCreatePartyRequest dcsCreatePartyRequest) throws Exception {
        return null;
    }

    @Override
    public EntitlementResponse getEntitlement(String id, String startDate) throws IOException {
        return null;
    }

    @Override
    public OrderLinkPartyResponse getOrderParties(String orderNumber, List<OrderCategory> orderCategories) throws Exception {
        return null;
    }

    /**
     * Both getOrders overloads return null regardless of media id, dates, status or categories.
     */
    @Override
    public OrdersResponse getOrders(String mediaId, String startPurchaseDate, String endPurchaseDate, String status, List<OrderCategory> orderCategories) throws Exception {
        return null;
    }

    @Override
    public OrdersResponse getOrders(String mediaId, String startPurchaseDate, List<OrderCategory> orderCategories) throws Exception {
        return null;
    }

    /**
     * Returns null and ignores availableForSharing, so a caller sees no share response context
     * after linking.
     */
    @Override
    public GuestShareResponseContext linkEntitlement(String id, GuestShareRequestContext guestShareRequestContext, boolean availableForSharing) throws IOException {
        return null;
    }
}
