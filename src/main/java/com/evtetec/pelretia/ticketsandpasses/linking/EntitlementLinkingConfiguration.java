/*
 * Supplies linking settings: a displayed help desk phone number, a mock-services flag and the
 * theme park.
 */
package com.evtetec.pelretia.ticketsandpasses.linking;

import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;

public interface EntitlementLinkingConfiguration {

	String getTicketsAndPassesHelpDeskDisplayedPhoneNumber();

	boolean useMockServices();

	DisneyThemePark getThemePark();
}
