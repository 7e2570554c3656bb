package com.evtetec.pelretia.ticketsandpasses.linking.ui.managers;

import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.GuestName;
import com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.data.ResponseEvent;
import com.evtetec.pelretia.ticketsandpasses.linking.data.ServiceException;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.model.TickeratorSession;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketTransferResponse;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement;
import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesValidateEntitlement;

import java.io.IOException;

import javax.inject.Singleton;

/**
 * This interface is used to expose data service calls and contains Data Events that can be consumed by UI objects.
 */
@Deprecated
@Singleton
public interface TicketsAndPassesLinkManager {

	@UIEvent
	EntitlementInfoDataEvent getEntitlementInfo(String swid, String entitlementId, DisneyThemePark disneyThemePark);

	@UIEvent
	TicketTransferEvent reassignEntitlement(String newOwnerId, String currentOwnerId, LinkingEntitlement entitlement,
			String params, String swid);

	/**
	 * This method assigns entitlement to the new owner.
	 *
	 * @param ownerId owner id
	 * @param linkingEntitlement {@link com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement} object
	 * @param userSwid user's profile swid
	 * @param validationSessionId validation session id
	 * @return {@link com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesAssignEntitlement} object
	 */
	@UIEvent
	TicketsAndPassesAssignEntitlement assignEntitlement(String ownerId, LinkingEntitlement linkingEntitlement,
														String userSwid, String validationSessionId);

	/**
	 * Looks up entitlement owner by guest name, when the owner id needs to be found out.
	 *
	 * @param guestName {@link com.evtetec.pelretia.ticketsandpasses.linking.data.GuestName} object
	 * @param linkingEntitlement {@link com.evtetec.pelretia.ticketsandpasses.linking.data.LinkingEntitlement} object
	 * @return owner id
	 * @throws IOException
	 */
	String lookupEntitlementOwner(String ticType, GuestName guestName, LinkingEntitlement linkingEntitlement,
			DisneyThemePark disneyThemePark) throws IOException, ServiceException;

	/**
	 * EntitlementInfoDataEvent for getting the entitlement details.
	 *
	 */
	class EntitlementInfoDataEvent extends ResponseEvent<Void> {

		/**
		 * Each constructor fills only its own fields. Fields it leaves unset stay null or false.
		 */
		private LinkingEntitlement linkingEntitlement;

		private TicketsAndPassesValidateEntitlement ticketsAndPassesValidateEntitlement;

		private Throwable errorInfo;

		private String validationSessionId;

		private boolean isWillCallOrder;

		/**
		 * The constructors are package-private, so these events can only be built inside this
		 * package.
		 */
		EntitlementInfoDataEvent() {
		}

		EntitlementInfoDataEvent(LinkingEntitlement linkingEntitlement,
				TicketsAndPassesValidateEntitlement ticketsAndPassesValidateEntitlement, String validationSessionId) {
			this.linkingEntitlement = linkingEntitlement;
			this.ticketsAndPassesValidateEntitlement = ticketsAndPassesValidateEntitlement;
			this.validationSessionId = validationSessionId;
		}

		/**
		 * Built from the validation result alone, so getEntitlement and getValidationSessionId
		 * return null.
		 */
		EntitlementInfoDataEvent(TicketsAndPassesValidateEntitlement ticketsAndPassesValidateEntitlement) {
			this(null, ticketsAndPassesValidateEntitlement, null);
		}

		/**
		 * Any non-null errorInfo makes isSuccess return false.
		 */
		EntitlementInfoDataEvent(Throwable errorInfo) {
			this.errorInfo = errorInfo;
		}

		/**
		 * Passing true marks a will-call order, which isSuccess reports as unsuccessful even with
		 * no error. Passing false gives an event with every field empty that reports success.
		 */
		EntitlementInfoDataEvent(boolean isWillCallOrder) {
			this.isWillCallOrder = isWillCallOrder;
		}

		public LinkingEntitlement getEntitlement() {
			return linkingEntitlement;
		}

		public TicketsAndPassesValidateEntitlement getValidateEntitlement() {
			return ticketsAndPassesValidateEntitlement;
		}

		public Throwable getErrorInfo() {
			return errorInfo;
		}

		public String getValidationSessionId() {
			return validationSessionId;
		}

		public boolean isWillCallOrder() {
			return isWillCallOrder;
		}

		@Override
		public boolean isSuccess() {
			// The payload type is Void, so success depends only on these two fields and never on a
			// payload.
			return errorInfo == null && !isWillCallOrder;
		}

	}

	/**
	 * Ticketrator session Event for getting the session details.
	 *
	 */
	class TickeratorSessionDataEvent extends ResponseEvent<Void> {

		/**
		 * Set after construction through the package-private setters rather than by a constructor.
		 */
		private TickeratorSession tickeratorSession;

		private Throwable errorTickeratorSession;

		public TickeratorSession getTickeratorSession() {
			return tickeratorSession;
		}

		void setTickeratorSession(TickeratorSession tickeratorSession) {
			this.tickeratorSession = tickeratorSession;
		}

		void setErrorTickeratorSession(Throwable errorTickeratorSession) {
			this.errorTickeratorSession = errorTickeratorSession;
		}

		/**
		 * Only the error field is checked. An event with neither a session nor an error reports
		 * success, so getTickeratorSession can still return null.
		 */
		@Override
		public boolean isSuccess() {
			return errorTickeratorSession == null;
		}
	}

	/**
	 * Adds nothing to ResponseEvent, so the transfer response travels as the event payload.
	 */
	class TicketTransferEvent extends ResponseEvent<TicketTransferResponse> {

	}

}
