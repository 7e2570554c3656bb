/*
 * Session for editing an existing party. It records members added and removed relative to the
 * original partyMembers, keeping the two records consistent through addMember and removedMember.
 * From these it derives the updated member list and several entitlement id lists, combined with
 * the inherited conflict resolution data for cancellations and bookings. The removed set, the
 * added set and the entity type are written to the Parcel in that order after the superclass
 * fields.
 */
package com.evtetec.pelretia.fastpassui.commons;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberOnParty;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

public class FastPassModifyPartySession extends FastPassBaseModifySession {

    public static final Parcelable.Creator<FastPassModifyPartySession> CREATOR = new
            Parcelable.Creator<FastPassModifyPartySession>() {


                @Override
                public FastPassModifyPartySession createFromParcel(Parcel parcel) {
                    return new FastPassModifyPartySession(parcel);
                }

                @Override
                public FastPassModifyPartySession[] newArray(int size) {
                    return new FastPassModifyPartySession[size];
                }
            };
    private String entityType;
    /**
     * When changed only through addMember and removedMember, this holds only original members and
     * addedPartyMembers holds only non-original ones.
     */
    private final Set<FastPassPartyMemberOnParty> removedPartyMembers;
    private final Set<FastPassPartyMemberOnParty> addedPartyMembers;


    public FastPassModifyPartySession() {
        removedPartyMembers = Sets.newHashSet();
        addedPartyMembers = Sets.newHashSet();
    }

    protected FastPassModifyPartySession(final Parcel parcel) {
        // Reads removed, then added, then entity type; this must stay in step with writeToParcel.
        super(parcel);
        List<FastPassPartyMemberOnParty> list = Lists.newArrayList();
        parcel.readTypedList(list, FastPassPartyMemberOnParty.CREATOR_FOR_CLASS);
        removedPartyMembers = Sets.newHashSet(list);

        list = Lists.newArrayList();
        parcel.readTypedList(list, FastPassPartyMemberOnParty.CREATOR_FOR_CLASS);
        addedPartyMembers = Sets.newHashSet(list);

        setEntityType(parcel.readString());
    }

    @Override
    protected void readPartyMembers(Parcel in) {
        partyMembers = Lists.newArrayList();
        in.readTypedList(partyMembers, FastPassPartyMemberOnParty.CREATOR);
    }

    public void removedMember(FastPassPartyMemberOnParty memberOnParty) {
        // Undoes a pending add first. For example, a newcomer B added and then removed is just
        // dropped from the added set, while an original member A is recorded as removed.
        if (addedPartyMembers.contains(memberOnParty)) {
            addedPartyMembers.remove(memberOnParty);
        }
        if (partyMembers.contains(memberOnParty)) {
            removedPartyMembers.add(memberOnParty);
        }
    }

    public void addMember(FastPassPartyMemberOnParty memberOnParty) {
        // Mirror of removedMember: re-adding an original member only cancels its removal, and only
        // members not in the original party are recorded as added.
        if (removedPartyMembers.contains(memberOnParty)) {
            removedPartyMembers.remove(memberOnParty);
        }
        if (!partyMembers.contains(memberOnParty)) {
            addedPartyMembers.add(memberOnParty);
        }
    }


    public Set<FastPassPartyMemberOnParty> getRemovedPartyMembers() {
        // Returns the live set; changes through it alter the session.
        return removedPartyMembers;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    @Override
    public List<String> getEntitlementsToReplace() {
        // Original members minus removed ones; added members are not included.
        List<FastPassPartyMemberModel> members = getPartyMembersCopy();
        members.removeAll(getRemovedPartyMembers());
        return FluentIterable
                .from(members)
                .transform(FastPassPartyMemberOnParty.getExtractEntitlementIdFunction()).toList();
    }

    public List<String> getEntitlementsOfRemovedMembers() {
        return FluentIterable.from(removedPartyMembers)
                .transform(FastPassPartyMemberOnParty.getExtractEntitlementIdFunction()).toList();
    }

    @Override
    public List<String> getEntitlementsToCancelToRetrieveExperiences() {

        List<String> entitlements;
        // For an all-level conflict, the entitlement ids to cancel are flattened from every value
        // of the map. The entitlements of removed members are then added without removing
        // duplicates.
        if (conflictResolutionManager.hasAllLevelConflict()) {
            entitlements = Lists.newArrayList(Iterables
                    .concat(conflictResolutionManager
                            .getConflictResolutionLevelAll()
                            .getConflictEntitlementToCancel().values()));
        } else {
            entitlements = Lists.newArrayList();
        }

        entitlements.addAll(FluentIterable.from(getRemovedPartyMembers())
                .transform(FastPassPartyMemberOnParty.getExtractEntitlementIdFunction()).toList());
        return entitlements;
    }

    public Set<FastPassPartyMemberOnParty> getAddedPartyMembers() {
        return addedPartyMembers;
    }

    public boolean hasRemovedPartyMembers() {
        return !removedPartyMembers.isEmpty();
    }

    @Override
    public List<FastPassPartyMemberModel> getUpdatedPartyMembers() {
        // Removal is applied last, so a member present in both sets ends up excluded.
        List<FastPassPartyMemberModel> members = getPartyMembersCopy();
        members.addAll(getAddedPartyMembers());
        members.removeAll(getRemovedPartyMembers());
        return members;
    }

    @Override
    public List<FastPassPartyMemberModel> getUpdatedPartyMembersToBookExperience() {
        List<FastPassPartyMemberModel> updated = getUpdatedPartyMembers();
        // Also drops the guests that all-level conflict resolution removed, so they are not
        // booked.
        updated.removeAll(getFastPassConflictResolutionManager().getRemovedGuestLevelAll());
        return updated;
    }

    public List<String> getEntitlementsOfMembersKeptOnTheParty() {
        // Original members minus removed members and minus guests removed at level 3; added
        // members never appear here.
        List<FastPassPartyMemberModel> members = getPartyMembersCopy();
        members.removeAll(getRemovedPartyMembers());
        members.removeAll(getFastPassConflictResolutionManager().getRemovedGuestLevel3());
        return FluentIterable
                .from(members)
                .transform(FastPassPartyMemberOnParty.getExtractEntitlementIdFunction()).toList();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Sets are copied into lists because writeTypedList takes a List; the order must match the
        // Parcel constructor.
        dest.writeTypedList(Lists.newArrayList(removedPartyMembers));
        dest.writeTypedList(Lists.newArrayList(addedPartyMembers));
        dest.writeString(entityType);
    }
}
