package com.evtetec.pelretia.ticketsandpasses.service.api.tms;

import com.evtetec.pelretia.midichlorian.annotations.CacheEvict;
import com.evtetec.pelretia.midichlorian.annotations.Cacheable;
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

/**
 * getOrderParties and getDCSOrderParties cache under separate regions. Each clean method must name
 * exactly the same region as its getter, or it does not clear that getter's results. Renaming a
 * region on one side alone leaves the old results in place.
 */
public interface TicketsAndPassesTmsApiClient {

	/**
	 * visualId must be non-empty; guestId is passed through as the X-Guest-ID header.
	 */
	EntitlementResponse getEntitlement(String guestId, String visualId) throws IOException;

	/**
	 * Every entitlement of the guest in the given store and context, with the product instances,
	 * policies and blockout dates they refer to. useEnv2 asks the assembly service for its second
	 * environment.
	 */
	ListOfEntitlementsResponse getListOfEntitlementsResponse(String swid, String storeId, String contextId,
			String destinationId, boolean useEnv2) throws IOException;

	/**
	 * Link Entitlement
	 */
	GuestShareResponseContext linkEntitlement(String visualId, GuestShareRequestContext context, boolean claim)
			throws IOException;

	/**
	 * Removes the guest from the entitlement's guests, so it no longer shows in the guest's
	 * account.
	 */
	void unlinkEntitlement(String visualId, String guestId) throws IOException;

	/**
	 * Check profanity of the user nickname via Profile Service
	 */
	DirtyWordCheck checkDirtyWordsNicknameByProfileService(String text) throws IOException;

	/**
	 * confirmationId must be non-empty. Unlike the entitlement calls this declares Exception, so
	 * callers must handle more than IOException.
	 */
	PassInfoResponse fetchPassInfo(String confirmationId) throws Exception;

	/**
	 * Get the guest fastpass tickets by his owner id and the confirmation id of the entitlement
	 * @param ownerId the owner id of the guest
	 * @param confirmationNumber the confirmation id of the entitlement
	 * @return {@link OrdersResponse} with the guest FastPasses ticket info
	 * @throws Exception on error
	 */
	OrdersResponse getOrders(String ownerId, String confirmationNumber, List<OrderCategory> categories) throws Exception;

	/**
	 * Get orders by mobile number
	 */
	OrdersResponse getOrders(String ownerId, String mobile, String lastDigital, String countryNo, List<OrderCategory> categories) throws Exception;

	/**
	 * Get the guest fastpass tickets by his owner id and the categories
	 * @param ownerId the owner id of the guest
	 * @param categories list of categories
	 * @return {@link OrderLinkPartyResponse} with the guest FastPasses ticket info
	 * @throws Exception on error
	 */
	@Cacheable(region = "order_linking_epep_party")
	OrderLinkPartyResponse getOrderParties(String ownerId, List<OrderCategory> categories) throws Exception;

	/**
	 * Clean the cache for the orders parties calls
	 */
	@CacheEvict(regions = "order_linking_epep_party")
	void cleanOrderParties();

	/**
	 * Check eligibility for the specified orders category
	 * @param ownerId the owner id of the requested guest
	 * @param requestData information for category eligibility check
	 * @return a response with all the orders and grace periods grouped by category
	 * @throws Exception
	 */
	OrderPartyEligibilityResponse checkOrderPartiesEligibility(String ownerId, OrderPartyEligibilityRequest requestData)
			throws Exception;

	/**
	 * Get the DCS guest fastpass tickets for the given request
	 * @param dcsCreatePartyRequest the request body
	 * @return {@link OrderLinkPartyResponse} with the guest FastPasses ticket info
	 * @throws Exception on error
	 */
	@Cacheable(region = "dcs_order_linking_epep_party")
	OrderLinkPartyResponse getDCSOrderParties(DCSCreatePartyRequest dcsCreatePartyRequest) throws Exception;

	/**
	 * Clean the cache for the DCS orders parties calls
	 */
	@CacheEvict(regions = "dcs_order_linking_epep_party")
	void cleanDCSOrderParties();

	/**
	 * Check eligibility for the specified DCS orders category
	 * @param dcsCreatePartyValidationRequest the request data for DCS order parties validation
	 * @return a response with all the DCS orders and grace periods grouped by category
	 * @throws Exception
	 */
	DCSCreatePartyValidationResponse checkDCSCreatePartyValidation(
			DCSCreatePartyValidationRequest dcsCreatePartyValidationRequest) throws Exception;

	/**
	 * fetch DCS facility info
	 *
	 */
	FacilityModel fetchDCSFacilityInfo(String productType, String groupInfoId) throws Exception;

}
