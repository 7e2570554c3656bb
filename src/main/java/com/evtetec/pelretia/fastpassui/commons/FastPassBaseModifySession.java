/*
 * Shared base for the modify-party and modify-experience sessions, extending FastPassSession. It
 * reads party members from a Parcel as FastPassPartyMemberOnParty and keeps modifyParty updated
 * whenever the selected party changes. Subclasses supply the entitlement ids to replace, the
 * entitlement ids to cancel and the updated member list.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.os.Parcel;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * This class offer the same functionality to modify party or modify experience fastpass plus workflow
 */
public abstract class FastPassBaseModifySession extends FastPassSession {

    private FastPassPartyModel modifyParty;

    public FastPassBaseModifySession(Parcel in) {
        super(in);
    }

    public FastPassBaseModifySession() {

    }

    @Override
    protected void readPartyMembers(Parcel in) {
        partyMembers = Lists.newArrayList();
        // Uses FastPassPartyMemberOnParty.CREATOR, so the restored members are of that subtype, as
        // the subclasses' set lookups expect.
        in.readTypedList(partyMembers, FastPassPartyMemberOnParty.CREATOR);
    }

    @Override
    public void setSelectedParty(FastPassPartyModel selectedParty) {
        super.setSelectedParty(selectedParty);
        // Selecting a party also overwrites modifyParty, while setModifyParty changes only
        // modifyParty and leaves the selected party as it is.
        this.modifyParty = selectedParty;
    }

    public abstract List<String> getEntitlementsToCancelToRetrieveExperiences();

    public FastPassPartyModel getModifyParty() {
        return modifyParty;
    }

    public void setModifyParty(FastPassPartyModel modifyParty) {
        this.modifyParty = modifyParty;
    }

    public abstract List<String> getEntitlementsToReplace();

    public abstract List<FastPassPartyMemberModel> getUpdatedPartyMembers();
}
