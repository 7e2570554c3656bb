/*
 * Supplies the entitlements event from TicketsAndPassesLocalContext instead of the network.
 * getRunnables returns no tasks and leaves FetchResults untouched, so getDataEvent ignores its
 * argument. It builds a content-complete event from the context's entitlement list and response,
 * with all calendar fields switched off.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesLocalContext;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.List;

public class MockEntitlementsManagerImpl extends BaseEntitlementsManager implements EntitlementsManager {

    /**
     * Package-private; getDataEvent reads both the entitlement list and the response from it on
     * each call.
     */
    TicketsAndPassesLocalContext ticketsAndPassesLocalContext;

    public MockEntitlementsManagerImpl(UserApiClient userApiClient, AuthenticationManager authenticationManager,
                                       TicketsAndPassesApiClient ticketsAndPassesApiClient,
                                       TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
                                       TicketsAndPassesLocalContext ticketsAndPassesLocalContext,final FriendsAndFamilyManager friendsAndFamilyManager,
                                       CrashHelper crashHelper, TicketsAndPassesConfiguration ticketsAndPassesConfiguration) {
        super(userApiClient, authenticationManager, ticketsAndPassesApiClient, ticketsAndPassesTmsApiClient,
                friendsAndFamilyManager, crashHelper, ticketsAndPassesConfiguration);
        this.ticketsAndPassesLocalContext = ticketsAndPassesLocalContext;
    }

    /**
     * An empty list with downloadRequestsCount left unchanged means no fetch work is scheduled for
     * this manager.
     */
    @Override
    public List<Runnable> getRunnables(String swid, final Optional ticketsSellableOnDate, FetchResults result, DisneyThemePark disneyThemePark) {
        return Lists.newArrayList();
    }

    /**
     * Always succeeds. There is no empty-account or error branch, and the FetchResults argument is
     * never read, so whatever the context returns is passed straight through.
     */
    @Override
    public EntitlementsDataEvent getDataEvent(FetchResults result) {
        List<Entitlement> entitlementList = ticketsAndPassesLocalContext.getMockEntitlements();
        ListOfEntitlementsResponse listOfEntitlementsResponse = ticketsAndPassesLocalContext.getListOfEntitlementsResponse();
        EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder();
        builder.setEntitlements(entitlementList)
                .setIsContentComplete(true);
        builder.setListOfEntitlementsResponse(listOfEntitlementsResponse);
        // The calendar fields are set to null with containsCalendars false. Consumers that read
        // calendar ids, names or dates from this event get null rather than empty lists.
        builder.setContainsCalendars(false)
                .setCalendarData(null)
                .setCalendarIds(null)
                .setCalendarNames(null)
                .setCalendars(null);
        return builder.build();
    }
}
