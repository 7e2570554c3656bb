/*
 * Builds every endpoint by adding a fixed path to one base url, so a test can send all services to
 * one local server and tell the requests apart by path. getServiceBaseUrl returns the base itself,
 * and getAuthzClientId returns a fixed client id. The trailing slash is part of some values and
 * not others: a base B gives B/tms/ but B/tnp.
 */
package com.evtetec.pelretia.ticketsandpasses;

import com.evtetec.pelretia.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

/**
 * A TicketsAndPassesEnvironment whose services all live under one local base url, each under its
 * own path.
 */
public final class TestEnvironments {

    private TestEnvironments() {
    }

    /**
     * baseUrl should not end with a slash, or every path gets a double slash; a base ending in /
     * gives //profile.
     */
    public static TicketsAndPassesEnvironment ticketsAndPasses(final String baseUrl) {
        return new TicketsAndPassesEnvironment() {
            @Override
            public String getProfileServiceBaseUrl() {
                return baseUrl + "/profile";
            }

            @Override
            public String getServiceBaseUrl() {
                return baseUrl;
            }

            @Override
            public String getAuthzClientId() {
                return "app";
            }

            @Override
            public String getTicketAndPasServiceBaseUrl() {
                return baseUrl + "/tnp";
            }

            @Override
            public String getTicketManagementServiceUrl() {
                // Like the /evas/ and /dcs-facility/ urls, this one ends with a slash, unlike the
                // others here.
                return baseUrl + "/tms/";
            }

            @Override
            public String getEntitlementViewAssemblyServiceUrl() {
                return baseUrl + "/evas/";
            }

            @Override
            public String getEarlyAccessCoreServiceUrl() {
                return baseUrl + "/eac";
            }

            @Override
            public String getEarlyEntryEntitlementUrl() {
                return baseUrl + "/epep";
            }

            @Override
            public String getDisneyConciergeServiceUrl() {
                return baseUrl + "/dcs";
            }

            @Override
            public String getEarlyEntryOrderLinkingPurchaseSelectVisitDateHybridEntryUrl() {
                return baseUrl + "/epep-hybrid";
            }

            @Override
            public String getDisneyConciergeServiceFacilityInfoUrl() {
                return baseUrl + "/dcs-facility/";
            }

            @Override
            public String getMediaServiceUrl() {
                return baseUrl + "/media";
            }

            @Override
            public String getDisneyConciergeServiceSelectVisitDateHybridEntryUrl() {
                return baseUrl + "/dcs-hybrid";
            }

            @Override
            public String getTickeratorSessionUrl() {
                return baseUrl + "/tickerator";
            }

            @Override
            public String getTicketTransferServiceUrl() {
                return baseUrl + "/transfer";
            }

            @Override
            public String getMyTicketsUrl() {
                return baseUrl + "/my-tickets";
            }
        };
    }
}
