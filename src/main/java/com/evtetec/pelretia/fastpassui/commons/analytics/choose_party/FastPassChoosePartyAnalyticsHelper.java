/*
 * Sends analytics for the choose-party step: the party-size load time, back and continue taps,
 * add-guest cards and two screen states. Party size is the total number of members across every
 * relationship group, counted the same way in two places. The state sent with the update-party
 * load time is gated by the inherited one-shot isAnalyticsLoadTimeStarted flag; the other calls
 * report every time.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.choose_party;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * {@link FastPassBaseAnalytics} implementation for Choose Party section.
 */
public class FastPassChoosePartyAnalyticsHelper extends FastPassBaseAnalytics {

    @Inject
    public FastPassChoosePartyAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    /**
     * Sums members over all groups, e.g. groups of 2 and 3 give 5, and an empty list gives 0. The
     * total goes to the base trackLoadTimeAction under friendsfamily.size.
     */
    public void trackLoadTimeAction(List<FastPassBasePartyMemberGroupByRelationship> familyAndFriendsMemberList) {
        int partySize = 0;
        for (FastPassBasePartyMemberGroupByRelationship groupMember : familyAndFriendsMemberList) {
            partySize += groupMember.getMembers().size();
        }
        trackLoadTimeAction("LoadTime_FnF", "friendsfamily.size",
                partySize);
    }

    public void trackActionBackButton() {
        trackActionFastPass("Back");
    }

    /**
     * The caller-supplied string is used as the action name itself, with the party size carried in
     * the context.
     */
    public void trackActionContinue(int partySize, String setIsReservistFlag) {
        Map<String, String> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "FastPass+");
        analyticsContext.put("fastpass.partysize", String.valueOf(partySize));
        analyticsHelper.trackAction(setIsReservistFlag, analyticsContext);
    }

    public void trackStateAffiliation(boolean isCastMember, String pageTitle) {
        Map<String, String> contextInformation = analyticsHelper.getDefaultContext();
        contextInformation.put("affiliation.cast", isCastMember ? "1" : "0");
        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/book/chooseparty/landing", pageTitle, contextInformation);
    }

    public void trackActionAddNewGuest(String cardTitle) {
        trackActionFastPass(cardTitle);
    }

    public void trackStateUpdatePartyWithLoadTimeAction(List<FastPassBasePartyMemberGroupByRelationship> familyAndFriendsMemberList,
            boolean isCastMember, String pageTitle) {
        // getAndSet(false) clears the flag as it reads it, so only the first call after a start
        // reports this state with time.total.
        if (isAnalyticsLoadTimeStarted.getAndSet(false)) {
            Map<String, String> contextInformation = analyticsHelper.getDefaultContext();
            int partySize = 0;
            for (FastPassBasePartyMemberGroupByRelationship groupMember : familyAndFriendsMemberList) {
                partySize += groupMember.getMembers().size();
            }
            contextInformation.put("link.category", "FastPass+");
            contextInformation.put("affiliation.cast", isCastMember ? "1" : "0");
            contextInformation.put("friendsfamily.size", String.valueOf(partySize));
            contextInformation.put("time.total", getElapsedTimeValue());
            analyticsHelper.trackStateWithSTEM("tools/fastpassplus/mod/changeparty/select", pageTitle, contextInformation);
        }
    }
}
