/*
 * Sends the SHDR premium fast-pass HTTP requests through the injected OAuthApiClient. Each method
 * builds one GET or POST with a fluent builder chain, picks public or guest authentication and a
 * JSON decoder, and returns the decoded payload. URLs come from SHDRFastPassEnvironment. The
 * request data for all methods except getPremiumExperiences and getDlrParty comes from the
 * caller's SHDRFastPassSession: its selected offer (which must be an SHDRPremiumOffer), party
 * members, quantity, contact and ids. createOrder and bookOrder share one rule: per-member line
 * items are built only when the party is non-empty and its size equals the session quantity.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.common.service;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassAllPartyMembers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassArriveTimeType;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassApiClientImpl;
import com.evtetec.pelretia.dlr.fastpass_lib.common.service.DLRFastPassParksDeserializer;
import com.evtetec.pelretia.facility.business.WaitTimesApiClient;
import com.evtetec.pelretia.facilityui.fragments.FacilityConfig;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.Encoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.payment_ui_lib.PaymentUtil;
import com.evtetec.pelretia.payment_ui_lib.model.WebPaymentSession;
import com.evtetec.pelretia.service.business.itinerary.ItineraryApiClient;
import com.evtetec.pelretia.service.deserializer.DateDeserializer;
import com.evtetec.pelretia.service.deserializer.EntitlementStatusDeserializer;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Pricing;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.SHDRFastPassSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumAvailableInventory;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreezeRequest;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.choose_party.model.SHDRPremiumFreezeRequestItem;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumErrorModel;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumGetOrder;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumOrder;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model.SHDRPremiumPaymentSession;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model.SHDRPremiumAttractionInventoryFreezeRequest;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model.SHDRPremiumBookAttractionOrderRequest;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model.SHDRPremiumBookEntertainmentOrderRequest;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model.SHDRPremiumCreateOrderRequest;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model.SHDRPremiumEntertainmentInventoryFreezeRequest;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.review_and_purchase.model.SHDRPremiumPaymentErrorsModel;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumExperiences;
import com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model.SHDRPremiumOffer;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class SHDRFastPassApiClientImpl extends DLRFastPassApiClientImpl implements
		SHDRFastPassApiClient {

	private final WaitTimesApiClient waitTimesApiClient;
	/**
	 * Every request method below starts its GET or POST with this instance; the same instance is
	 * also passed to the superclass constructor.
	 */
	private OAuthApiClient oAuthApiClient;
	private FacilityConfig facilityConfig;
	/**
	 * Supplies every base or full URL used here. It is typed as the SHDR environment so that the
	 * entitlement, TOS and payment-middleware URLs, declared only on that interface, can be
	 * reached.
	 */
	private SHDRFastPassEnvironment environment;

	/**
	 * The constructor is package-private, so only same-package code such as
	 * SHDRFastPassApiClientImpl_Factory can call it, and that code must pass arguments in this
	 * parameter order.
	 */
	@Inject
	SHDRFastPassApiClientImpl(final OAuthApiClient oAuthApiClient, final WaitTimesApiClient waitTimesApiClient,
			final ItineraryApiClient itineraryApiClient, final FacilityConfig facilityConfig,
			final SHDRFastPassEnvironment environment, final Time time) {
		// The superclass receives the same six dependencies. That includes time, which this class
		// does not store itself but later reads as the inherited field when decoding dates in
		// getDlrParty.
		super(oAuthApiClient, waitTimesApiClient, itineraryApiClient, facilityConfig, environment, time);

		this.facilityConfig = facilityConfig;
		this.environment = environment;
		this.oAuthApiClient = oAuthApiClient;
		this.waitTimesApiClient = waitTimesApiClient;
	}

	@Override
	public <T> SHDRPremiumExperiences getPremiumExperiences(T v1Composer) throws IOException,
			JsonParseException {
		// Only non-nullness of the argument is checked; Guava throws NullPointerException with
		// this message when it is null.
		Preconditions.checkNotNull(v1Composer, "parameter cannot be null.");

		// Formats to the fixed relative path lexvas/inventories/parks/shdr/dpa, which is appended
		// to the entitlements base URL below.
		String lexvasUrl = String.format("lexvas/inventories/parks/%s/dpa", "shdr");
		// Uses public rather than guest authentication and a decoder supplied by
		// SHDRPremiumExperiences. Every query parameter is a constant, so the request is the same
		// on every call.
		return oAuthApiClient.get(environment.getEntitlementsBaseUrl(), SHDRPremiumExperiences.class)
		                                                   .withPublicAuthentication()
		                                                   .appendEncodedPath(lexvasUrl)
		                                                   .withResponseDecoder(SHDRPremiumExperiences.getExperiencesDecoder())
		                                                   .withParam("type", "all")
		                                                   .withParam("view", "mobile")
		                                                   .withParam("affiliations", "STD_GST")
		                                                   .withParam("destinationId", "SHDR")
		                                                   .withParam("storeId", "shdr_mobile")
		                                                   .withParam("allowEmptyInventory", "true")
		                                                   .withParam("parkId", "shdr")
		                                                   .acceptsJson()
		                                                   .setJsonContentType()
		                                                   .execute().getPayload();
	}

	@Override
	public SHDRPremiumGetOrder getPremiumOrderFromEntitlement(
			SHDRFastPassSession fastPassSession) throws Exception {
		// The whole URL, base included, is the format string, so the result is the entitlements
		// base, then /orders/, then the session's entitlement id; for example, base B and id 42
		// give B/orders/42.
		String pathParam = String.format(environment.getEntitlementsBaseUrl() + "/orders/%s", fastPassSession.getEntitlementId());
    	// Decoded with a plain GsonDecoder, unlike the TOS lookup below, which uses the
    	// order-specific decoder.
    	return oAuthApiClient.get(pathParam, SHDRPremiumGetOrder.class)
                .withGuestAuthentication()
                .acceptsJson()
                .withResponseDecoder(new Decoder.GsonDecoder())
                .setJsonContentType()
                .execute().getPayload();
	}

	@Override
	public SHDRPremiumOrder getPremiumOrderFromTos(
			SHDRFastPassSession fastPassSession) throws Exception {
		// Appends the session's order id to the TOS get-order URL with appendEncodedPath and
		// decodes the response with SHDRPremiumOrder's own decoder.
		return oAuthApiClient.get(environment.getTicketSalesTosGetOrderUrl(), SHDRPremiumOrder.class)
                .withGuestAuthentication()
                .appendEncodedPath(fastPassSession.getOrderId())
                .acceptsJson()
                .withResponseDecoder(SHDRPremiumOrder.getOrderDecoder())
                .setJsonContentType()
                .execute().getPayload();
	}

	@Override
	public DLRFastPassAllPartyMembers getDlrParty(String swid, List<FastPassParks> fastPassParks, String orderDateTime)
			throws IOException, JsonParseException {
		// The swid is used both as a header and as a path segment, so a null value is rejected
		// before any request is built.
		Preconditions.checkNotNull(swid, "swid cannot be null!");

		// A new decoder is built on each call, so the adapters registered below, one of which
		// holds this call's park list, apply only to this request.
		Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		GsonBuilder builder = decoder.getBuilder();
		// Park entries in the response are deserialized against the fastPassParks list the caller
		// supplied.
		builder.registerTypeAdapter(FastPassParks.class,
									new DLRFastPassParksDeserializer(fastPassParks));
		// Dates are parsed with the time field inherited from the superclass.
		builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
		builder.registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer());

		// Requests <fast pass service URL>/orchestration/guest/<swid>/party with a no-cache
		// header, limit-dpa-purchase=true and the given order-date-time.
		return oAuthApiClient.get(environment.getFastPassServiceUrl(),
																					   DLRFastPassAllPartyMembers.class)
				.withGuestAuthentication()
				.withHeader("Cache-Control", "no-cache, max-age=0")
				.withHeader("X-Guest-ID", swid)
				.appendPath("orchestration")
				.appendPath("guest")
				.appendPath(swid)
				.appendPath("party")
				.withParam("limit-dpa-purchase", Boolean.toString(true))
				.withParam("order-date-time", orderDateTime)
				.withResponseDecoder(decoder)
				.acceptsJson()
				.setJsonContentType()
				.execute().getPayload();
	}

	@Override
	public SHDRPremiumPaymentSession.SHDRPremiumRedirectInfo getPaymentMiddleWare(SHDRFastPassSession fastPassSession) throws Exception {

		// The environment URL is a format template whose first format specifier is replaced by the
		// session id; a template with no specifier comes back unchanged, since String.format
		// ignores extra arguments.
		String middlewareUrl = String.format(environment.getTicketSalesPaymentMiddleWareNewTransactionUrl(), 
											 fastPassSession.getSessionId());

		// The payment detail carries the literal "APP", the enum name of the session type, the
		// literal "cn" and the device info from PaymentUtil. createOrder, bookOrder and
		// getWebPaymentRedirectInfo send the same four values.
		SHDRPremiumCreateOrderRequest.PaymentDetail paymentDetail = new SHDRPremiumCreateOrderRequest.PaymentDetail("APP",
				fastPassSession.getType().name(),
				"cn",
				PaymentUtil.getDeviceInfo());
		// Error responses are mapped to SHDRPremiumErrorModel; no custom response decoder is set.
		return oAuthApiClient.post(middlewareUrl, SHDRPremiumPaymentSession.SHDRPremiumRedirectInfo.class)
				.withGuestAuthentication()
				.withBody(paymentDetail)
				.acceptsJson()
				.withErrorPayload(SHDRPremiumErrorModel.class)
				.setJsonContentType()
				.execute().getPayload();
	}

	@Override
	public SHDRPremiumOrder createOrder(SHDRFastPassSession fastPassSession) throws Exception {
		// The selected offer is cast to SHDRPremiumOffer below, so it must be non-null and of that
		// type.
		Preconditions.checkNotNull(fastPassSession.getSelectedOffer(), "selected offer cannot be null!");

		List<SHDRPremiumFreezeRequestItem> itemList = Lists.newArrayList();
		// Line items are built only when the party is non-empty and its size equals the session
		// quantity; otherwise the order is sent with an empty item list. For example, quantity 3
		// with 3 members gives 3 items, while quantity 2 with 3 members gives none.
		if (fastPassSession.getPartyMembers() != null
				&& !fastPassSession.getPartyMembers().isEmpty()
				&& fastPassSession.getQuantity() == fastPassSession.getPartyMembers().size()) {

			for (int index = 0; index < fastPassSession.getPartyMembers().size(); index++) {
				// Adds one item per party member, each with quantity 1, the offer's SKU and
				// pricing, the session start time, and the entitlement freeze ids the session
				// holds for that SKU.
				itemList.add(new SHDRPremiumFreezeRequestItem(((SHDRPremiumOffer) fastPassSession.getSelectedOffer()).getSku(),
						1,
						fastPassSession.getStartDateTime(),
						fastPassSession.getFreezeItemSkuMap(((SHDRPremiumOffer) fastPassSession.getSelectedOffer()).getSku()).getEntitlementFreezeIds(),
						((SHDRPremiumOffer) fastPassSession.getSelectedOffer()).getPricing(),
						fastPassSession.getPartyMembers().get(index).getId()));

			}
		}

		SHDRPremiumCreateOrderRequest createOrderRequest;
		// Unlike bookOrder, this request carries the session's freeze id and store id. The consent
		// set is {"CASL"} when isCanada() is true and null otherwise.
		createOrderRequest = new SHDRPremiumCreateOrderRequest(fastPassSession.getContact(),
				new SHDRPremiumCreateOrderRequest.PaymentDetail("APP",
						fastPassSession.getType().name(),
						"cn",
						PaymentUtil.getDeviceInfo()),
				fastPassSession.getFreezeId(), fastPassSession.getStoreId(), itemList,
				fastPassSession.isCanada() ? Sets.newHashSet("CASL") : null);

		// A per-request encoder is given PricingSerializer, so Pricing values inside the items are
		// written by that serializer rather than by default Gson handling.
		Encoder.GsonEncoder gsonEncoder = new Encoder.GsonEncoder();
		gsonEncoder.getBuilder().registerTypeAdapter(Pricing.class, new Pricing.PricingSerializer());

		// Posts to the TOS create-order URL. Errors map to SHDRPremiumPaymentErrorsModel, and a
		// successful response is decoded with SHDRPremiumOrder's decoder.
		return oAuthApiClient
						.post(environment.getTicketSalesTosCreateOrderUrl(), SHDRPremiumOrder.class)
                        .withGuestAuthentication()
                        .withRequestEncoder(gsonEncoder)
                        .withBody(createOrderRequest)
                        .acceptsJson()
                        .withErrorPayload(SHDRPremiumPaymentErrorsModel.class)
                        .withResponseDecoder(SHDRPremiumOrder.getOrderDecoder())
                        .setJsonContentType()
                        .execute().getPayload();
	}

	@Override
	public SHDRPremiumOrder bookOrder(SHDRFastPassSession fastPassSession) throws IOException {
		// Same precondition as createOrder; every branch below casts the selected offer to
		// SHDRPremiumOffer.
		Preconditions.checkNotNull(fastPassSession.getSelectedOffer(), "selected offer cannot be null!");

		List<String> partyMemberIds = Lists.newArrayList();
		List<SHDRPremiumFreezeRequestItem> itemList = Lists.newArrayList();
		// Same party-size guard as createOrder. When it fails, both partyMemberIds and itemList
		// stay empty and the request is still sent.
		if (fastPassSession.getPartyMembers() != null
				&& !fastPassSession.getPartyMembers().isEmpty()
				&& fastPassSession.getQuantity() == fastPassSession.getPartyMembers().size()) {

			for (int index = 0; index < fastPassSession.getPartyMembers().size(); index++) {
				String pegGuestId = fastPassSession.getPartyMembers().get(index).getId();
				SHDRPremiumOffer selectedOffer = (SHDRPremiumOffer) fastPassSession.getSelectedOffer();
				partyMemberIds.add(pegGuestId);

				// Unlike createOrder, each item takes its start time from the offer rather than
				// the session and carries no freeze ids.
				itemList.add(new SHDRPremiumFreezeRequestItem(selectedOffer.getSku(),
						1,
						selectedOffer.getStartDateTime(),
						null,
						selectedOffer.getPricing(),
						pegGuestId));
			}
		}

		SHDRPremiumCreateOrderRequest createOrderRequest;
			// Freeze id and store id are passed as null here; the store id travels instead in the
			// freeze request built below.
			createOrderRequest = new SHDRPremiumCreateOrderRequest(fastPassSession.getContact(),
					new SHDRPremiumCreateOrderRequest.PaymentDetail("APP",
							fastPassSession.getType().name(),
							"cn",
							PaymentUtil.getDeviceInfo()), null,
					 null, itemList, fastPassSession.isCanada() ? Sets.newHashSet("CASL") : null);


		SHDRPremiumOffer offer = ((SHDRPremiumOffer) fastPassSession.getSelectedOffer());
        // A single freeze item covers the whole party. It carries the session quantity and the
        // session start time, with no freeze ids, pricing or member id.
        SHDRPremiumFreezeRequestItem freezeRequestItem = new SHDRPremiumFreezeRequestItem(offer.getSku(), fastPassSession.getQuantity(), fastPassSession.getStartDateTime(), null, null, null);
        SHDRPremiumFreezeRequest freezeRequest = new SHDRPremiumFreezeRequest(fastPassSession.getStoreId(), Lists.newArrayList(freezeRequestItem));
		// The offer's time type picks the request shape: ARRIVE_TIME_ENTERTAINMENT gets the
		// entertainment request and every other type gets the attraction request.
		boolean entertainmentType = ((SHDRPremiumOffer) fastPassSession.getSelectedOffer()).getTimeType() == DLRFastPassArriveTimeType.ARRIVE_TIME_ENTERTAINMENT;

		Object bookingRequest;
		if (entertainmentType) {

			// The entertainment offer id must be a decimal integer string; otherwise
			// Integer.parseInt throws NumberFormatException before any request is sent.
			bookingRequest = new SHDRPremiumBookEntertainmentOrderRequest(freezeRequest, createOrderRequest, new SHDRPremiumEntertainmentInventoryFreezeRequest(
					partyMemberIds, (offer).getSku(), (offer).getTimeType().getArriveTimeType(), "shdr",
					Integer.parseInt((offer).getEntertainmentOfferId())));
		} else {
			// The attraction variant carries the same member ids, SKU, arrive-time type and park
			// code "shdr", but no offer id.
			bookingRequest = new SHDRPremiumBookAttractionOrderRequest(freezeRequest, createOrderRequest, new SHDRPremiumAttractionInventoryFreezeRequest(
					partyMemberIds, (offer).getSku(), (offer).getTimeType().getArriveTimeType(), "shdr"));
		}
			// Same PricingSerializer setup as createOrder, needed because the create-order part of
			// the booking body holds Pricing values.
			Encoder.GsonEncoder gsonEncoder = new Encoder.GsonEncoder();
			gsonEncoder.getBuilder().registerTypeAdapter(Pricing.class, new Pricing.PricingSerializer());
			// Posts the combined freeze, order and inventory-freeze body to <entitlements
			// base>/orders/dpa, with the same error and response handling as createOrder.
			return oAuthApiClient
					.post(environment.getEntitlementsBaseUrl() + "/orders/dpa", SHDRPremiumOrder.class)
					.withGuestAuthentication()
					.withRequestEncoder(gsonEncoder)
					.withBody(bookingRequest)
					.acceptsJson()
					.withErrorPayload(SHDRPremiumPaymentErrorsModel.class)
					.withResponseDecoder(SHDRPremiumOrder.getOrderDecoder())
					.setJsonContentType()
					.execute().getPayload();
	}

	@Override
	public SHDRPremiumAvailableInventory checkInventory(String swid, SHDRFastPassSession fastPassSession) throws IOException,
			JsonParseException {
		// The swid is sent as X-Guest-ID and the selected offer's SKU forms the last path segment,
		// so both must be non-null.
		Preconditions.checkNotNull(swid, "swid cannot be null!");
		Preconditions.checkNotNull(fastPassSession.getSelectedOffer(), "selected offer cannot be null!");

		StringBuilder commaSeparatedPeopleList = new StringBuilder();
		// Unlike the order methods, a quantity of 0 also passes. Members are listed whenever the
		// party is non-empty and the quantity is either 0 or the party size; otherwise visualIds
		// is sent as an empty string.
		if (fastPassSession.getPartyMembers() != null
				&& !fastPassSession.getPartyMembers().isEmpty()
				&& (fastPassSession.getQuantity() == fastPassSession.getPartyMembers().size() || fastPassSession.getQuantity() == 0)) {
			for (int index = 0; index < fastPassSession.getPartyMembers().size(); index++) {
				commaSeparatedPeopleList.append(fastPassSession.getPartyMembers().get(index).getId());
				commaSeparatedPeopleList.append(",");
				// On the last member, the trailing comma just appended is removed, so ids A, B and
				// C give "A,B,C" and a single id A gives "A".
				if (index == fastPassSession.getPartyMembers().size() - 1) {
					commaSeparatedPeopleList.replace(commaSeparatedPeopleList.length() - 1, commaSeparatedPeopleList.length(), "");
				}
			}
		}

		Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		// Requests <fast pass service URL>/orchestration/inventory/availability/<SKU>. The type
		// parameter comes from the session's time type, not the offer's.
		return oAuthApiClient.get(environment.getFastPassServiceUrl(),
				SHDRPremiumAvailableInventory.class)
				.withGuestAuthentication()
				.withHeader("Cache-Control", "no-cache, max-age=0")
				.withHeader("X-Guest-ID", swid)
				.appendPath("orchestration")
				.appendPath("inventory")
				.appendPath("availability")
				.appendPath(((SHDRPremiumOffer) fastPassSession.getSelectedOffer()).getSku())
				.withParam("visualIds", commaSeparatedPeopleList.toString())
				.withParam("type", fastPassSession.getTimeType().getArriveTimeType())
				.withResponseDecoder(decoder)
				.acceptsJson()
				.setJsonContentType()
				.execute().getPayload();
	}

	@Override
	public WebPaymentSession getWebPaymentRedirectInfo(SHDRFastPassSession fastPassSession) throws Exception {

		// Same template substitution as getPaymentMiddleWare.
		String middlewareUrl = String.format(environment.getTicketSalesPaymentMiddleWareNewTransactionUrl(),
				fastPassSession.getSessionId());

		SHDRPremiumCreateOrderRequest.PaymentDetail paymentDetail = new SHDRPremiumCreateOrderRequest.PaymentDetail("APP",
				fastPassSession.getType().name(),
				"cn",
				PaymentUtil.getDeviceInfo());
		// Same as getPaymentMiddleWare except that a successful response body is decoded as a
		// WebPaymentSession.
		return oAuthApiClient.post(middlewareUrl, WebPaymentSession.class)
				.withGuestAuthentication()
				.withBody(paymentDetail)
				.acceptsJson()
				.withErrorPayload(SHDRPremiumErrorModel.class)
				.setJsonContentType()
				.execute().getPayload();
	}

}
