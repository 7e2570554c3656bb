/*
 * Lets the host app supply what the linking screens need: whether to use mock services, the theme
 * park, visit-date selection URLs for two order kinds, and navigation entries for linking, ticket
 * sales, hybrid web views and facility details.
 */
package com.evtetec.pelretia.ticketsandpasses.linking;

import com.evtetec.pelretia.aligator.IntentNavigationEntry;
import com.evtetec.pelretia.facilityui.model.FinderItem;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;

public interface LinkingConfiguration {

    boolean useMockServices();

    IntentNavigationEntry getLinkingNavigationEntry(LinkingIntentLauncher.TicketAndPassLinkType linkType);

    DisneyThemePark getThemePark();

    String getEarlyEntryOrderLinkingSelectVisitDateUrl();

    String getDisneyConciergeServiceOrderLinkingSelectVisitDateUrl();

    IntentNavigationEntry getHybridWebViewNavigationEntry(String url);

    IntentNavigationEntry getTicketSalesNavigationEntry();


    IntentNavigationEntry getFacilityDetailsNavigationEntry(FinderItem facility);
}
