/*
 * Maps lookups and changes on entitlements, tickets, orders and parties to one OAuth HTTP call
 * each. The base URL comes from the injected environment at call time, and the services are
 * entitlement view assembly, ticket management, the profile service, early-entry entitlements,
 * early-access core and the concierge service. Requests are fluent chains that add authentication,
 * path segments, query parameters, error payload types and decoders, and end in execute and
 * usually getPayload. Calls that read order categories or party descriptions build a new Gson
 * decoder per call and register adapters for them. The two party lookups are cached through
 * interface annotations, and each has a clean method marked to evict its region.
 */
package com.evtetec.pelretia.ticketsandpasses.service.api.tms;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.Encoder;
import com.evtetec.pelretia.httpclient.HttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.ticketsandpasses.service.model.FacilityModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketPassTmsErrorModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyValidationRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyValidationResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategoryDeserializer;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderLinkPartyResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderLinkingErrorModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyDescriptionsMap;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyEligibilityRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyEligibilityResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.DirtyWordCheck;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.EntitlementResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.EntitlementTmsErrorModel;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.GuestShareRequestContext;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.GuestShareResponseContext;
import com.evtetec.pelretia.ticketsandpasses.service.model.tms.PassInfoResponse;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class TicketsAndPassesTmsApiClientImpl implements TicketsAndPassesTmsApiClient {

	/**
	 * Sends every request; all calls use guest authentication except fetchDCSFacilityInfo, which
	 * uses public authentication.
	 */
	private final OAuthApiClient oAuthApiClient;

	/**
	 * Source of every base URL and of the authz client id in the profile-service path; values are
	 * read on each call.
	 */
	private final TicketsAndPassesEnvironment environment;

	private static String date = "";

	@Inject
	public TicketsAndPassesTmsApiClientImpl(OAuthApiClient oAuthApiClient, TicketsAndPassesEnvironment environment) {
		this.oAuthApiClient = oAuthApiClient;
		this.environment = environment;
	}

	/**
	 * GET entitlements/{visualId} on the assembly service. Only visualId is checked; guestId goes
	 * out unchanged in the X-Guest-ID header. Error bodies are declared as
	 * EntitlementTmsErrorModel.
	 */
	@Override
	public EntitlementResponse getEntitlement(final String guestId, final String visualId) throws IOException {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(visualId), "visualId is null or empty");

		/*@formatter:off*/
		return oAuthApiClient
				.get(environment.getEntitlementViewAssemblyServiceUrl(), EntitlementResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath("entitlements/")
				.appendPath(visualId)
				.withHeader("X-Guest-ID", guestId)
				.withErrorPayload(EntitlementTmsErrorModel.class)
				.setJsonContentType()
				.acceptsJson()
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * GET guests/{swid}/entitlements on the entitlement view assembly service. The second
	 * environment is asked for with the X-Env header.
	 */
	@Override
	public ListOfEntitlementsResponse getListOfEntitlementsResponse(String swid, String storeId, String contextId,
			String destinationId, boolean useEnv2) throws IOException {
		// The builder is kept in a variable instead of being executed in one chain, so that the
		// X-Env header is added only when useEnv2 is true. With false the request has no X-Env
		// header at all. storeId, contextId and destinationId go to withParam unchecked.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(swid), "swid is null or empty");

		/*@formatter:off*/
		HttpApiClient.RequestBuilder<ListOfEntitlementsResponse> builder = oAuthApiClient
				.get(environment.getEntitlementViewAssemblyServiceUrl(), ListOfEntitlementsResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath("guests/")
				.appendPath(swid)
				.appendPath("entitlements")
				.withParam("storeId", storeId)
				.withParam("contextId", contextId)
				.withParam("destinationId", destinationId)
				.withErrorPayload(EntitlementTmsErrorModel.class)
				.acceptsJson();
		/*@formatter:on*/
		if (useEnv2) {
			builder.withHeader("X-Env", "env2");
		}
		// execute runs only after the optional header is set, so the header is part of the request
		// sent.
		return builder.execute().getPayload();
	}

	/**
	 * Uses the ticket management service URL, the same one unlinkEntitlement deletes from. Errors
	 * are declared as TicketPassTmsErrorModel.
	 */
	@Override
	public GuestShareResponseContext linkEntitlement(String visualId,
			GuestShareRequestContext context,
			boolean claim) throws IOException {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(visualId), "visualId is null or empty");
		// A null context throws NullPointerException with the message guestContext is null, before
		// any request is made.
		Preconditions.checkNotNull(context, "guestContext is null");

		// Example: claim true gives the path entitlements/{visualId}/claim, and claim false gives
		// entitlements/{visualId}/guests, the collection that unlinkEntitlement removes a guest
		// from.
		String action = claim ? "claim" : "guests";
		/*@formatter:off*/
		return oAuthApiClient
				.post(environment.getTicketManagementServiceUrl(), GuestShareResponseContext.class)
				.withGuestAuthentication()
				.appendEncodedPath("entitlements/")
				.appendPath(visualId)
				.appendPath(action)
				.withErrorPayload(TicketPassTmsErrorModel.class)
				.setJsonContentType()
				.acceptsJson()
				.withBody(context)
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * DELETE entitlements/{visualId}/guests/{guestId}, the guest that linkEntitlement added.
	 */
	@Override
	public void unlinkEntitlement(String visualId, String guestId) throws IOException {
		// Both ids are required because they form the last path segments after entitlements.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(visualId), "visualId is null or empty");
		// The Void payload type and the ignored result mean success is only the absence of an
		// exception from execute.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(guestId), "guestId is null or empty");

		/*@formatter:off*/
		oAuthApiClient
				.delete(environment.getTicketManagementServiceUrl(), Void.class)
				.withGuestAuthentication()
				.appendEncodedPath("entitlements/")
				.appendPath(visualId)
				.appendPath("guests")
				.appendPath(guestId)
				.withErrorPayload(TicketPassTmsErrorModel.class)
				.acceptsJson()
				.execute();
		/*@formatter:on*/
	}

	/**
	 * GET v4/clients/{authzClientId}/dirty-words/default/check on the profile service, with the
	 * nickname as the text parameter.
	 */
	@Override
	public DirtyWordCheck checkDirtyWordsNicknameByProfileService(String text) throws IOException {

		// This check sits outside the try, so empty text throws IllegalArgumentException
		// unwrapped, not an IOException.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(text));
		// Declared before the try so its status code can still be read in the empty-body message
		// below.
		Response response = null;
		DirtyWordCheck result = null;

		// Any Exception raised while building, executing or casting is rewrapped as IOException
		// with the original message and cause, runtime ones included. Failures after the
		// precondition therefore reach callers as IOException.
		try {
			/*@formatter:off*/
			response = oAuthApiClient
					.get(environment.getProfileServiceBaseUrl(), DirtyWordCheck.class)
					.withGuestAuthentication()
					.appendEncodedPath("v4/clients")
					.appendPath(environment.getAuthzClientId())
					.appendPath("dirty-words")
					.appendPath("default")
					.appendPath("check")
					.withParam("text", text)
					.setJsonContentType()
					.acceptsJson()
					.execute();
			// If execute throws, the failure is rethrown below as an IOException with its cause.
			result = (DirtyWordCheck) response.getPayload();
			/*@formatter:on*/
		} catch (Exception exception) {
			throw new IOException(exception.getMessage(), exception);
		}

		// Example: a response with status 204 and a null payload ends here with the message HTTP
		// response has status 204 but body is empty.
		if (result == null) {
			// A response was received but it carried no payload
			throw new IOException(String.format("HTTP response has status %s but body is empty",
					response == null ? "unknown" : String.valueOf(response.getStatusCode())));
		}

		return result;
	}

	/**
	 * GET ticket-management-service/v2/tickets/{confirmationId}. The fixed query flags are
	 * attached through appendEncodedPath as one literal string, not through withParam.
	 */
	@Override
	public PassInfoResponse fetchPassInfo(final String confirmationId) throws Exception {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(confirmationId), "confirmationId is null or empty");
		String baseUrl = environment.getTicketAndPasServiceBaseUrl();
		// getTicketAndPasServiceBaseUrl is preferred; when it is null or empty the call goes to
		// getServiceBaseUrl instead.
		if (baseUrl == null || baseUrl.equals(""))
			baseUrl = environment.getServiceBaseUrl();
		/*@formatter:off*/
		return oAuthApiClient
				.get(baseUrl, PassInfoResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath("ticket-management-service/v2/tickets/")
				.appendPath(confirmationId)
				.appendEncodedPath("?showVID=true&includeSpecialOffers=true&filterByConfirmationNumber=false")
				.setJsonContentType()
				.acceptsJson()
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * GET {ownerId}/link-orders/{confirmationNumber} on the early-entry entitlement service, with
	 * the joined category names as the category parameter.
	 */
	@Override
	public OrdersResponse getOrders(final String ownerId, final String confirmationNumber, final List<OrderCategory> categories)
			throws Exception {
		// categories is not checked; getCategoryParam iterates it, so a null list throws
		// NullPointerException after these checks pass.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(ownerId), "ownerId is null or empty");
		Preconditions.checkArgument(!Strings.isNullOrEmpty(confirmationNumber), "confirmationNumber is null or empty");
		/*@formatter:off*/
		final String linkOrdersPath = String.format("%s/link-orders", ownerId);
		// A new decoder for each call, with OrderCategoryDeserializer registered so OrderCategory
		// values in the answer are read by that adapter.
		final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		decoder.getBuilder().registerTypeAdapter(OrderCategory.class, new OrderCategoryDeserializer());
		return oAuthApiClient
				.get(environment.getEarlyEntryEntitlementUrl(), OrdersResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath(linkOrdersPath)
				.appendPath(confirmationNumber)
				.withParam("category", getCategoryParam(categories))
				.setJsonContentType()
				.acceptsJson()
				.withResponseDecoder(decoder)
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * Same link-orders endpoint without the confirmation segment. The orders are found by mobile,
	 * country number and lastDigital, which is sent under the parameter name id.
	 */
	@Override
	public OrdersResponse getOrders(final String ownerId, final String mobile, final String lastDigital, final String countryNo, final List<OrderCategory> categories)
			throws Exception {
		// All four strings must be non-empty. categories is unchecked, as in the other overload.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(ownerId), "ownerId is null or empty");
		Preconditions.checkArgument(!Strings.isNullOrEmpty(mobile), "mobile is null or empty");
		Preconditions.checkArgument(!Strings.isNullOrEmpty(lastDigital), "lastDigital is null or empty");
		Preconditions.checkArgument(!Strings.isNullOrEmpty(countryNo), "countryNo is null or empty");
		/*@formatter:off*/
		final String linkOrdersPath = String.format("%s/link-orders", ownerId);
		final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		decoder.getBuilder().registerTypeAdapter(OrderCategory.class, new OrderCategoryDeserializer());
		return oAuthApiClient
				.get(environment.getEarlyEntryEntitlementUrl(), OrdersResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath(linkOrdersPath)
				.withParam("mobile", mobile)
				.withParam("id", lastDigital)
				.withParam("countryNo", countryNo)
				.withParam("category", getCategoryParam(categories))
				.setJsonContentType()
				.acceptsJson()
				.withResponseDecoder(decoder)
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	@Override
	public OrderLinkPartyResponse getOrderParties(final String ownerId, final List<OrderCategory> categories)
			throws Exception {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(ownerId), "ownerId is null or empty");
		// Unlike getOrders, a null category list is rejected here with NullPointerException.
		Preconditions.checkNotNull(categories, "categories is null");

		/*@formatter:off*/
		final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		final GsonBuilder builder = decoder.getBuilder();
		builder.registerTypeAdapter(OrderCategory.class, new OrderCategoryDeserializer());
		// Both adapters go on the same GsonBuilder before the decoder is passed to the request, so
		// OrderCategory and OrderPartyDescriptionsMap values in the response are parsed by them.
		builder.registerTypeAdapter(OrderPartyDescriptionsMap.class, OrderPartyDescriptionsMap.getDeserialize());
		return oAuthApiClient
				.get(environment.getEarlyAccessCoreServiceUrl(), OrderLinkPartyResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath("eligible")
				.appendEncodedPath("B2C")
				.appendEncodedPath(ownerId)
				.appendEncodedPath("epep-tickets")
				.withParam("category", getCategoryParam(categories))
				.setJsonContentType()
				.acceptsJson()
				.withResponseDecoder(decoder)
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	@Override
	public void cleanOrderParties() {
		DLog.v(String.format("Cache region: %s cleaned", "order_linking_epep_party"));
	}

	/**
	 * POST eligible/check-eligibility with requestData as the JSON body; failures are declared as
	 * OrderLinkingErrorModel.
	 */
	@Override
	public OrderPartyEligibilityResponse checkOrderPartiesEligibility(final String ownerId,
			final OrderPartyEligibilityRequest requestData) throws Exception {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(ownerId), "ownerId is null or empty");
		Preconditions.checkNotNull(requestData, "check eligibility body request is null");
		/*@formatter:off*/
		final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		// This decoder registers no adapters, unlike the order and party lookups.
		return oAuthApiClient
				.post(environment.getEarlyAccessCoreServiceUrl(), OrderPartyEligibilityResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath("eligible")
				.appendEncodedPath("check-eligibility")
				.setJsonContentType()
				.acceptsJson()
				.withBody(requestData)
				.withErrorPayload(OrderLinkingErrorModel.class)
				.withResponseDecoder(decoder)
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * Joins category names with ';' and drops the trailing one: [A, B] gives "A;B", [A] gives "A",
	 * and an empty list gives an empty string. A null list or a null element throws
	 * NullPointerException.
	 */
	private String getCategoryParam(List<OrderCategory> categories) {
		final StringBuilder param = new StringBuilder();
		for (final OrderCategory category : categories) {
			param.append(category.getCategoryName() + ";");
		}
		// Remove the last ';'
		if (param.length() > 0) {
			// Runs only when at least one name was appended; on an empty builder, deleteCharAt(-1)
			// would throw StringIndexOutOfBoundsException.
			param.deleteCharAt(param.length() - 1);
		}

		return param.toString();
	}

	/**
	 * POST ticketsInfo on the concierge service. The interface caches this in region
	 * dcs_order_linking_epep_party, which cleanDCSOrderParties is marked to evict.
	 */
	@Override
	public OrderLinkPartyResponse getDCSOrderParties(final DCSCreatePartyRequest dcsCreatePartyRequest)
			throws Exception {
		Preconditions.checkNotNull(dcsCreatePartyRequest, "get DCS Order Parties body request is null");

		/*@formatter:off*/
		final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		final GsonBuilder builder = decoder.getBuilder();
		builder.registerTypeAdapter(OrderCategory.class, new OrderCategoryDeserializer());
		builder.registerTypeAdapter(OrderPartyDescriptionsMap.class, OrderPartyDescriptionsMap.getDeserialize());
		// The body is written by an explicit GsonEncoder set before withBody, and the answer is
		// parsed with the same two adapters as getOrderParties.
		return oAuthApiClient
				.post(environment.getDisneyConciergeServiceUrl(), OrderLinkPartyResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath("ticketsInfo")
				.withRequestEncoder(new Encoder.GsonEncoder())
				.withBody(dcsCreatePartyRequest)
				.setJsonContentType()
				.acceptsJson()
				.withResponseDecoder(decoder)
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * Only logs; eviction of dcs_order_linking_epep_party is declared on the interface method.
	 */
	@Override
	public void cleanDCSOrderParties() {
		DLog.v(String.format("Cache region: %s cleaned", "dcs_order_linking_epep_party"));
	}

	/**
	 * POST validation on the concierge service, with a plain decoder and OrderLinkingErrorModel as
	 * the error payload, in the same form as checkOrderPartiesEligibility.
	 */
	@Override
	public DCSCreatePartyValidationResponse checkDCSCreatePartyValidation(
			final DCSCreatePartyValidationRequest dcsCreatePartyValidationRequest) throws Exception {
		Preconditions.checkNotNull(dcsCreatePartyValidationRequest, "check DCS create party validation body request is null");
		/*@formatter:off*/
		final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		return oAuthApiClient
				.post(environment.getDisneyConciergeServiceUrl(), DCSCreatePartyValidationResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath("validation")
				.setJsonContentType()
				.acceptsJson()
				.withBody(dcsCreatePartyValidationRequest)
				.withErrorPayload(OrderLinkingErrorModel.class)
				.withResponseDecoder(decoder)
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * Declares only IOException, narrower than the interface, so callers using the interface still
	 * see Exception. productType and groupInfoId are not checked, and a null argument becomes the
	 * text null in the URL.
	 */
	@Override
	public FacilityModel fetchDCSFacilityInfo(String productType, String groupInfoId)
			throws IOException {
		final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();

		// Example: productType P and groupInfoId G give
		// {facilityInfoUrl}product-types/P?affiliations=STD_GST&destinationId=shdr&storeId=shdr_mobile&groupInfoId=G.
		// The facility URL must end with '/' for the path to join.
		String url = environment.getDisneyConciergeServiceFacilityInfoUrl()
				+ "product-types/"
				+ productType
				+ "?affiliations=STD_GST&destinationId=shdr&storeId=shdr_mobile&groupInfoId="
				+ groupInfoId;

		// The only call here with public rather than guest authentication. The concatenated URL
		// already holds the whole query, so no withParam is added.
		return oAuthApiClient
				.get(url, FacilityModel.class)
				.withPublicAuthentication()
				.withResponseDecoder(decoder)
				.acceptsJson()
				.setJsonContentType()
				.execute()
				.getPayload();
	}
}
