/*
 * Overrides each tracking hook shown here with an empty body, so these resolve-conflicts calls
 * send no analytics events while the class still fits where the shared helper type is expected.
 * The constructor only forwards its arguments to the parent.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictResolution;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;

import java.util.List;

public class DLRFastPassResolveConflictsAnalyticsHelper extends FastPassResolveConflictsAnalyticsHelper {
    /**
     * The AnalyticsHelper and time are passed to the parent unchanged; none of the overrides below
     * use them.
     */
    public DLRFastPassResolveConflictsAnalyticsHelper(AnalyticsHelper analyticsHelper, Time shdrTime) {
        super(analyticsHelper, shdrTime);
    }

    /**
     * The conflicting members, the resolution and the state name are all ignored.
     */
    @Override
    public void trackStateParkConflict(List<FastPassPartyMemberModel> conflictingPartyMembers, FastPassConflictResolution conflictResolution, String conflictsPrimaryState) {

    }

    @Override
    public void trackKeepInParty(MemberConflict conflict) {

    }

    @Override
    public void trackRemoveGuest(MemberConflict conflict) {

    }

    @Override
    public void trackRemoveGuestAction() {

    }

    @Override
    public void trackRemoveGuestCancelled(MemberConflict conflict) {

    }

    @Override
    public void trackRemoveGuestConfirmed(MemberConflict conflict) {

    }

    @Override
    public void trackPurchaseTicketsAction() {

    }

    @Override
    public void trackLinkTicketAction() {

    }

    /**
     * Same no-op: the member list and both state strings are discarded.
     */
    @Override
    public void trackStateNoParkAdmission(List<FastPassPartyMemberModel> conflictingPartyMembers,
                                          String conflictSelectParentState,
                                          String secondaryNoParkAdmissionState) {

    }

    @Override
    public void trackAllSetStateManageParty(String primaryNoConflictsState, int numberOfMembers) {

    }

    @Override
    public void trackAllSetState(String primaryNoConflictsState) {

    }

    /**
     * The member count is discarded, as in every other override here.
     */
    @Override
    public void trackAllSetContinueAction(int numberOfMembers) {

    }

}
