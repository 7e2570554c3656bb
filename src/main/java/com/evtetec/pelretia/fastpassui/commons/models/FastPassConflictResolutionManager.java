/*
 * Keeps up to four conflict resolutions, one each for levels 1, 2 and 3 and one for all levels,
 * where a null slot means that level has no conflict. Callers create a slot from a conflict map,
 * read counts and removed guests across the slots, and clear slots. Clearing cascades: dropping
 * level 1 also drops levels 2 and 3, and dropping level 2 also drops level 3. The whole set is
 * parcelled as four nullable parcelables in a fixed order, and the Parcel constructor reads them
 * back in that same order.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FastPassConflictResolutionManager implements Parcelable {

    private FastPassConflictResolution conflictResolutionLevel1;

    private FastPassConflictResolution conflictResolutionLevel2;

    private FastPassConflictResolution conflictResolutionLevel3;

    private FastPassConflictResolution conflictResolutionLevelAll;

    public FastPassConflictResolutionManager() {
    }

    /**
     * Reads the slots in the same order writeToParcel writes them; a slot written as null reads
     * back as null.
     */
    protected FastPassConflictResolutionManager(final Parcel in) {
        conflictResolutionLevel1 = in.readParcelable(FastPassConflictResolution.class.getClassLoader());
        conflictResolutionLevel2 = in.readParcelable(FastPassConflictResolution.class.getClassLoader());
        conflictResolutionLevel3 = in.readParcelable(FastPassConflictResolution.class.getClassLoader());
        conflictResolutionLevelAll = in.readParcelable(FastPassConflictResolution.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(conflictResolutionLevel1, flags);
        dest.writeParcelable(conflictResolutionLevel2, flags);
        dest.writeParcelable(conflictResolutionLevel3, flags);
        dest.writeParcelable(conflictResolutionLevelAll, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FastPassConflictResolutionManager> CREATOR = new Creator<FastPassConflictResolutionManager>() {
        @Override
        public FastPassConflictResolutionManager createFromParcel(final Parcel in) {
            return new FastPassConflictResolutionManager(in);
        }

        @Override
        public FastPassConflictResolutionManager[] newArray(final int size) {
            return new FastPassConflictResolutionManager[size];
        }
    };

    public FastPassConflictResolution getConflictResolutionLevel1() {
        return conflictResolutionLevel1;
    }

    public FastPassConflictResolution getConflictResolutionLevel2() {
        return conflictResolutionLevel2;
    }

    public FastPassConflictResolution getConflictResolutionLevel3() {
        return conflictResolutionLevel3;
    }

    public FastPassConflictResolution getConflictResolutionLevelAll() {
        return conflictResolutionLevelAll;
    }

    public boolean hasLevel1Conflict() {
        return conflictResolutionLevel1 != null;
    }

    public boolean hasLevel2Conflict() {
        return conflictResolutionLevel2 != null;
    }

    public boolean hasLevel3Conflict() {
        return conflictResolutionLevel3 != null;
    }

    public boolean hasAllLevelConflict() {
        return conflictResolutionLevelAll != null;
    }

    /**
     * Counts every entitlement marked for cancellation in level 2, level 3 and the all-level slot
     * by flattening each member's entitlements and taking the size; level 1 is never counted. For
     * example, level 2 cancelling two entitlements for one member and one for another, plus level
     * 3 cancelling one, gives 4.
     */
    public int getNumberOfEntitlementsCancelled() {
        int canceledCount = 0;
        if (conflictResolutionLevel2 != null) {
            canceledCount += Lists.newArrayList(Iterables.concat(conflictResolutionLevel2
                    .getConflictEntitlementToCancel().values())).size();
        }
        if (conflictResolutionLevel3 != null) {
            canceledCount += Lists.newArrayList(Iterables.concat(conflictResolutionLevel3
                    .getConflictEntitlementToCancel().values())).size();
        }
        if (conflictResolutionLevelAll != null) {
            canceledCount += Lists.newArrayList(Iterables
                    .concat(conflictResolutionLevelAll.getConflictEntitlementToCancel().values())).size();
        }
        return canceledCount;
    }

    public void createLevel1Conflict(final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> map) {
        conflictResolutionLevel1 = new FastPassConflictResolution(map);
    }

    /**
     * The new level-1 resolution shares the given resolution's cancel entitlements and
     * removed-members list and copies its flag, so removals already made there carry over.
     */
    public void createLevel1Conflict(final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> map,
                                     final FastPassConflictResolution invertedConflictResolution) {
        conflictResolutionLevel1 = new FastPassConflictResolution(map, invertedConflictResolution);
    }

    public void createLevel2Conflict(final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> map) {
        conflictResolutionLevel2 = new FastPassConflictResolution(map);
    }

    public void createLevel3Conflict(final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> map) {
        conflictResolutionLevel3 = new FastPassConflictResolution(map);
    }

    public void createAllLevelConflict(final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> map) {
        conflictResolutionLevelAll = new FastPassConflictResolution(map);
    }

    /**
     * Returns the level-1 list itself when present, so changing the result changes the resolution;
     * otherwise returns an immutable empty list.
     */
    public List<FastPassPartyMemberModel> getRemovedGuestLevel1() {
        if (conflictResolutionLevel1 != null) {
            return conflictResolutionLevel1.getRemovedMembers();
        }
        return Collections.emptyList();
    }

    /**
     * Builds a new list of the level-1 removals followed by the level-2 removals; a missing level
     * adds nothing.
     */
    public List<FastPassPartyMemberModel> getRemovedGuestLevel2() {
        return Lists.newArrayList(Iterables.concat(getRemovedGuestLevel1(),
                conflictResolutionLevel2 != null ? conflictResolutionLevel2.getRemovedMembers() : Collections
                        .<FastPassPartyMemberModel>emptyList()));
    }

    /**
     * The order is all-level removals, then level 1, level 2 and level 3; a guest removed at more
     * than one level appears once for each of those levels, because duplicates are not filtered.
     */
    public List<FastPassPartyMemberModel> getRemovedGuestLevel3() {
        return Lists.newArrayList(Iterables.concat(getRemovedGuestLevelAll(), getRemovedGuestLevel2(),
                conflictResolutionLevel3 != null ? conflictResolutionLevel3.getRemovedMembers() : Collections
                        .<FastPassPartyMemberModel>emptyList()));
    }

    /**
     * Like the level-1 getter, returns the live list when the slot is present and an immutable
     * empty list when it is not.
     */
    public List<FastPassPartyMemberModel> getRemovedGuestLevelAll() {
        if (conflictResolutionLevelAll != null) {
            return conflictResolutionLevelAll.getRemovedMembers();
        }
        return Collections.emptyList();
    }

    /**
     * Clears level 1 together with levels 2 and 3; the all-level slot is left untouched.
     */
    public void cleanConflictResolutionLevel1() {
        conflictResolutionLevel1 = null;
        conflictResolutionLevel2 = null;
        conflictResolutionLevel3 = null;
    }

    public void cleanConflictResolutionLevel2() {
        conflictResolutionLevel2 = null;
        conflictResolutionLevel3 = null;
    }

    public void cleanConflictResolutionLevel3() {
        conflictResolutionLevel3 = null;
    }

    /**
     * Clears level 3 and the all-level slot but keeps levels 1 and 2.
     */
    public void cleanConflictResolutionLevelAll() {
        cleanConflictResolutionLevel3();
        conflictResolutionLevelAll = null;
    }

}
