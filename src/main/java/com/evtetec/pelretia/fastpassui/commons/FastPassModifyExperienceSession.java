/*
 * Session for changing an existing experience, keeping the set of party members chosen for the
 * change. That set is the source of both the entitlement ids to replace and the updated member
 * list used for booking. Nothing is cancelled to retrieve experiences, and the set is written to
 * the Parcel after the superclass fields.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

public class FastPassModifyExperienceSession extends FastPassBaseModifySession {

    public static final Parcelable.Creator<FastPassModifyExperienceSession> CREATOR = new
            Parcelable.Creator<FastPassModifyExperienceSession>() {


                @Override
                public FastPassModifyExperienceSession createFromParcel(Parcel parcel) {
                    return new FastPassModifyExperienceSession(parcel);
                }

                @Override
                public FastPassModifyExperienceSession[] newArray(int size) {
                    return new FastPassModifyExperienceSession[size];
                }
            };
    /**
     * A hash set, so a member given twice is kept once, and its iteration order, which the derived
     * lists follow, is unspecified.
     */
    private final Set<FastPassPartyMemberOnParty> selectedPartyMemberToChange;

    public FastPassModifyExperienceSession() {
        selectedPartyMemberToChange = Sets.newHashSet();
    }

    /**
     * The read order must match writeToParcel: superclass fields first, then this list.
     */
    protected FastPassModifyExperienceSession(final Parcel parcel) {
        super(parcel);
        List<FastPassPartyMemberOnParty> list = Lists.newArrayList();
        parcel.readTypedList(list, FastPassPartyMemberOnParty.CREATOR_FOR_CLASS);
        selectedPartyMemberToChange = Sets.newHashSet(list);
    }


    @Override
    public List<String> getEntitlementsToReplace() {
        // Returns one entitlement id per selected member, in set iteration order.
        return FluentIterable.from(selectedPartyMemberToChange).transform(FastPassPartyMemberOnParty.getExtractEntitlementIdFunction()).toList();
    }

    @Override
    public List<FastPassPartyMemberModel> getUpdatedPartyMembers() {
        // Builds a new list on each call, so the caller can change it without touching the
        // session.
        List<FastPassPartyMemberModel> members = Lists.newArrayList();
        members.addAll(selectedPartyMemberToChange);
        return members;
    }

    public Set<FastPassPartyMemberOnParty> getSelectedPartyMemberToChange() {
        // Returns the live set, so changes made through it alter the session.
        return selectedPartyMemberToChange;
    }

    @Override
    public List<FastPassPartyMemberModel> getUpdatedPartyMembersToBookExperience() {
        return getUpdatedPartyMembers();
    }

    @Override
    public List<String> getEntitlementsToCancelToRetrieveExperiences() {
        // This flow cancels nothing up front, so an empty, mutable list is returned.
        return Lists.newArrayList();
    }

    public void updateSelectedPartyMembers(List<FastPassPartyMemberOnParty> members) {
        // Replaces the whole selection; a null list makes addAll throw after the set has already
        // been cleared.
        selectedPartyMemberToChange.clear();
        selectedPartyMemberToChange.addAll(members);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Copies the set into a list because writeTypedList takes a List.
        dest.writeTypedList(Lists.newArrayList(selectedPartyMemberToChange));
    }
}
