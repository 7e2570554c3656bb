/*
 * Runs a set of download tasks in parallel and blocks the caller until they finish, then lets a
 * subclass turn the shared results into an EntitlementsDataEvent. fetchEntitlementsSynchronously
 * creates a fresh FetchResults, gets the tasks from getRunnables, sizes a CountDownLatch from the
 * count the subclass recorded, and submits the tasks to the AsyncTask thread pool. Each task, such
 * as EntitlementListFetchTask, writes into the shared FetchResults and counts the latch down when
 * it ends. A two-minute timeout or an interrupt yields an error event, and getDataEvent is not
 * called.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import android.os.AsyncTask;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.UnSuccessStatusException;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.pelretia.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.pelretia.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.google.common.base.Optional;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseEntitlementsManager implements EntitlementsManager {

    /***
     * Comparator to sort tickets names, entitlements without a guest name always come first in the sort.
     */
    private static final Comparator<Entitlement> TICKETS_NAMES_COMPARATOR = new Comparator<Entitlement>() {
        @Override
        public int compare(Entitlement entitlement1, Entitlement entitlement2) {
            // An entitlement that is not a GuestName sorts ahead of a GuestName, because a
            // GuestName first argument against a non-GuestName returns 1. Two GuestName entries
            // are ordered by full name, so "Ana Lee" comes before "Ben Cruz".
            return entitlement1 instanceof GuestName ? (entitlement2 instanceof GuestName ?
                    ((GuestName) entitlement1).getGuestFullName().compareTo(((GuestName) entitlement2)
                            .getGuestFullName()) : 1) : -1;
        }
    };

    protected final UserApiClient userApiClient;
    protected final AuthenticationManager authenticationManager;
    protected final TicketsAndPassesApiClient ticketsAndPassesApiClient;
    protected final TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient;
    private final FriendsAndFamilyManager friendsAndFamilyManager;
    private final CrashHelper crashHelper;
    private final TicketsAndPassesConfiguration ticketsAndPassesConfiguration;

    /**
     * Shared result of one fetch, written by worker threads and read by getDataEvent after the
     * latch opens; each countDown happens-before the await returns, so the reader sees those
     * writes.
     */
    protected static final class FetchResults {
        ListOfEntitlementsResponse listOfEntitlementsResponse;

        boolean isContentComplete = false;
        boolean isEmptyAccount = false;
        /**
         * getRunnables must set this to the number of tasks to run, because the latch and the
         * submit loop both use it; with zero, nothing is submitted and the await returns at once.
         */
        volatile int downloadRequestsCount = 0;
        CountDownLatch ongoingDownloads;
    }

    private FetchResults result;

    public BaseEntitlementsManager(UserApiClient userApiClient, AuthenticationManager authenticationManager,
                                   TicketsAndPassesApiClient ticketsAndPassesApiClient,
                                   TicketsAndPassesTmsApiClient ticketsAndPassesTmsApiClient,
                                   FriendsAndFamilyManager friendsAndFamilyManager,
                                   CrashHelper crashHelper,
                                   TicketsAndPassesConfiguration ticketsAndPassesConfiguration) {
        this.userApiClient = userApiClient;
        this.authenticationManager = authenticationManager;
        this.ticketsAndPassesApiClient = ticketsAndPassesApiClient;
        this.ticketsAndPassesTmsApiClient = ticketsAndPassesTmsApiClient;
        this.friendsAndFamilyManager = friendsAndFamilyManager;
        this.crashHelper = crashHelper;
        this.ticketsAndPassesConfiguration = ticketsAndPassesConfiguration;
    }

    @Override
    public final EntitlementsDataEvent fetchEntitlementsSynchronously(String nextUrl, Optional<String> disposition, DisneyThemePark disneyThemePark) {
        // A new FetchResults per call keeps one fetch's flags from carrying into the next.
        result = new FetchResults();
        List<Runnable> tasks = getRunnables(nextUrl, disposition, result, disneyThemePark);
        // The latch is built only after getRunnables returns, so it uses the final count, and
        // tasks are submitted only after that, so none can count down before the latch exists. The
        // task list must hold at least downloadRequestsCount entries.
        result.ongoingDownloads = new CountDownLatch(result.downloadRequestsCount);
        for (int itemIdx = 0; itemIdx < result.downloadRequestsCount; itemIdx++) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(tasks.get(itemIdx));
        }
        try {
            // Waits up to two minutes. A false return means some task had not counted down, and
            // the partial results are dropped in favour of a TimeOut error event.
            boolean finished = result.ongoingDownloads.await(2, TimeUnit.MINUTES);
            if (!finished) {
                return new EntitlementsDataEvent.Builder().setError(new Throwable("TimeOut!")).build();
            }

        } catch (InterruptedException e) {
            return new EntitlementsDataEvent.Builder().setError(e).build();
        }
        // Reached only when every task has counted down, so getDataEvent sees all writes the tasks
        // made.
        return getDataEvent(result);
    }

    public abstract List<Runnable> getRunnables(String nextUrl, Optional<String> disposition, FetchResults result, DisneyThemePark disneyThemePark);
    public abstract EntitlementsDataEvent getDataEvent(FetchResults result);

    protected class EntitlementListFetchTask implements Runnable {
        FetchResults result;
        DisneyThemePark disneyThemePark;
        String swid;

        protected EntitlementListFetchTask(FetchResults result, String swid, DisneyThemePark disneyThemePark, Optional<String> disposition/*<- not in use*/) {
            this.result = result;
            this.disneyThemePark = disneyThemePark;
            this.swid = swid;
        }

        @Override
        public void run() {
            try {
                // Fetches the entitlement list for this swid using the theme park's store id,
                // context id and key plus the configured environment flag, and stores the response
                // in the shared result.
                result.listOfEntitlementsResponse = ticketsAndPassesTmsApiClient.getListOfEntitlementsResponse(swid,
                        disneyThemePark.getDisneyMobileStoreId(), disneyThemePark.getContextId(), disneyThemePark.getDisneyThemeParkKey(),
                        ticketsAndPassesConfiguration.useEnv2());
                // Set only after the call returns normally, so a failed request leaves
                // isContentComplete false.
                result.isContentComplete = true;
            } catch (UnSuccessStatusException exception) {
                // A 404 status is treated as an account with no entitlements rather than as an
                // error; any other status is only logged.
                if (exception.getStatusCode() == 404) {
                    result.isEmptyAccount = true;
                } else {
                    DLog.e(exception, "Error fetching entitlement list Status Code:" + exception.getStatusCode());
                }
            } catch (IOException e) {
                DLog.e(e, "Error fetching entitlement list");
            } catch (JsonParseException e) {
                DLog.e(e, "Error parsing entitlement list Json response");
            } catch (Exception e) {
                handleUnexpectedError(e);
            }
            // Runs after success and after every caught exception, so a failed task does not keep
            // the waiting fetch blocked until its timeout.
            result.ongoingDownloads.countDown();
        }
    }

    /**
     * Reports a caught exception to the crash helper.
     */
    private void handleUnexpectedError(Throwable exception) {
        crashHelper.logHandledException(exception);
    }
}
