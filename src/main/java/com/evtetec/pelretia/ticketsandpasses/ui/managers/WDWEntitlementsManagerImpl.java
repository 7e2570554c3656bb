/*
 * Entitlements manager for the WDW park that adds no state of its own and hands all four injected
 * dependencies to BaseEntitlementsManager.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.ticketsandpasses.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.google.common.base.Optional;

import java.util.List;

import javax.inject.Inject;

public class WDWEntitlementsManagerImpl extends BaseEntitlementsManager implements EntitlementsManager {
    /**
     * The injector supplies the user and ticket API clients, the authentication manager and the
     * crash helper, and all four are passed unchanged to the base class.
     */
    @Inject
    public WDWEntitlementsManagerImpl(
            final UserApiClient userApiClient,
            final AuthenticationManager authenticationManager,
            final TicketsAndPassesApiClient ticketsAndPassesApiClient,
            final CrashHelper helper
    ) {
        super(userApiClient, authenticationManager, ticketsAndPassesApiClient, helper);
    }

    @Override
    public List<Runnable> getRunnables(String swid, Optional ticketsSellableOnDate, ResultObjects result, DisneyThemePark disneyThemePark) {
        return null;
    }

    @Override
    public EntitlementsDataEvent getDataEvent(ResultObjects result) {
        return null;
    }
}
