/*
 * Tracks one conflict-resolution step: members grouped by conflict type, entitlements chosen for
 * cancellation, members removed from the party, and whether every conflict has been set. The copy
 * constructor swaps in a new conflict map but shares the earlier instance's entitlement holder and
 * removed-member list, so changes made through either instance show up in both. For a Parcel, the
 * grouped map is flattened into one list, and on reading each member is regrouped by its own
 * conflict type.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class HarmonyConflictResolution implements Parcelable {

    private final EntitlementsByMember conflictEntitlementToCancel;
    private final ArrayList<HarmonyBasePartyMemberModel> removedMembers;
    /**
     * Keys are conflict types; each value collection holds the members that have that conflict.
     */
    private final Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> conflictTypeListMap;
    private boolean allConflictSet;

    public HarmonyConflictResolution(final Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> conflicts) {
        conflictEntitlementToCancel = new EntitlementsByMember();
        conflictTypeListMap = conflicts;
        removedMembers = Lists.newArrayList();
        allConflictSet = false;
    }

    /**
     * The entitlement holder and removed list are the same references as in
     * harmonyConflictResolution, not copies; only the map is replaced.
     */
    public HarmonyConflictResolution(Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> updatedMemberConflictMap, HarmonyConflictResolution harmonyConflictResolution) {
        this.conflictEntitlementToCancel = harmonyConflictResolution.conflictEntitlementToCancel;
        this.conflictTypeListMap = updatedMemberConflictMap;
        this.removedMembers = harmonyConflictResolution.removedMembers;
        this.allConflictSet = harmonyConflictResolution.allConflictSet;
    }

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(conflictEntitlementToCancel, flags);
        dest.writeTypedList(removedMembers);
        // Iterables.concat flattens every group into one list; the grouping itself is not written
        // because each member carries its own conflict type.
        dest.writeTypedList(Lists.newArrayList((Iterables.concat(conflictTypeListMap.values()))));
        dest.writeByte((byte) (allConflictSet ? 1 : 0));
    }

    protected HarmonyConflictResolution(final Parcel in) {
        final EntitlementsByMember entitlementsParcel = in.readParcelable(EntitlementsByMember.class.getClassLoader());
        // Falls back to an empty holder when null was parcelled.
        this.conflictEntitlementToCancel = entitlementsParcel == null ? new EntitlementsByMember() : entitlementsParcel;

        final ArrayList<HarmonyBasePartyMemberModel> removedPartyMembersParcel = in.createTypedArrayList(HarmonyBasePartyMemberModel.CREATOR);
        this.removedMembers = removedPartyMembersParcel == null ? Lists.<HarmonyBasePartyMemberModel>newArrayList() : removedPartyMembersParcel;


        // Multimaps.index regroups members by getConflictType and keeps their order within each
        // group. Example: A(x), B(y), C(x) becomes x -> [A, C] and y -> [B]. A conflict type that
        // had an empty group before writing does not come back as a key.
        final ImmutableListMultimap<MemberConflict, HarmonyConflictPartyMemberModel> conflictPartyMemberModelImmutableListMultimap =
                Multimaps.index(in.createTypedArrayList(HarmonyConflictPartyMemberModel.CREATOR), HarmonyConflictPartyMemberModel.extractMemberConflictFunction());
        // The map must exist before createConflictMaps, which adds entries to it.
        this.conflictTypeListMap = Maps.newHashMap();
        createConflictMaps(conflictPartyMemberModelImmutableListMultimap);

        // Read last to match the write order.
        allConflictSet = in.readByte() == 1;
    }

    public static final Creator<HarmonyConflictResolution> CREATOR = new Creator<HarmonyConflictResolution>() {
        public HarmonyConflictResolution createFromParcel(final Parcel source) {
            return new HarmonyConflictResolution(source);
        }

        public HarmonyConflictResolution[] newArray(final int size) {
            return new HarmonyConflictResolution[size];
        }
    };
    // endregion

    //region getters and Setters
    public EntitlementsByMember getConflictEntitlementToCancel() {
        return conflictEntitlementToCancel;
    }

    public ArrayList<HarmonyBasePartyMemberModel> getRemovedMembers() {
        return removedMembers;
    }
    public Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> getConflictTypeListMap() {
        return conflictTypeListMap;
    }
    //endregion

    //region private/serialization/deserialization funcs
    private void createConflictMaps(final ImmutableListMultimap<MemberConflict, HarmonyConflictPartyMemberModel> immutableListMultimap) {
        for (final Map.Entry<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> memberConflictCollectionEntry :
                immutableListMultimap.asMap().entrySet()) {
            // Copies each group into a mutable ArrayList so callers can change the restored lists,
            // which the immutable multimap views would not allow.
            conflictTypeListMap.put(memberConflictCollectionEntry.getKey(),
                    Lists.newArrayList(memberConflictCollectionEntry.getValue()));
        }
    }
    //endregion

    public void allConflictSet() {
        // Only ever sets the flag to true; nothing in this class resets it.
        allConflictSet = true;
    }

}
