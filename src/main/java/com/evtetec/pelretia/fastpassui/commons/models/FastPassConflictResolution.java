/*
 * Records how one set of party-member conflicts is being resolved: the conflicting members grouped
 * by conflict type, the entitlements chosen for cancellation, the members removed from the party,
 * and a flag marking that every conflict has been settled. An instance is built fresh, built from
 * a new conflict map while sharing the choices of an earlier resolution, or rebuilt from a Parcel.
 * For parceling, the conflict map is flattened into a single list and regrouped on read by the
 * conflict type each member model reports, so the read order in the Parcel constructor must match
 * writeToParcel.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class FastPassConflictResolution implements Parcelable {

    private final EntitlementsByMember conflictEntitlementToCancel;

    private final ArrayList<FastPassPartyMemberModel> removedMembers;

    private final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictTypeListMap;

    /**
     * Set to true only by allConflictSet(); no shown method sets it back, so once true it stays
     * true for this object and for parcelled copies.
     */
    private boolean allConflictSet;

    public FastPassConflictResolution(final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>>
                                              conflictTypeListMap) {
        this.conflictEntitlementToCancel = new EntitlementsByMember();
        this.conflictTypeListMap = conflictTypeListMap;
        this.removedMembers = Lists.newArrayList();
        this.allConflictSet = false;
    }

    /**
     * Takes a new conflict map but reuses the given resolution's cancel-entitlement object and
     * removed-members list, not copies, so changes made through either object are seen by both;
     * the flag is copied by value.
     */
    public FastPassConflictResolution(final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>>
                                              conflictTypeListMap,
                                      final FastPassConflictResolution invertedFastPassConflictResolution) {
        this.conflictEntitlementToCancel = invertedFastPassConflictResolution.conflictEntitlementToCancel;
        this.conflictTypeListMap = conflictTypeListMap;
        this.removedMembers = invertedFastPassConflictResolution.removedMembers;
        this.allConflictSet = invertedFastPassConflictResolution.allConflictSet;
    }

    protected FastPassConflictResolution(final Parcel in) {
        EntitlementsByMember total = in.readParcelable(EntitlementsByMember.class.getClassLoader());
        // A null read from the Parcel falls back to an empty container, so the getters for these
        // two fields do not return null.
        this.conflictEntitlementToCancel = total != null ? total : new EntitlementsByMember();
        ArrayList<FastPassPartyMemberModel> membersModel = in.createTypedArrayList(FastPassPartyMemberModel.CREATOR);
        this.removedMembers = membersModel != null ? membersModel : Lists.<FastPassPartyMemberModel>newArrayList();
        ArrayList<FastPassConflictPartyMemberModel> conflictPartyMemberModels = in.createTypedArrayList
                (FastPassConflictPartyMemberModel.CREATOR);
        // Regroups the flat list by each member's own conflict type; a conflict type that held an
        // empty collection when written comes back absent, because no member carries that key.
        final ImmutableListMultimap<MemberConflict, FastPassConflictPartyMemberModel> conflictListMultimap
                = Multimaps.<MemberConflict, FastPassConflictPartyMemberModel>index(conflictPartyMemberModels,
                FastPassConflictPartyMemberModel.extractMemberConflictFunction());
        conflictTypeListMap = Maps.newHashMap();
        createConflictMaps(conflictListMultimap);
        this.allConflictSet = in.readByte() == 1;
    }

    public EntitlementsByMember getConflictEntitlementToCancel() {
        return conflictEntitlementToCancel;
    }

    public ArrayList<FastPassPartyMemberModel> getRemovedMembers() {
        return removedMembers;
    }

    public Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> getConflictTypeListMap() {
        return conflictTypeListMap;
    }

    /**
     * Maps each removed member to a string through the model's function and returns a mutable
     * copy; an empty removed list gives an empty result.
     */
    public Iterable<String> getRemovedMembersXIDs() {
        return Lists.newArrayList(FluentIterable.from(removedMembers).transform(FastPassPartyMemberModel
                .partyMembersToSelectedPartyMembersXidsFunction()).toList());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(conflictEntitlementToCancel, flags);
        dest.writeTypedList(removedMembers);
        // Joins every conflict type's members into one list and drops the keys; the read side
        // rebuilds the keys from the members themselves.
        ArrayList<FastPassConflictPartyMemberModel> conflictPartyMemberModels = Lists.newArrayList(Iterables.concat
                (conflictTypeListMap.values()));
        dest.writeTypedList(conflictPartyMemberModels);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats only 1
        // as true.
        dest.writeByte((byte) (allConflictSet ? 1 : 0));
    }

    public static final Parcelable.Creator<FastPassConflictResolution> CREATOR = new Parcelable
            .Creator<FastPassConflictResolution>() {
        @Override
        public FastPassConflictResolution createFromParcel(final Parcel in) {
            return new FastPassConflictResolution(in);
        }

        @Override
        public FastPassConflictResolution[] newArray(final int size) {
            return new FastPassConflictResolution[size];
        }
    };

    /**
     * Copies each immutable group into a mutable ArrayList, so callers can change the lists in the
     * rebuilt map.
     */
    private void createConflictMaps(final ImmutableListMultimap<MemberConflict,
            FastPassConflictPartyMemberModel> conflictListMultimap) {
        for (Map.Entry<MemberConflict, Collection<FastPassConflictPartyMemberModel>> entry : conflictListMultimap
                .asMap().entrySet()) {
            conflictTypeListMap.put(entry.getKey(), Lists.newArrayList(entry.getValue()));
        }
    }

    public boolean isAllSet() {
        return allConflictSet;
    }

    public void allConflictSet(){
            allConflictSet=true;
    }

}
