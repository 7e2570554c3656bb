package com.evtetec.pelretia.ticketsandpasses;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;

/**
 * Implements to add context specific required settings.
 */
public interface TicketsAndPassesHostContext {

	/**
	 * @return the {@link DisneyThemePark} tied to the specific context.
	 */
	DisneyThemePark getThemePark();

	/**
	 * Should return the TicketsAndPassesHelpDesk phone number to be dialed by
	 * the user as an intent.
	 */
	String getTicketsAndPassesHelpDeskDialPhoneNumber();

	/**
	 * Should return the TicketsAndPassesHelpDesk phone number to be displayed
	 * to the user.
	 */
	String getTicketsAndPassesHelpDeskDisplayedPhoneNumber();

	/**
	 * Should return true if Tickets and Passes is linked to the host app and
	 * linked tickets displayed in the Tickets and Passes landing.
	 */
	boolean isLinkPassesAvailable();

	/**
	 * Should return a navigation entry to TicketSales screen.
	 */
	IntentNavigationEntry getTicketSalesNavigationEntry();

}
