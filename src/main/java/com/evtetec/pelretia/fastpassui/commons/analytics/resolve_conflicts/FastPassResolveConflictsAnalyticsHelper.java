/*
 * Records analytics for the screens where party members with FastPass conflicts are resolved. Two
 * state methods count eligible and ineligible members, from the party list or from a conflict
 * result's map of conflict type to members. They write those counts as strings into the analytics
 * helper's context map and send a page state with a title. The other methods turn a conflict type,
 * or a fixed user action, into an action name for the inherited action tracker. The class keeps no
 * fields of its own and works only through the analytics helper and time source passed to the base
 * class.
 */
package com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds no mutable state of its own, so one shared instance can serve every screen that injects
 * it.
 */
@Singleton
public class FastPassResolveConflictsAnalyticsHelper extends FastPassBaseAnalytics {

    @Inject
    public FastPassResolveConflictsAnalyticsHelper(final AnalyticsHelper analyticsHelper, 
            final Time time) {
        super(analyticsHelper, time);
    }

    /**
     * Sorts each member by the eligibility function in two separate passes, so the two counts
     * always add up to the list size. An empty list sends party size "0" and
     * "Eligible:0,Ineligible:0".
     */
    public void trackStateNoParkAdmission(final List<FastPassPartyMemberModel> allPartyModels, 
            final String experienceTitle, final String conflictsPage) {

        // For example, five members of whom three pass the function give party size "5" and
        // eligibility "Eligible:3,Ineligible:2".
        final int ineligibleCount = FluentIterable.from(allPartyModels)
                .filter(Predicates.not(FastPassPartyMemberModel.getIsEligibleMemberFunction()))
                .toList().size();
        final int eligibleCount = FluentIterable.from(allPartyModels)
                .filter(FastPassPartyMemberModel.getIsEligibleMemberFunction())
                .toList().size();

        // The counts are added on top of whatever entries the default context already carries, and
        // they replace any entry with the same key.
        final Map<String, String> trackData = analyticsHelper.getDefaultContext();
        trackData.put("fastpass.partysize", String.valueOf(eligibleCount + ineligibleCount));
        trackData.put("fastpass.eligibility", String.format("Eligible:%d,Ineligible:%d", eligibleCount,
                ineligibleCount));
        // The caller's conflictsPage becomes the page name and experienceTitle the detail title,
        // so one method serves several conflict pages.
        analyticsHelper.trackStateWithSTEM(conflictsPage, experienceTitle, trackData);
    }

    /**
     * Counts come from the conflict result, but party size and the eligibility split are taken
     * against the full party list passed in.
     */
    public void trackStateParkConflict(final List<FastPassPartyMemberModel> allPartyModels, 
            final FastPassConflictResolution result, final String parkTitle) {

        final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> entries = result.getConflictTypeListMap();
        // Flattens every conflict type's member collection into one iterable, so a member listed
        // under two types appears twice here.
        final Iterable<FastPassConflictPartyMemberModel> conflictingMembers = Iterables.concat(entries.values());
        // Counting runs over the party list rather than over the flattened conflicts, so each
        // party member is counted at most once. The eligible figure is then total minus
        // ineligible; for example, 4 members with 1 matched give "Eligible:3,Ineligible:1".
        final int ineligibleCount = FluentIterable.from(allPartyModels)
                .filter(FastPassPartyMemberModel.getPredicateToFilterMembersWithConflicts(conflictingMembers))
                .size();
        final int totalCount = allPartyModels.size();

        final Map<String, String> trackData = analyticsHelper.getDefaultContext();
        trackData.put("fastpass.partysize", String.valueOf(totalCount));
        trackData.put("fastpass.eligibility", String.format("Eligible:%d,Ineligible:%d", 
                totalCount - ineligibleCount, ineligibleCount));
        // A conflict type with no entry in the map is reported as "0", since the fallback empty
        // list always has size zero.
        trackData.put("fastpass.ineligible.entry", String.valueOf(
                entries.get(MemberConflict.INVALID_PARK_ADMISSION) != null ? 
                        entries.get(MemberConflict.INVALID_PARK_ADMISSION).size() : Lists.newArrayList().size()));
        
        // Both park-hopper kinds are reported as one figure. For example, 2 PARK_HOPPER members
        // and 1 PARK_HOPPER_WITHOUT_ENTITLEMENTS member give "3", and a missing key counts as an
        // empty list.
        final Collection<FastPassConflictPartyMemberModel> parkHopperSizeList = entries.get(MemberConflict.PARK_HOPPER) != null?
                entries.get(MemberConflict.PARK_HOPPER) : Lists.<FastPassConflictPartyMemberModel>newArrayList();
        final Collection<FastPassConflictPartyMemberModel> parkHopperWithoutEntitlementsSizeList = entries
                .get(MemberConflict.PARK_HOPPER_WITHOUT_ENTITLEMENTS) != null ?
                        entries.get(MemberConflict.PARK_HOPPER_WITHOUT_ENTITLEMENTS) : Lists.<FastPassConflictPartyMemberModel>newArrayList();
        final int parkHopperCount = parkHopperSizeList.size() + parkHopperWithoutEntitlementsSizeList.size();
        trackData.put("fastpass.ineligible.park", String.valueOf(parkHopperCount));
        // The daily-limit count goes under the maxfp key and the overall FastPass-limit count
        // under totalfp, each "0" when its key is missing.
        trackData.put("fastpass.ineligible.maxfp", String.valueOf(
                entries.get(MemberConflict.DAILY_LIMIT_REACHED) != null ? 
                        entries.get(MemberConflict.DAILY_LIMIT_REACHED).size() : Lists.newArrayList().size()));
        trackData.put("fastpass.ineligible.totalfp", String.valueOf(
                entries.get(MemberConflict.FP_LIMIT_REACHED) != null ? 
                        entries.get(MemberConflict.FP_LIMIT_REACHED).size() : Lists.newArrayList().size()));
        
        // Unlike trackStateNoParkAdmission, the page name here is fixed and only the park title
        // comes from the caller.
        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/book/selectpark/admissionerror", parkTitle, trackData);
    }

    /**
     * These three actions take no arguments and always send the same fixed action name through the
     * base class tracker.
     */
    public void trackPurchaseTicketsAction() {
        trackActionFastPass("Purchase_Tkts");
    }

    public void trackRemoveGuestAction() {
        trackActionFastPass("Remove_Guest");
    }

    public void trackLinkTicketAction() {
        trackActionFastPass("Link_TktorPass");
    }

    /**
     * Only three conflict types produce an event; every other type, including the
     * WITHOUT_ENTITLEMENTS variants, records nothing. A null conflictType throws
     * NullPointerException at the switch.
     */
    public void trackKeepInParty(final MemberConflict conflictType) {
        switch (conflictType) {
            case OTHER_FP_AT_THIS_TIME:
                trackActionFastPass("SelectTime_NotSoFast_Time_Keep");
                break;
            case FP_TIER_MAX_REACHED:
                trackActionFastPass("SelectTime_NotSoFast_Tier_Keep");
                break;
            case PARK_HOPPER:
                trackActionFastPass("SelectPark_NotSoFast_Park_Keep");
                break;
            default:
                break;
        }
    }

    /**
     * Each base conflict type and its WITHOUT_ENTITLEMENTS variant share one action name.
     * NOT_GXP_ELIGIBLE uses a general removal name, and types not listed record nothing.
     */
    public void trackRemoveGuest(final MemberConflict conflictType) {
        switch (conflictType) {
            case OTHER_FP_AT_THIS_TIME:
            case OTHER_FP_AT_THIS_TIME_WITHOUT_ENTITLEMENTS:
                trackActionFastPass("SelectTime_NotSoFast_Time_Remove");
                break;
            case FP_TIER_MAX_REACHED:
            case FP_TIER_MAX_REACHED_WITHOUT_ENTITLEMENTS:
                trackActionFastPass("SelectTime_NotSoFast_Tier_Remove");
                break;
            case PARK_HOPPER:
            case PARK_HOPPER_WITHOUT_ENTITLEMENTS:
                trackActionFastPass("SelectPark_NotSoFast_Park_Remove");
                break;
            case DAILY_LIMIT_REACHED:
                trackActionFastPass("SelectPark_NotSoFast_MaxFP_Remove");
                break;
            case NOT_GXP_ELIGIBLE:
                trackActionFastPass("Remove_Guest_Confirmation");
                break;
            case FP_LIMIT_REACHED:
                trackActionFastPass("SelectPark_NotSoFast_MaxDays_Remove");
                break;
            case INVALID_PARK_ADMISSION:
                trackActionFastPass("SelectPark_NotSoFast_Entry_Remove");
                break;
            default:
                break;
        }
    }

    /**
     * NOT_GXP_ELIGIBLE has no case here, so for that type the confirmation falls to default and
     * records nothing. The other names are the trackRemoveGuest names with a _Confirm suffix.
     */
    public void trackRemoveGuestConfirmed(final MemberConflict conflictType) {
        switch (conflictType) {
            case OTHER_FP_AT_THIS_TIME:
            case OTHER_FP_AT_THIS_TIME_WITHOUT_ENTITLEMENTS:
                trackActionFastPass("SelectTime_NotSoFast_Time_Remove_Confirm");
                break;
            case FP_TIER_MAX_REACHED:
            case FP_TIER_MAX_REACHED_WITHOUT_ENTITLEMENTS:
                trackActionFastPass("SelectTime_NotSoFast_Tier_Remove_Confirm");
                break;
            case PARK_HOPPER:
            case PARK_HOPPER_WITHOUT_ENTITLEMENTS:
                trackActionFastPass("SelectPark_NotSoFast_Park_Remove_Confirm");
                break;
            case DAILY_LIMIT_REACHED:
                trackActionFastPass("SelectPark_NotSoFast_MaxFP_Remove_Confirm");
                break;
            case FP_LIMIT_REACHED:
                trackActionFastPass("SelectPark_NotSoFast_MaxDays_Remove_Confirm");
                break;
            case INVALID_PARK_ADMISSION:
                trackActionFastPass("SelectPark_NotSoFast_Entry_Remove_Confirm");
                break;
            default:
                break;
        }
    }

    /**
     * Covers the same types as trackRemoveGuest, with a _Cancel suffix or, for NOT_GXP_ELIGIBLE,
     * the general Remove_Guest_Cancel name.
     */
    public void trackRemoveGuestCancelled(final MemberConflict conflictType) {
        switch (conflictType) {
            case OTHER_FP_AT_THIS_TIME:
            case OTHER_FP_AT_THIS_TIME_WITHOUT_ENTITLEMENTS:
                trackActionFastPass("SelectTime_NotSoFast_Time_Remove_Cancel");
                break;
            case FP_TIER_MAX_REACHED:
            case FP_TIER_MAX_REACHED_WITHOUT_ENTITLEMENTS:
                trackActionFastPass("SelectTime_NotSoFast_Tier_Remove_Cancel");
                break;
            case PARK_HOPPER:
            case PARK_HOPPER_WITHOUT_ENTITLEMENTS:
                trackActionFastPass("SelectPark_NotSoFast_Park_Remove_Cancel");
                break;
            case DAILY_LIMIT_REACHED:
                trackActionFastPass("SelectPark_NotSoFast_MaxFP_Remove_Cancel");
                break;
            case NOT_GXP_ELIGIBLE:
                trackActionFastPass("Remove_Guest_Cancel");
                break;
            case FP_LIMIT_REACHED:
                trackActionFastPass("SelectPark_NotSoFast_MaxDays_Remove_Cancel");
                break;
            case INVALID_PARK_ADMISSION:
                trackActionFastPass("SelectPark_NotSoFast_Entry_Remove_Cancel");
                break;
            default:
                break;
        }
    }

    /**
     * Sends the default context unchanged, so this state carries no party size, unlike the
     * manage-party variant below.
     */
    public void trackAllSetState(final String parkTitle) {
        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/book/chooseparty/admissionerrorresolved", parkTitle,
                analyticsHelper.getDefaultContext());
    }

    /**
     * Same resolved state for the modify-party flow, on its own page name and with the caller's
     * party size added.
     */
    public void trackAllSetStateManageParty(final String parkTitle, final int partySize) {
        final Map<String, String> trackData = analyticsHelper.getDefaultContext();
        trackData.put("fastpass.partysize", String.valueOf(partySize));
        analyticsHelper.trackStateWithSTEM("tools/fastpassplus/mod/party/admissionerrorresolved", parkTitle, trackData);
    }

    /**
     * Calls trackAction directly rather than trackActionFastPass, so it sets link.category itself
     * alongside the party size.
     */
    public void trackAllSetContinueAction(final int partySize) {
        final Map<String, String> trackData = analyticsHelper.getDefaultContext();
        trackData.put("link.category", "FastPass+");
        trackData.put("fastpass.partysize", String.valueOf(partySize));
        analyticsHelper.trackAction("AdmissionErrorResolved_Continue", trackData);
    }

}
