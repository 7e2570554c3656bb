package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.FetchTicketsEntitlement;

/**
 * Offline content manager. This class is responsible for deciding whether it'll retrieve and return the entitlements
 * to the UI. It takes into account the change of user account, the timestamp of when the data was fetched and the
 * connectivity state of the device.
 */
public interface OfflineContentManager extends CacheContextModifier<OfflineContentManager> {

    /**
     * Fetches the Tickets and Passes and posts the resulting event.
     */
    @UIEvent
    void fetchTicketsAndPasses(FetchTicketsEntitlement fetchTicketsEntitlement);

    /**
     * Returns if the service is reachable. Ensures the connectivity manager state is known to calling classes.
     *
     * @return True if the service is reachable else false.
     */
    boolean isServiceReachable();

    /**
     * Forces the ReachabilityMonitor to update the previous event.
     */
    void forceUpdatePreviousEvent();
}
