/*
 * Decides which entitlements event to post on the bus for a tickets-and-passes request: a fresh
 * remote fetch, an in-memory copy, a copy read back from disk, an error, or an empty placeholder.
 * fetchTicketsAndPasses first resets the cached copy when the swid changes, then checks its age,
 * and only upgrade requests reach EntitlementsManager; other requests rely on cached data and
 * reachability. The in-memory copy and its owner swid are state shared across calls. Copies
 * restored from disk get their calendar maps rebuilt through CalendarDataManager, and every result
 * is handed to the main thread before it reaches the bus.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.shdr.support_lib.persistence.PersistenceManager;
import com.evtetec.pelretia.commons.config.api.RemoteConfigApiClient;
import com.evtetec.pelretia.commons.monitor.ReachabilityMonitor;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.FetchTicketsEntitlement;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Implementation of {@link OfflineContentManager}.
 */
public class OfflineContentManagerImpl implements OfflineContentManager {

    /**
     * Copies older than this count as expired. 7200 * 1000 = 7,200,000 ms, so a copy stamped three
     * hours ago gives a span of 10,800,000 ms and fails the check.
     */
    private static final long OFFLINE_COPY_EXPIRATION_TIME = 7200 * 1000; // in milliseconds (equivalent to 2 hrs).
    private final Bus bus;
    private final ReachabilityMonitor reachabilityMonitor;
    private final PersistenceManager persistenceManager;
    private final RemoteConfigApiClient remoteConfigApiClient;
    private final EntitlementsManager entitlementsManager;
    /**
     * Used to rebuild ticket calendar maps when a disk copy that carries calendars is restored.
     */
    private CalendarDataManager calendarDataManager;



    /*
    The below field members are maintained together for each user and they should be cleared in case the
    offlineCopyOwner changes.
     */
    private EntitlementsDataEvent lastCopyOfEntitlementsDataEvent;
    /**
     * Swid whose data lastCopyOfEntitlementsDataEvent holds; null until the first fetch.
     */
    private String offlineCopyOwnerSWID;

    @Inject
    public OfflineContentManagerImpl(Bus bus, ReachabilityMonitor reachabilityMonitor,
                                     EntitlementsManager entitlementsManager,
                                     PersistenceManager persistenceManager,
                                     CalendarDataManager calendarDataManager,
                                     RemoteConfigApiClient remoteConfigApiClient) {

        this.calendarDataManager = calendarDataManager;
        this.reachabilityMonitor = reachabilityMonitor;
        this.entitlementsManager = entitlementsManager;
        this.persistenceManager = persistenceManager;
        this.bus = bus;
        this.remoteConfigApiClient = remoteConfigApiClient;
    }

    /**
     * Returns if the service is reachable by checking the previous event of the ReachabilityMonitor.
     *
     * @return True if reachable else false.
     */
    @Override
    public boolean isServiceReachable() {

        // With no reachability event recorded yet, the method falls back to reporting reachable.
        ReachabilityMonitor.NetworkReachabilityEvent previousEvent = reachabilityMonitor.getPreviousEvent();
        if (previousEvent != null) {
            return previousEvent.isReachable();
        }
        // Assume service is reachable
        return true;
    }

    /**
     * Returns true when there is no in-memory copy, when the copy is older than
     * OFFLINE_COPY_EXPIRATION_TIME, or when its stamp lies in the future (a negative span, e.g.
     * after the device clock moves back). An expired copy is also dropped, so this check changes
     * state.
     */
    private boolean hasOfflineCopyExpired() {
        boolean hasOfflineCopyExpired = true;
        if (lastCopyOfEntitlementsDataEvent != null) {
            long timeSpan = System.currentTimeMillis() - lastCopyOfEntitlementsDataEvent.getOfflineCopyTimeStamp();
            hasOfflineCopyExpired = timeSpan > OFFLINE_COPY_EXPIRATION_TIME || timeSpan < 0;
            if (hasOfflineCopyExpired) {
                // Clears the data fetched in memory for offline use, as the offline copy is expired
                lastCopyOfEntitlementsDataEvent = null;
            }
        }
        return hasOfflineCopyExpired;
    }

    @Override
    public void fetchTicketsAndPasses(FetchTicketsEntitlement fetchTicketsEntitlement) {
        // Runs before the expiry check, so a copy belonging to a previous swid is discarded and
        // never posted for the new one.
        checkAndUpdateOfflineCopyOwner(fetchTicketsEntitlement.getSwid());
        // Events go through a main-looper Handler, so callers can run this method off the main
        // thread while bus subscribers still receive events on it.
        final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        boolean hasValidOfflineCopy = !hasOfflineCopyExpired();
        // Pass-active entries never use cached data. Unless the request is an upgrade, they end
        // with either an error or an empty placeholder.
        boolean isPassActiveEntry = TicketsAndPassesConstants.TicketAndPassEntryType.PASS_ACTIVE_ENTRY ==
                fetchTicketsEntitlement.getTicketAndPassEntryType();

        // Upgrades fetch remote data. Any other fetch first tries to use the cached data.
        if(fetchTicketsEntitlement.isUpgrade()) {
            // The offline-copy flag is passed on so that a failed fetch posts nothing when a
            // usable copy exists.
            fetchRemoteTicketsAndPasses(fetchTicketsEntitlement, mainThreadHandler, hasValidOfflineCopy);
        }
        else {

            // The disk is read only when memory holds no valid copy. The key is built per swid, so
            // another account's stored copy is never picked up.
            if (!isPassActiveEntry && !hasValidOfflineCopy) {
                // Use saved data
                Object persistedModel = persistenceManager.
                        retrieveModelFromDisk(getLastCopyOfEntitlementsDataEventKey(fetchTicketsEntitlement.getSwid()));
                // Anything other than an EntitlementsDataEvent, including null, is ignored,
                // leaving the in-memory copy empty.
                if (persistedModel instanceof EntitlementsDataEvent) {
                    lastCopyOfEntitlementsDataEvent = generateEntitlementsDataEvent((EntitlementsDataEvent)persistedModel);
                }

                // A restored disk copy counts as valid here without an age check. For example, if
                // the memory copy has expired, the disk holds an event and the device is offline,
                // the branch below posts the rebuilt copy.
                hasValidOfflineCopy = lastCopyOfEntitlementsDataEvent != null;
            }

            // Offline: post the cached copy if one is usable, otherwise an error event carrying an
            // IOException.
            if (!isServiceReachable()) {

                if (!isPassActiveEntry && hasValidOfflineCopy) {
                    postEvent(mainThreadHandler, lastCopyOfEntitlementsDataEvent);
                } else {
                    postEvent(mainThreadHandler, new EntitlementsDataEvent.Builder()
                            .setError(new IOException("No connexion or service is not reachable!"))
                            .build());
                }
            } else {

                // Reachable, non-upgrade path: no remote call is made. Without a usable copy, an
                // empty placeholder flagged as an offline copy for first login is posted instead.
                if (!isPassActiveEntry && hasValidOfflineCopy) {
                    // Post offline copy
                    postEvent(mainThreadHandler, lastCopyOfEntitlementsDataEvent);
                } else {
                    // Post an empty offline copy
                    postEvent(mainThreadHandler, new EntitlementsDataEvent.Builder()
                            .setIsEmptyAccount(true)
                            .setIsOfflineCopy(true)
                            .setIsOfflineCopyForFirstLogin(true)
                            .setEntitlements(Lists.newArrayList())
                            .build());
                }
            }
        }
    }

    private void fetchRemoteTicketsAndPasses(FetchTicketsEntitlement fetchTicketsEntitlement,
                                             Handler mainThreadHandler, final boolean hasValidOfflineCopy) {
        // Blocks the calling thread until the entitlements manager returns.
        EntitlementsDataEvent entitlementsDataEvent = entitlementsManager.fetchEntitlementsSynchronously(
                fetchTicketsEntitlement.getSwid(), fetchTicketsEntitlement.getTicketsSellableOnDate(),
                fetchTicketsEntitlement.getDisneyThemePark());

        boolean isSuccessful = entitlementsDataEvent.isSuccess();

        // On success the offline copy replaces the in-memory one and is written to disk under the
        // swid's key, while subscribers receive the original event rather than the copy.
        if (isSuccessful) {
            lastCopyOfEntitlementsDataEvent = entitlementsDataEvent.createOfflineCopy();
            persistenceManager.writeModelToDisk(getLastCopyOfEntitlementsDataEventKey(fetchTicketsEntitlement.getSwid()),
                    lastCopyOfEntitlementsDataEvent);
            postEvent(mainThreadHandler, entitlementsDataEvent);
        } else {
            // A failure is posted only when there is no valid cached copy; otherwise nothing is
            // posted and the earlier data stays in place.
            if (!hasValidOfflineCopy) {
                postEvent(mainThreadHandler, entitlementsDataEvent);
            }
        }
    }

    /**
     * Turns a copy read from disk into a new event. Calendar maps are refreshed first so that
     * getCalendarDataInstance reflects them, then the listed fields are copied across; fields not
     * set on the builder keep the builder's defaults.
     */
    private EntitlementsDataEvent generateEntitlementsDataEvent(EntitlementsDataEvent entitlementsDataEvent) {
        EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder();

        if(entitlementsDataEvent.containsCalendars()) {
            calendarDataManager.updateTicketCalendarMap(entitlementsDataEvent.getEntitlements(),
                    entitlementsDataEvent.getCalendarIds(), entitlementsDataEvent.getCalendars(),
                    entitlementsDataEvent.getCalendarNames());
        }

        return builder.setEntitlements(entitlementsDataEvent.getEntitlements())
                .setCalendarData(calendarDataManager.getCalendarDataInstance())
                .setCalendarIds(entitlementsDataEvent.getCalendarIds())
                .setCalendars(entitlementsDataEvent.getCalendars())
                .setCalendarNames(entitlementsDataEvent.getCalendarNames())
                .setIsContentComplete(entitlementsDataEvent.isContentComplete())
                .setIsEmptyAccount(entitlementsDataEvent.isEmptyAccount())
                .setIsOfflineCopy(entitlementsDataEvent.isOfflineCopy())
                .setOfflineCopyStamp(entitlementsDataEvent.getOfflineCopyTimeStamp())
                .build();
    }

    private String getLastCopyOfEntitlementsDataEventKey(String swid) {
        // The key is the swid followed by the class simple name; for example, swid abc gives
        // abcEntitlementsDataEvent.
        return swid + EntitlementsDataEvent.class.getSimpleName();
    }

    private void checkAndUpdateOfflineCopyOwner(String swid) {
        // True on the first call, when the owner is still null, and whenever the swid differs from
        // the stored one.
        boolean haveAccountUpdated =
                offlineCopyOwnerSWID == null || !offlineCopyOwnerSWID.equals(swid);
        if (haveAccountUpdated) {
            lastCopyOfEntitlementsDataEvent = null;
            offlineCopyOwnerSWID = swid;
        }
    }

    /**
     * obj is final so the anonymous Runnable can capture it. bus.post runs later on the main
     * thread, not inside this call.
     */
    private void postEvent(Handler mainThreadHandler, final Object obj) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(obj);
            }
        });
    }

    @Override
    public void forceUpdatePreviousEvent(){
        // Passes the request on to the ReachabilityMonitor, whose previous event
        // isServiceReachable reads.
        reachabilityMonitor.forceUpdatePreviousEvent();
    }

    /**
     * Both CacheContextModifier methods throw UnsupportedOperationException whenever they are
     * called directly on this class.
     */
    @Override
    public OfflineContentManager noCache() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    @Override
    public OfflineContentManager preload() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }
}
