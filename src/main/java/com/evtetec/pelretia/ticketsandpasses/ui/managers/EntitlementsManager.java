package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.google.common.base.Optional;

/**
 * Entitlements manager. This class is responsible for retrieving the entitlements.
 */
public interface EntitlementsManager {

    /**
     * Fetches the entitlements of the given user synchronously.
     */
    EntitlementsDataEvent fetchEntitlementsSynchronously(String swid, Optional<String> ticketsSellableOnDate,
                                                         DisneyThemePark disneyThemePark);
}
