/*
 * Turns the guest session, product and transfer steps into OAuth HTTP requests with guest
 * authentication and JSON in and out. The session calls share one shape: the tickerator session
 * URL from the injected environment, then the segments {park}/sessions/... The session id returned
 * by createSession is the sessionId that validateEntitlement, retrieveSession, assignEntitlement
 * and commitSession take. Every method but requestTicketTransfer returns only the decoded payload
 * of execute.
 */
package com.evtetec.pelretia.ticketsandpasses.service.api;

import com.evtetec.pelretia.httpclient.BulkHttpApiClient;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.ticketsandpasses.service.model.EntitlementData;
import com.evtetec.pelretia.ticketsandpasses.service.model.Product;
import com.evtetec.pelretia.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransfer;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;

import javax.inject.Inject;

public class TicketsAndPassesApiClientImpl implements TicketsAndPassesApiClient {

	/**
	 * Builds and sends every request in this class; each method starts its chain with post or get
	 * on it.
	 */
	private final OAuthApiClient oAuthApiClient;

	private final BulkHttpApiClient bulkHttpApiClient;

	/**
	 * Supplies the base URLs: the tickerator session URL for the five session calls and the ticket
	 * transfer service URL for requestTicketTransfer. They are read on each call, not kept here.
	 */
	private final TicketsAndPassesEnvironment environment;


	@Inject
	public TicketsAndPassesApiClientImpl(OAuthApiClient oAuthApiClient, BulkHttpApiClient bulkHttpApiClient, TicketsAndPassesEnvironment environment) {
		// A null oAuthApiClient or environment fails construction with NullPointerException.
		Preconditions.checkNotNull(oAuthApiClient);
		Preconditions.checkNotNull(environment);
		this.oAuthApiClient = oAuthApiClient;
		this.bulkHttpApiClient = bulkHttpApiClient;
		this.environment = environment;
	}

	/**
	 * POST {tickerator}/{park}/sessions with the guest id; the answer carries the session id.
	 */
	@Override
	public TickeratorSession createSession(String guestId, String themeParkKey) throws IOException {
		// Both guards throw IllegalArgumentException before the request is built, so an empty
		// guest id or park key never reaches the server.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(guestId), "guestId is null or empty");
		Preconditions.checkArgument(!Strings.isNullOrEmpty(themeParkKey), "themeParkKey is null or empty");
		/*@formatter:off*/
		return oAuthApiClient
				.post(environment.getTickeratorSessionUrl(), TickeratorSession.class)
				.withGuestAuthentication()
				.appendPath(themeParkKey)
				.appendPath("sessions")
				.setJsonContentType()
				.acceptsJson()
				.withBody(ImmutableMap.of("guestId", guestId))
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * POST {tickerator}/{park}/sessions/{session}/entitlements/{entitlement}/validation.
	 */
	@Override
	public TicketsAndPassesValidateEntitlement validateEntitlement(String sessionId, String entitlementId,
			String themeParkKey) throws IOException {
		// Only sessionId and entitlementId are checked. The request has no body; the path alone
		// names the entitlement to validate.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(sessionId), "sessionId is null or empty");
		Preconditions.checkArgument(!Strings.isNullOrEmpty(entitlementId), "entitlementId is null or empty");
		/*@formatter:off*/
		return oAuthApiClient
				.post(environment.getTickeratorSessionUrl(), TicketsAndPassesValidateEntitlement.class)
				.withGuestAuthentication()
				.appendPath(themeParkKey)
				.appendPath("sessions")
				.appendPath(sessionId)
				.appendPath("entitlements")
				.appendPath(entitlementId)
				.appendPath("validation")
				.setJsonContentType()
				.acceptsJson()
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * GET {tickerator}/{park}/sessions/{session}: the entitlement validated in the session.
	 */
	@Override
	public EntitlementData retrieveSession(String sessionId, String themeParkKey) throws IOException {
		// The GET sends no body, so only acceptsJson is set and no content type.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(sessionId), "sessionId is null or empty");
		/*@formatter:off*/
		return oAuthApiClient
				.get(environment.getTickeratorSessionUrl(), EntitlementData.class)
				.withGuestAuthentication()
				.appendPath(themeParkKey)
				.appendPath("sessions")
				.appendPath(sessionId)
				.acceptsJson()
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * POST {tickerator}/{park}/sessions/{session}/assignments with the entitlement and the guest
	 * it goes to.
	 */
	@Override
	public TicketsAndPassesAssignEntitlement assignEntitlement(String sessionId, String guestIdType, String guestId,
			String entitlementId, String themeParkKey) throws IOException {
		// guestIdType is not checked here, but ImmutableMap.of rejects null values. A null
		// guestIdType therefore fails with NullPointerException while the body is built, before
		// execute.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(sessionId), "sessionId is null or empty");
		Preconditions.checkArgument(!Strings.isNullOrEmpty(guestId), "guestId is null or empty");
		Preconditions.checkArgument(!Strings.isNullOrEmpty(entitlementId), "entitlementId is null or empty");
		/*@formatter:off*/
		return oAuthApiClient
				.post(environment.getTickeratorSessionUrl(), TicketsAndPassesAssignEntitlement.class)
				.withGuestAuthentication()
				.appendPath(themeParkKey)
				.appendPath("sessions")
				.appendPath(sessionId)
				.appendPath("assignments")
				.setJsonContentType()
				.acceptsJson()
				.withBody(ImmutableMap.of("entitlementId", entitlementId, "guestIdType", guestIdType, "guestId", guestId))
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * POST {tickerator}/{park}/sessions/{session}/commit: the entitlement as committed.
	 */
	@Override
	public EntitlementData commitSession(String sessionId, String themeParkKey) throws IOException {
		// Commit takes no body; the session id in the path is enough. The answer is decoded as the
		// same EntitlementData type that retrieveSession returns.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(sessionId), "sessionId is null or empty");
		/*@formatter:off*/
		return oAuthApiClient
				.post(environment.getTickeratorSessionUrl(), EntitlementData.class)
				.withGuestAuthentication()
				.appendPath(themeParkKey)
				.appendPath("sessions")
				.appendPath(sessionId)
				.appendPath("commit")
				.setJsonContentType()
				.acceptsJson()
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * productUrl is the whole request URL, with no segments appended, so it must already point at
	 * the product resource; guest authentication is still added.
	 */
	@Override
	public Product retrieveProductInformation(String productUrl) throws IOException {
		Preconditions.checkArgument(!Strings.isNullOrEmpty(productUrl), "productUrl is null or empty");
		/*@formatter:off*/
		return oAuthApiClient
				.get(productUrl, Product.class)
				.withGuestAuthentication()
				.acceptsJson()
				.execute()
				.getPayload();
		/*@formatter:on*/
	}

	/**
	 * POST the transfer to the ticket transfer service; the caller reads the status of the answer.
	 */
	@Override
	public Response<TicketTransferResponse> requestTicketTransfer(TicketTransfer ticketTransfer) throws IOException {
		// The TicketTransfer object is sent as the JSON body, with no path added to the transfer
		// service URL.
		Preconditions.checkNotNull(ticketTransfer, "ticketTransfer is null");
		/*@formatter:off*/
		return oAuthApiClient
				.post(environment.getTicketTransferServiceUrl(), TicketTransferResponse.class)
				.withGuestAuthentication()
				.setJsonContentType()
				.acceptsJson()
				.withBody(ticketTransfer)
				.execute();
		/*@formatter:on*/
	}

}
