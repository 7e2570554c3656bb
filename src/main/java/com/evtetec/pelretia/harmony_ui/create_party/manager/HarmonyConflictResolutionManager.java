/*
 * Tracks the conflict resolutions recorded while building a party in four slots (levels 1, 2, 3
 * and "all") and carries them across Android parcels. Callers create the level 1 resolution from a
 * map of conflicts to the members involved, optionally seeded with an earlier resolution, and
 * later read back which members were removed. cleanConflictResolutionLevel1 resets levels 1 to 3
 * but leaves the "all" slot untouched. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.evtetec.pelretia.harmony_ui.create_party.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictResolution;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflict;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HarmonyConflictResolutionManager implements Parcelable {
    public static final Parcelable.Creator<HarmonyConflictResolutionManager> CREATOR = new Parcelable.Creator<HarmonyConflictResolutionManager>() {
        @Override
        public HarmonyConflictResolutionManager createFromParcel(Parcel source) {
            return new HarmonyConflictResolutionManager(source);
        }

        @Override
        public HarmonyConflictResolutionManager[] newArray(int size) {
            return new HarmonyConflictResolutionManager[size];
        }
    };
    /**
     * Each slot is null until set, and null means no resolution exists at that level;
     * hasLevel1Conflict and the removed-guest getters test for it.
     */
    private HarmonyConflictResolution conflictResolutionLevel1;
    private HarmonyConflictResolution conflictResolutionLevel2;
    private HarmonyConflictResolution conflictResolutionLevel3;
    private HarmonyConflictResolution conflictResolutionLevelAll;

    public HarmonyConflictResolutionManager() {
    }

    protected HarmonyConflictResolutionManager(Parcel in) {
        this.conflictResolutionLevel1 = in.readParcelable(HarmonyConflictResolution.class.getClassLoader());
        this.conflictResolutionLevel2 = in.readParcelable(HarmonyConflictResolution.class.getClassLoader());
        this.conflictResolutionLevel3 = in.readParcelable(HarmonyConflictResolution.class.getClassLoader());
        this.conflictResolutionLevelAll = in.readParcelable(HarmonyConflictResolution.class.getClassLoader());
    }

    public HarmonyConflictResolution getConflictResolutionLevel1() {
        return conflictResolutionLevel1;
    }

    public boolean hasLevel1Conflict() {
        return conflictResolutionLevel1 !=null;
    }

    /**
     * Replaces any existing level 1 resolution rather than merging into it.
     */
    public void createLevel1Conflict(Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> conflicts) {
        conflictResolutionLevel1 = new HarmonyConflictResolution(conflicts);
    }

    public void createLevel1Conflict(Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> conflicts,
                                     HarmonyConflictResolution conflictResolution) {
        conflictResolutionLevel1 = new HarmonyConflictResolution(conflicts, conflictResolution);
    }

    /**
     * Returns an immutable empty list when no level 1 resolution exists, so callers must not add
     * to the result in that case.
     */
    public List<HarmonyBasePartyMemberModel> getRemovedGuestLevel1() {
        return conflictResolutionLevel1 != null ? conflictResolutionLevel1.getRemovedMembers() : Collections.emptyList();
    }

    /**
     * Builds a new mutable list of level 1 removals followed by level 2 removals, and a missing
     * level contributes nothing; for example, 2 removed at level 1 and no level 2 resolution gives
     * 2 entries.
     */
    public List<HarmonyBasePartyMemberModel> getRemovedGuestLevel2() {
        return Lists.newArrayList(Iterables.concat(getRemovedGuestLevel1(), conflictResolutionLevel2 != null ? conflictResolutionLevel2.getRemovedMembers() : Collections.emptyList()));
    }

    /**
     * Clearing level 1 also clears levels 2 and 3, so both removed-guest getters return empty
     * lists afterwards; conflictResolutionLevelAll keeps its value.
     */
    public void cleanConflictResolutionLevel1() {
        conflictResolutionLevel1 = null;
        conflictResolutionLevel2 = null;
        conflictResolutionLevel3 = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads them; writeParcelable accepts
        // null, so empty slots come back as null.
        dest.writeParcelable(this.conflictResolutionLevel1, flags);
        dest.writeParcelable(this.conflictResolutionLevel2, flags);
        dest.writeParcelable(this.conflictResolutionLevel3, flags);
        dest.writeParcelable(this.conflictResolutionLevelAll, flags);
    }
}
