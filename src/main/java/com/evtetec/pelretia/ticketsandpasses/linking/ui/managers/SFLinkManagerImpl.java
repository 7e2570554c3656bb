/*
 * Carries out the LinkManager contract for single entitlements against the Tickets and Passes API
 * client, turning service replies and I/O or JSON parse failures into result events.
 * getEntitlementInfo opens a session and keeps it in a field, validates the entitlement, then
 * reads the session's data to build a ticket or hard-media entitlement. linkEntitlement reuses
 * that stored session id to assign and then commit, so getEntitlementInfo must run first on the
 * same instance. reassignEntitlement sends a separate transfer request without the session. Order,
 * party, DCS and unlink operations throw UnsupportedOperationException.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.pelretia.ticketsandpasses.linking.data.EntitlementInfoDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.EntitlementInfoDataEvent.EntitlementInfoDataEventBuilder;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestData;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkEntitlementDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderDCSCreatePartyValidationEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkOrderPartiesCheckEligibilityDataEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingHardMedia;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingTicket;
import com.evtetec.pelretia.ticketsandpasses.linking.data.OrderLinkPartyModel;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.EntitlementData;
import com.evtetec.pelretia.ticketsandpasses.service.model.LinkedTicket;
import com.evtetec.pelretia.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransfer;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement.EntitlementType;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.DCSCreatePartyValidationRequest;
import com.evtetec.pelretia.ticketsandpasses.service.model.dcs.LinkType;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderCategory;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.OrdersResponse;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * Links entitlements through the Tickets and Passes service when requested by the UI.
 */
public class SFLinkManagerImpl implements LinkManager {

	private final TicketsAndPassesApiClient ticketsAndPassesApiClient;
	/**
	 * Shared state: every getEntitlementInfo call replaces it, even with null, and linkEntitlement
	 * reads whatever the latest call left.
	 */
	private TickeratorSession tickeratorSession;
	private EntitlementLinkingConfiguration ticketsAndPassesConfiguration;
	/**
	 * Consulted only by isServiceReachable.
	 */
	private final ReachabilityMonitor reachabilityMonitor;

	/**
	 * The configuration supplies the theme park key sent with every session, validation,
	 * assignment and commit call.
	 */
	@Inject
	public SFLinkManagerImpl(TicketsAndPassesApiClient apiClient, EntitlementLinkingConfiguration configuration,
							 ReachabilityMonitor reachabilityMonitor) {
		this.ticketsAndPassesApiClient = apiClient;
		this.ticketsAndPassesConfiguration = configuration;
		this.reachabilityMonitor = reachabilityMonitor;
	}

	@Override
	public EntitlementInfoDataEvent getEntitlementInfo(String swid, String entitlementId) {
		EntitlementInfoDataEvent entitlementInfoDataEvent;

		// Create a session
		try {
			// A null session or a session without an id is reported by the final else below as an
			// error event, not as an exception.
			tickeratorSession
					= ticketsAndPassesApiClient.createSession(swid, ticketsAndPassesConfiguration.getThemePark()
					.getDisneyThemeParkKey());

			String sessionId = getTickeratorSessionId();

			// Validate the entitlement
			if (sessionId != null) {
				TicketsAndPassesValidateEntitlement ticketPassValidateEntitlement
						= ticketsAndPassesApiClient.validateEntitlement(sessionId, entitlementId,
						ticketsAndPassesConfiguration.getThemePark().getDisneyThemeParkKey());

				// A null validation reply becomes an error event, so callers never see a null
				// result.
				if (ticketPassValidateEntitlement == null){
					entitlementInfoDataEvent = new EntitlementInfoDataEventBuilder()
							.withErrorInfo(new Throwable("Entitlement not Validated! Cause: null response")).build();
				} else if (ticketPassValidateEntitlement.getStatus() != null &&
						ticketPassValidateEntitlement.getStatus() == TicketsAndPassesValidateEntitlement.Status.VALIDATED) {
					DLog.i("Entitlement validated");
					// Will-call entitlements (WILLCALLSF, WILLCALLATS, WILLCALLNS) return the true
					// event at once, without retrieving the session's data.
					boolean entitlementTypeIsWillCall = ticketPassValidateEntitlement.getEntitlementType() != null &&
							(ticketPassValidateEntitlement.getEntitlementType() == EntitlementType.WILLCALLSF ||
									ticketPassValidateEntitlement.getEntitlementType() == EntitlementType.WILLCALLATS ||
									ticketPassValidateEntitlement.getEntitlementType() == EntitlementType.WILLCALLNS);

					if (entitlementTypeIsWillCall) {
						entitlementInfoDataEvent = new EntitlementInfoDataEvent(true);
					} else {
						// Process validated entitlements
						EntitlementData entitlementData
								= ticketsAndPassesApiClient.retrieveSession(sessionId, ticketsAndPassesConfiguration
								.getThemePark().getDisneyThemeParkKey());

						// More than one linked ticket also gives the true event; zero or one makes
						// a single entitlement. Example: two linked tickets give the true event,
						// one goes to constructEntitlement.
						if (entitlementData != null
								&& entitlementData.getLinkedTickets().isPresent()
								&& entitlementData.getLinkedTickets().get().size() > 1) {
							entitlementInfoDataEvent = new EntitlementInfoDataEvent(true);
						} else if (entitlementData != null) {
							LinkingEntitlement entitlement = constructEntitlement(entitlementData);

							entitlementInfoDataEvent = new EntitlementInfoDataEventBuilder()
									.withValidatedEntitlement(entitlement).build();
						} else {
							entitlementInfoDataEvent = new EntitlementInfoDataEventBuilder()
									.withErrorInfo(new Throwable("Entitlement Information is not completed")).build();
						}
					}
				} else if (ticketPassValidateEntitlement.getReason().isPresent()) {
					// Reached for any status other than VALIDATED, including a null status, when
					// the reply carries a reason.
					DLog.i("Entitlement not valid, status: " + ticketPassValidateEntitlement.getStatus() + " is not: " +
							TicketsAndPassesValidateEntitlement.Status.VALIDATED);
					entitlementInfoDataEvent = new EntitlementInfoDataEventBuilder()
							.withFailedReason(ticketPassValidateEntitlement.getReason().get()).build();
				} else {
					// Without a reason the failure is still reported, using Reason.NONE.
					entitlementInfoDataEvent = new EntitlementInfoDataEventBuilder()
							.withFailedReason(TicketsAndPassesValidateEntitlement.Reason.NONE).build();
				}
			} else {
				entitlementInfoDataEvent
						= new EntitlementInfoDataEventBuilder()
						.withErrorInfo(new Throwable("tickeratorSession or SessionId cannot be null!")).build();
			}
		} catch (IOException e) {
			// Only IOException and JsonParseException are caught here; other runtime exceptions
			// from the client reach the caller.
			entitlementInfoDataEvent = new EntitlementInfoDataEventBuilder().withErrorInfo(e).build();
			DLog.e(e, "Error getting Entitlement Information");
		} catch (JsonParseException e) {
			entitlementInfoDataEvent = new EntitlementInfoDataEventBuilder().withErrorInfo(e).build();
			DLog.e(e, "Error parsing Entitlement Information Json response");
		}

		return entitlementInfoDataEvent;
	}

	/**
	 * Picks the entitlement kind from the ticket code's first letter, case-insensitively: 'C'
	 * gives hard media with the first flag true, 'B' gives hard media with the second flag true,
	 * and any other code, including an absent or empty one, gives a LinkingTicket. Hard media take
	 * their name from the first linked ticket; tickets take it from the data's own description.
	 * Absent optionals become empty strings. Example: code "b123" upper-cases to "B123", so the
	 * result is LinkingHardMedia with flags false, true.
	 */
	private LinkingEntitlement constructEntitlement(EntitlementData entitlementData) {
		LinkingEntitlement entitlement;
		String entitlementName = "";
		String ticketCode = "";
		String guestId = "";

		if (entitlementData.getTicketCode().isPresent()) {
			ticketCode = entitlementData.getTicketCode().get();
		}

		if (entitlementData.getGuestId().isPresent()) {
			guestId = entitlementData.getGuestId().get();
		}

		// The length check keeps charAt(0) from throwing on an empty code.
		if (ticketCode.length() > 0 && ticketCode.toUpperCase().charAt(0) == 'C') {
			entitlementName = getEntitlementDesc(entitlementData);
			entitlement = new LinkingHardMedia(entitlementData.getEntitlementId(), entitlementName, guestId,
					ticketCode, true, false);
		} else if (ticketCode.length() > 0 && ticketCode.toUpperCase().charAt(0) == 'B') {
			entitlementName = getEntitlementDesc(entitlementData);
			entitlement = new LinkingHardMedia(entitlementData.getEntitlementId(), entitlementName, guestId, ticketCode,
					false, true);
		} else {
			if (entitlementData.getTicketDesc().isPresent()) {
				entitlementName = entitlementData.getTicketDesc().get();
			}
			entitlement = new LinkingTicket(entitlementData.getEntitlementId(), entitlementName, guestId, ticketCode);
		}
		return entitlement;
	}

	/**
	 * Returns the first linked ticket's description, or an empty string when the list is absent or
	 * empty, or when its first element or that element's description is null; later tickets are
	 * never read.
	 */
	private String getEntitlementDesc(EntitlementData entitlementData){
		String entitlementName = "";
		if (entitlementData.getLinkedTickets().isPresent()) {

			List<LinkedTicket> ticketList = entitlementData.getLinkedTickets().get();
			if (!ticketList.isEmpty()) {
				if (ticketList.get(0) != null && ticketList.get(0).getTicketDesc() != null) {
					entitlementName = ticketList.get(0).getTicketDesc();
				}
			}
		}

		return entitlementName;
	}

	@Override
	public LinkEntitlementDataEvent linkEntitlement(LinkingEntitlement entitlement, GuestData guestData) {

		// Passed to assignEntitlement as a fixed literal ahead of the guest's xid.
		final String xid = "xid";

		LinkEntitlementDataEvent linkEntitlementDataEvent;

		try {
			String entitlementId = entitlement.getEntitlementId();

			// Uses the session stored by the last getEntitlementInfo; if none exists, a null
			// session id is sent to the client.
			TicketsAndPassesAssignEntitlement ticketPassAssignEntitlement
					= ticketsAndPassesApiClient.assignEntitlement(getTickeratorSessionId(), xid,
					guestData.getGuestXid(), entitlementId, ticketsAndPassesConfiguration.getThemePark()
					.getDisneyThemeParkKey());
			if (ticketPassAssignEntitlement.isSuccess()) {
				linkEntitlementDataEvent = new LinkEntitlementDataEvent(true);

				DLog.i("committing the session after the entitlement assignment has been successful!");
				// The commit counts as successful only when the returned entitlement id equals the
				// one just assigned; otherwise the success event is replaced by a SERVICE_RESPONSE
				// failure.
				EntitlementData entitlements
						= ticketsAndPassesApiClient.commitSession(getTickeratorSessionId(),
						ticketsAndPassesConfiguration.getThemePark().getDisneyThemeParkKey());
				boolean commitSuccessful = entitlementId.equals(entitlements.getEntitlementId());
				if (!commitSuccessful) {
					DLog.w("the assignment failed to commit!");
					linkEntitlementDataEvent
							= new LinkEntitlementDataEvent("Failed to commit the assignment",
							LinkEntitlementDataEvent.FailReason.SERVICE_RESPONSE,
							"the entitlement has been assigned but the session failed to commit the assignment!");
				}
			} else {
				// A refused assignment passes on the service's own status and reason.
				linkEntitlementDataEvent = new LinkEntitlementDataEvent(ticketPassAssignEntitlement.getStatus(),
						LinkEntitlementDataEvent.FailReason.SERVICE_RESPONSE, ticketPassAssignEntitlement.getReason
						());
			}
		} catch (IOException e) {
			// Connection failures map to CONNECTIVITY and unreadable replies map to JSON_PARSE, so
			// callers can tell the two apart.
			DLog.e("Exception in assignEntitlement : %s", e.getMessage());
			linkEntitlementDataEvent = new LinkEntitlementDataEvent("Exception",
					LinkEntitlementDataEvent.FailReason.CONNECTIVITY);
		} catch (JsonParseException e) {
			DLog.e("Exception parsing assignEntitlement Json response");
			linkEntitlementDataEvent = new LinkEntitlementDataEvent("Exception",
					LinkEntitlementDataEvent.FailReason.JSON_PARSE);
		}

		return linkEntitlementDataEvent;
	}

	/**
	 * Asks the service to move the entitlement to selectedGuestXid on behalf of swid. The result
	 * holds the whole response only when the payload status equals "transferred". A null response
	 * or payload, or any other status, sets false. An IOException is stored on the event instead
	 * of being thrown.
	 */
	public TicketTransferEvent reassignEntitlement(String swid, String ownerSwid, String entitlementId,
			String selectedGuestXid, String currentOwnerXid) {

		TicketTransferEvent ticketTransferEvent = new TicketTransferEvent();
		try {
			TicketTransfer.Builder ticketTransfer = new TicketTransfer.Builder()
					.setEntitlementId(entitlementId)
					.setGuestIdentifier(swid)
					.setToGuestId(selectedGuestXid);
			// When swid differs from ownerSwid, currentOwnerXid is added as the owned-guest id;
			// when they match, that field is left unset.
			if (!swid.equals(ownerSwid)) {
				ticketTransfer.setOwnedGuestId(currentOwnerXid);
			}

			Response<TicketTransferResponse> response = ticketsAndPassesApiClient.requestTicketTransfer(ticketTransfer.build());
			if (response != null && response.getPayload() != null && response.getPayload().getStatus().equals("transferred")) {
				// return this response
				ticketTransferEvent.setResult(response);
			} else {
				ticketTransferEvent.setResult(false);
			}
		} catch (IOException e) {
			ticketTransferEvent.setException(e);
		}
		return ticketTransferEvent;
	}

	@Override
	public UnlinkingEvent unlinkEntitlement(String entitlementId, String swid) {
		// Unlinking is not offered through this service.
		throw new UnsupportedOperationException();
	}

	/**
	 * The Tickets and Passes service links single entitlements only: the order, party and DCS
	 * calls below are not supported and throw, and there are no order parties to clean.
	 */
	@Override
	public LinkEntitlementDataEvent linkOrders(List<OrdersResponse.Order> orders, GuestData guestData) {
		throw new UnsupportedOperationException();
	}

	@Override
	public LinkOrderDataEvent getOrders(String firstName, String lastName, List<OrderCategory> orderCategoryList) {
		throw new UnsupportedOperationException();
	}

	@Override
	public LinkOrderDataEvent getOrders(String firstName, String lastName, String dateOfBirth, String orderId,
			List<OrderCategory> orderCategoryList) {
		throw new UnsupportedOperationException();
	}

	@Override
	public LinkOrderDCSCreatePartyValidationEvent checkDCSCreatePartyValidation(
			DCSCreatePartyValidationRequest dcsCreatePartyValidationRequest) {
		throw new UnsupportedOperationException();
	}

	@Override
	public LinkOrderPartiesDataEvent getDCSOrderParties(DCSCreatePartyRequest dcsCreatePartyRequest) {
		throw new UnsupportedOperationException();
	}

	@Override
	public LinkOrderPartiesDataEvent getOrderParties(String orderId, List<OrderCategory> orderCategories) {
		throw new UnsupportedOperationException();
	}

	@Override
	public LinkOrderPartiesCheckEligibilityDataEvent checkOrderPartiesEligibility(String orderId,
			List<OrderLinkPartyModel> orderLinkPartyModels) {
		throw new UnsupportedOperationException();
	}

	@Override
	public DCSFacilityInfoEvent fetchDCSFacilityInfo(String linkType, String facilityId) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void cleanOrderParties(LinkType linkType) {
	}

	@Override
	public boolean isServiceReachable() {
		// Reads the last event the monitor recorded; before any event exists it treats the service
		// as reachable, so callers go ahead and let the request report its own failure.
		ReachabilityMonitor.NetworkReachabilityEvent reachabilityEvent = reachabilityMonitor.getPreviousEvent();
		return reachabilityEvent != null ? reachabilityEvent.isReachable() : true;
	}

	/**
	 * Returns null when no session has been created yet or the service returned one without an id;
	 * getEntitlementInfo turns that into an error event, while linkEntitlement passes it on to the
	 * client.
	 */
	private String getTickeratorSessionId() {
		String sessionId = null;
		if (tickeratorSession != null && tickeratorSession.getSessionId() != null) {
			sessionId = tickeratorSession.getSessionId();
		}
		return sessionId;
	}
}
