/*
 * Supplies the tasks that share one result holder, then turns that holder into a single
 * entitlements event. getRunnables counts each task on the holder. getDataEvent reads the holder's
 * ticket orders, affiliations and avatar list. Ticket calendar metadata is pushed into the
 * calendar manager before calendar data is read back for the event. Completion flags on the holder
 * decide whether the event is partial or carries an error.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.analytics.CrashHelper;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.authentication.AuthenticationManager;
import com.evtetec.pelretia.service.business.UserApiClient;
import com.evtetec.pelretia.service.model.UserMinimumProfile;
import com.evtetec.pelretia.ticketsandpasses.DisneyThemePark;
import com.evtetec.pelretia.ticketsandpasses.data.CalendarData;
import com.evtetec.pelretia.ticketsandpasses.data.Entitlement;
import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.pelretia.ticketsandpasses.exceptions.ServiceException;
import com.evtetec.pelretia.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarDetail;
import com.evtetec.pelretia.ticketsandpasses.service.model.CalendarNameDetail;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the fetch tasks for tickets, affiliations and avatars, and combines their results into a single list of
 * entitlements.
 */
@Singleton
public class DLREntitlementsManagerImpl extends BaseEntitlementsManager implements EntitlementsManager {

    CalendarDataManager calendarDataManager;

    UserMinimumProfile userMinimumProfile;

    /**
     * Passed to the block-out manager at construction, so its queries span yesterday through 40
     * days ahead.
     */
    private final int NUMBER_OF_DAYS = 41;

    @Inject
    public DLREntitlementsManagerImpl(UserApiClient userApiClient,
                                      AuthenticationManager authenticationManager,
                                      TicketsAndPassesApiClient ticketsAndPassesServiceApiClient,
                                      CalendarDataManager calendarDataManager,
                                      APBlockoutManager mAPBlockoutManager,
                                      CrashHelper crashHelper) {
        super(userApiClient, authenticationManager, ticketsAndPassesServiceApiClient, crashHelper);
        this.calendarDataManager = calendarDataManager;
        // Read at construction and read again on every getDataEvent call.
        userMinimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
        // Sets the window on the injected singleton block-out manager, so it applies to every
        // later block-out update.
        mAPBlockoutManager.setNumberOfDays(NUMBER_OF_DAYS);
    }

    @Override
    public List<Runnable> getRunnables(String swid, Optional ticketsSellableOnDate, ResultObjects result,
                                       DisneyThemePark disneyThemePark) {
        List<Runnable> downloads = Lists.newArrayList();

        Runnable ticketsRunnable = new UserTicketsFetchTask(result, swid, ticketsSellableOnDate);
        // Each task is counted on the shared holder as it is added, so the count equals the
        // runnables returned, four per call; they are only built here, not started.
        result.downloadRequestsCount++;
        downloads.add(ticketsRunnable);

        Runnable managedGuestsAffiliationsRunnable = new GuestsAffiliationsFetchTask(result, swid, disneyThemePark);
        result.downloadRequestsCount++;
        downloads.add(managedGuestsAffiliationsRunnable);

        Runnable affiliationsRunnable = new UserAffiliationsFetchTask(result, swid, disneyThemePark);
        result.downloadRequestsCount++;
        downloads.add(affiliationsRunnable);

        Runnable allAvatarsRunnable = new AllAvatarsFetchTask(result);
        result.downloadRequestsCount++;
        downloads.add(allAvatarsRunnable);

        return downloads;
    }

    @Override
    public EntitlementsDataEvent getDataEvent(ResultObjects result) {
        // Read again so entitlements are built for the current signed-in profile, not the one seen
        // at construction.
        userMinimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
        //Get List of Ticket Entitlement and save calendar metadata to Calendar Manager
        List<Entitlement> ticketsFetched = Lists.newArrayList();
        // These stay null when there are no ticket orders, which sets containsCalendars false and
        // skips the calendar manager update.
        List<String> calendarIds = null;
        Map<String, CalendarDetail> calendars = null;
        Map<String, CalendarNameDetail> calendarNames = null;

        if (result.ticketOrders != null) {
            try {
                // A ServiceException only marks tickets incomplete; the ticket list as it stands
                // and the calendar metadata are still used.
                getTicketsFetched(ticketsFetched, userMinimumProfile, result.ticketOrders);
            } catch (ServiceException e) {
                result.isTicketsContentComplete = false;
                DLog.e(e, e.getMessage());
            }

            // An absent Optional becomes null here, so each field is passed on as null.
            calendarIds = result.ticketOrders.getCalendarIds().orNull();
            calendars = result.ticketOrders.getCalendars().orNull();
            calendarNames = result.ticketOrders.getCalendarNames().orNull();

            //pass the calendar Data Metadata to Calendar Metadata Manager
            calendarDataManager.updateTicketCalendarMap(ticketsFetched, calendarIds, calendars,
                    calendarNames);
        }

        //build the merged list to contain all of the entitlements.
        List<Entitlement> mergedEntitlementsList = Lists.newArrayList();

        //build the list of entitlements by passing it into the getEntitlements method.
        try {
            // Fills the merged list first, so these entitlements precede tickets once those are
            // appended below.
            getEntitlements(mergedEntitlementsList, userMinimumProfile, result.userAffiliations,
                    result.managedGuestAffiliations, result.avatarList);
        } catch (ServiceException e) {
            result.isUserAffiliationsContentComplete = false;
            DLog.e(e, e.getMessage());
        }

        // Read after the calendar update above, so it reflects this result's ticket calendars.
        CalendarData calendarData = calendarDataManager.getCalendarDataInstance();

        // Combine our Entitlements results
        mergedEntitlementsList.addAll(ticketsFetched);

        // Build the resulting event.
        EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder().setEntitlements(mergedEntitlementsList)
                .setCalendarData(calendarData)
                .setCalendarIds(calendarIds)
                .setCalendars(calendars)
                .setCalendarNames(calendarNames)
                .setContainsCalendars(calendars != null)
                .setIsTicketsContentComplete(result.isTicketsContentComplete)
                .setIsAffiliationsContentComplete(result.isUserAffiliationsContentComplete
                        && result.isGuestsAffiliationsContentComplete);

        // Affiliations count as complete only when both user and guest flags are true, and an
        // error is set only when all three flags are false; e.g. failed tickets with successful
        // user affiliations give no error, just an incomplete flag.
        if (!result.isGuestsAffiliationsContentComplete && !result.isUserAffiliationsContentComplete
                && !result.isTicketsContentComplete) {
            builder.setError(new Throwable("No fetches successful"));
        }

        return builder.build();
    }
}
