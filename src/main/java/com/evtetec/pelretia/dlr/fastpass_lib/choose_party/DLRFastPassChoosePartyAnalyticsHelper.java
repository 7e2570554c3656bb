/*
 * Choose-party analytics helper whose six overridden tracking methods all have empty bodies, so
 * those events record nothing through it. The constructor only passes its analytics helper and
 * time to the base class. Any base tracking not overridden here is unchanged.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

import com.evtetec.pelretia.analytics.AnalyticsHelper;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyMemberGroupByRelationship;

import java.util.List;

public class DLRFastPassChoosePartyAnalyticsHelper extends FastPassChoosePartyAnalyticsHelper {

    public DLRFastPassChoosePartyAnalyticsHelper(AnalyticsHelper analyticsHelper, Time time) {
        super(analyticsHelper, time);
    }

    /**
     * The guest name is accepted and ignored, like every argument of the empty overrides below.
     */
    @Override
    public void trackActionAddNewGuest(String guestAddedName) {
    }

    @Override
    public void trackActionBackButton() { }

    @Override
    public void trackActionContinue(int partySize, String formattedPartyMemberTypes) { }

    @Override
    public void trackLoadTimeAction(List<FastPassBasePartyMemberGroupByRelationship> partyMemberGroups) { }

    @Override
    public void trackStateUpdatePartyWithLoadTimeAction(List<FastPassBasePartyMemberGroupByRelationship> partyMemberGroups, boolean hasConflicts, String conflictType) { }

    @Override
    public void trackStateAffiliation(boolean hasRestrictions, String professionalRestrictions) { }

}
