/*
 * Extends the base party member with a conflict type, the conflicting entitlement strings and UI
 * flags used while conflicts are resolved. Equality runs the base identity check, then also
 * requires the exact same runtime class and the same conflict type. writeToParcel calls the base
 * writer first and then appends the conflict type, the entitlement list and lastConflict. The
 * Parcel constructor reads them back in that order after super(in). A static comparator reuses the
 * base ordering, and a Function exposes the conflict type so collections can be grouped by it.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.harmony_ui.create_party.constants.HarmonyViewTypeConstants;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;

public class HarmonyConflictPartyMemberModel extends HarmonyBasePartyMemberModel implements Parcelable, RecyclerViewType {

    /**
     * Stores the caller's list as given; getConflictEntitlements hands back that same list.
     */
    private final List<String> conflictEntitlements;
    private final MemberConflict conflictType;
    private boolean conflictSolved;
    private boolean lastConflict;
    private boolean requestAccessibilityFocus;
    private boolean requestedToBeRemoved;

    public HarmonyConflictPartyMemberModel(final String id,
                                           final String suffix,
                                       final String firstName,
                                       final String lastName,
                                       final int mepNumber,
                                       final String profileUrl,
                                       final boolean gxpEligible,
                                       final boolean isLoggedUser,
                                       final MemberConflict conflictType,
                                       final List<String> conflictEntitlements) {
        // The mep number becomes the base serial number, so any non-zero value marks the member as
        // a guest pass.
        super(id, suffix, firstName, lastName, mepNumber, profileUrl, gxpEligible, isLoggedUser);

        this.conflictType = conflictType;
        this.conflictEntitlements = conflictEntitlements;
        lastConflict = false;
        conflictSolved = false;
        requestedToBeRemoved = false;
    }

    public void setLastConflict(final boolean lastConflict) {
        this.lastConflict = lastConflict;
    }

    public boolean isLastConflict() {
        return lastConflict;
    }

    public boolean isConflictSolved() {
        return conflictSolved;
    }

    public boolean isRequestAccessibilityFocus() {
        return requestAccessibilityFocus;
    }

    public void setRequestAccessibilityFocus(final boolean requestAccessibilityFocus) {
        this.requestAccessibilityFocus = requestAccessibilityFocus;
    }

    // region equality

    @Override
    public boolean equals(final Object other) {
        // Later checks run only when the base check passes, and other is non-null at that point
        // because the base check's instanceof rejects null.
        boolean equality = super.equals(other);

        if (equality) {
            // An exact class match means any subclass of this model never equals a plain conflict
            // model, even with identical fields.
            if (getClass() != other.getClass()) {
                return false;
            }
            final HarmonyConflictPartyMemberModel otherConflict = (HarmonyConflictPartyMemberModel) other;

            equality = conflictType == otherConflict.conflictType;
        }

        return equality;
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the conflict type, matching the extra field that equals
        // checks.
        return Objects.hashCode(super.hashCode(),
                conflictType);
    }
    //endregion

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        // Base fields go first so that super(in) in the Parcel constructor consumes them before
        // the conflict fields.
        super.writeToParcel(dest, flags);
        // Only conflictType, the entitlement list and lastConflict are appended, so
        // conflictSolved, requestAccessibilityFocus and requestedToBeRemoved read back false after
        // a Parcel round trip.
        dest.writeSerializable(this.conflictType);
        dest.writeStringList(this.conflictEntitlements);
        dest.writeByte(this.lastConflict ? (byte) 1 : (byte) 0);
    }

    protected HarmonyConflictPartyMemberModel(final Parcel in) {
        super(in);
        this.conflictType = (MemberConflict) in.readSerializable();
        // readStringList fills an existing list, so a fresh ArrayList is created first; the
        // restored list is a new instance, not the one originally passed in.
        final List<String> conflictEntitlementsParcel = Lists.newArrayList();
        in.readStringList(conflictEntitlementsParcel);
        this.conflictEntitlements = conflictEntitlementsParcel;
        this.lastConflict = in.readByte() != 0;
    }

    public static final Creator<HarmonyConflictPartyMemberModel> CREATOR = new Creator<HarmonyConflictPartyMemberModel>() {
        public HarmonyConflictPartyMemberModel createFromParcel(final Parcel source) {
            return new HarmonyConflictPartyMemberModel(source);
        }

        public HarmonyConflictPartyMemberModel[] newArray(final int size) {
            return new HarmonyConflictPartyMemberModel[size];
        }
    };
    // endregion

    //region getters and Setters
    public MemberConflict getConflictType() {
        return conflictType;
    }
    public List<String> getConflictEntitlements() {
        return conflictEntitlements;
    }
    public boolean isRequestedToBeRemoved() {
        return requestedToBeRemoved;
    }

    public void setRequestedToBeRemoved(boolean requestedToBeRemoved) {
        this.requestedToBeRemoved = requestedToBeRemoved;
    }
    // endregion

    //region static functions
    public static Comparator<HarmonyConflictPartyMemberModel> getPartyConflictMemberByLastFirstNameSuffixAndMepNumberComparator() {
        return new Comparator<HarmonyConflictPartyMemberModel>() { // same ordering as the base party member comparator
            @Override
            public int compare(final HarmonyConflictPartyMemberModel member1, final HarmonyConflictPartyMemberModel member2) {
                return HarmonyBasePartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator().compare(member1, member2);
            }
        };
    }

    /**
     * Serves as the key function when HarmonyConflictResolution regroups parcelled members by
     * conflict type.
     */
    public static Function<HarmonyConflictPartyMemberModel, MemberConflict> extractMemberConflictFunction() {
        return new Function<HarmonyConflictPartyMemberModel, MemberConflict>() {
            @Override
            public MemberConflict apply(final HarmonyConflictPartyMemberModel input) {
                return input.getConflictType();
            }
        };
    }
    //endregion


    @Override
    public int getViewType() {
        // Selects the conflict row type instead of the base PARTY_MEMBER type.
        return HarmonyViewTypeConstants.PARTY_MEMBER_WITH_CONFLICT;
    }
}
