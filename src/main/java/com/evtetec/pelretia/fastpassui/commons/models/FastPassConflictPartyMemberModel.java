/*
 * Describes a party member who has a conflict: the member data from the parent, plus a conflict
 * type, the entitlement strings tied to that conflict and several UI flags. Static factories build
 * instances either from service data, with one model per Conflict in a GuestConflicts record, or
 * from existing member models, for example to mark each member who is not eligible. Equality and
 * the hash code add the conflict type to the parent's identity. Parcelling appends the conflict
 * type, the entitlements and the last-conflict flag after the parent's fields.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.service.model.Conflict;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.PartyMemberName;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FastPassConflictPartyMemberModel extends FastPassPartyMemberModel implements Parcelable, RecyclerViewType {

    private final MemberConflict conflictType;
    private final List<String> conflictEntitlements;

    /**
     * Of these flags, only lastConflict is written to the Parcel; conflictSolved,
     * requestedToBeRemoved and requestAccessibilityFocus come back false after a restore.
     */
    private boolean conflictSolved;
    private boolean requestedToBeRemoved;
    private boolean lastConflict;

    private boolean requestAccessibilityFocus;

    public FastPassConflictPartyMemberModel(String id,
            String suffix,
            String firstName,
            String lastName,
            int mepSerialNumber,
            String avatarImageUrl,
            boolean isGxpEligible,
            boolean isLoggedUser,
            MemberConflict conflictType,
            List<String> entitlements) {
        super(id, suffix, firstName, lastName, mepSerialNumber, avatarImageUrl, isGxpEligible, isLoggedUser);
        this.conflictType = conflictType;
        this.conflictEntitlements = entitlements;
        this.lastConflict = false;

        this.conflictSolved = false;
        this.requestedToBeRemoved = false;
    }

    /**
     * Copies the member's fields one by one rather than keeping a reference to the member; every
     * flag other than lastConflict keeps its default of false.
     */
    public FastPassConflictPartyMemberModel(FastPassPartyMemberModel member,
            MemberConflict conflict, List<String> entitlements) {
        super(member.getId(), member.getSuffix(), member.getFirstName(), member.getLastName(),
                member.getMepSerialNumber(), member.getAvatarImageUrl(), member.isGxpEligible(),
                member.isLoggedUser());
        this.conflictType = conflict;
        this.conflictEntitlements = entitlements;
        this.lastConflict = false;
    }

    public void setLastConflict(boolean lastConflict) {
        this.lastConflict = lastConflict;
    }

    public boolean isLastConflict() {
        return lastConflict;
    }

    /**
     * Delegates to the parent's sameMember check, so the conflict type plays no part here, unlike
     * in equals.
     */
    public boolean isConflictForMember(FastPassPartyMemberModel member) {
        return sameMember(member);
    }

    public void setConflictSolved(boolean conflictSolved) {
        this.conflictSolved = conflictSolved;
    }

    public boolean isConflictSolved() {
        return conflictSolved;
    }

    public boolean isRequestAccessibilityFocus() {
        return requestAccessibilityFocus;
    }

    public void setRequestAccessibilityFocus(boolean requestAccessibilityFocus) {
        this.requestAccessibilityFocus = requestAccessibilityFocus;
    }

    @Override
    public boolean equals(Object other) {
        // Only when the parent's equals accepts other does this go on to compare classes and then
        // conflict types. The entitlements and the UI flags are ignored.
        boolean isEqual = super.equals(other);

        if (isEqual) {
            if (getClass() != other.getClass()) {
                return false;
            }

            FastPassConflictPartyMemberModel otherMember = (FastPassConflictPartyMemberModel) other;

            isEqual = conflictType == otherMember.conflictType;
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Combines the parent's hash with the conflict type, matching the fields that equals
        // compares.
        return Objects.hashCode(super.hashCode(), conflictType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // After the parent's fields come the conflict type as a Serializable, then the entitlement
        // list, then lastConflict as one byte (1 for true, 0 for false). The parcel constructor
        // reads them back in the same order.
        dest.writeSerializable(this.conflictType);
        dest.writeStringList(this.conflictEntitlements);
        dest.writeByte((byte) (this.lastConflict ? 1 : 0));
    }

    protected FastPassConflictPartyMemberModel(Parcel in) {
        super(in);
        this.conflictType = (MemberConflict) in.readSerializable();
        ArrayList<String> list = Lists.newArrayList();
        in.readStringList(list);
        this.conflictEntitlements = list;
        this.lastConflict = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MemberConflict getConflictType() {
        return this.conflictType;
    }

    public List<String> getConflictEntitlements() {
        return this.conflictEntitlements;
    }

    public boolean isRequestedToBeRemoved() {
        return requestedToBeRemoved;
    }

    public void setRequestedToBeRemoved(boolean requestedToBeRemoved) {
        this.requestedToBeRemoved = requestedToBeRemoved;
    }

    public static final Creator<FastPassConflictPartyMemberModel> CREATOR;

    static {
        CREATOR = new Creator<FastPassConflictPartyMemberModel>() {
            public FastPassConflictPartyMemberModel createFromParcel(Parcel source) {
                return new FastPassConflictPartyMemberModel(source);
            }

            public FastPassConflictPartyMemberModel[] newArray(int size) {
                return new FastPassConflictPartyMemberModel[size];
            }
        };
    }

    /**
     * Wraps the parent's member comparator so it is typed for conflict models; the conflict type
     * does not affect the ordering.
     */
    public static Comparator<FastPassConflictPartyMemberModel> getPartyConflictMemberByLastFirstNameSuffixAndMepNumberComparator() {
        return new Comparator<FastPassConflictPartyMemberModel>() {

            @Override
            public int compare(FastPassConflictPartyMemberModel lhs, FastPassConflictPartyMemberModel rhs) {
                return FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator()
                        .compare(lhs, rhs);
            }
        };
    }

    public static Function<FastPassConflictPartyMemberModel, MemberConflict> extractMemberConflictFunction() {
        return new Function<FastPassConflictPartyMemberModel, MemberConflict>() {

            @Override
            public MemberConflict apply(FastPassConflictPartyMemberModel model) {
                return model.getConflictType();
            }
        };
    }

    public static FastPassConflictPartyMemberModel createNewInstanceOfFastPassConflictPartyMemberModel(
            final String loggedInPartyMemberXID, final String partyMemberXID, PartyMember partyMember,
            String avatarUrl, Conflict conflict, List<String> conflicts) {

        PartyMemberName partyNameObj = partyMember.getName();
        // The service conflict type is mapped to a MemberConflict. If that conflict has a related
        // variant and the entitlement list is non-null and non-empty, the related variant is used
        // instead; a null or empty list keeps the original type.
        MemberConflict memberConflict = MemberConflict.getMemberConflict(conflict.getConflictType());
        if (memberConflict.hasRelatedMemberConflict() && conflicts != null && !conflicts.isEmpty()) {
            memberConflict = memberConflict.getRelatedMemberConflict();
        }

        // The member counts as the logged-in user when the two XIDs match, ignoring case.
        return new FastPassConflictPartyMemberModel(partyMemberXID, partyNameObj.getSuffix(), partyNameObj
                .getFirstName(), partyNameObj.getLastName(), partyMember.getMepSerialNumber(), avatarUrl, partyMember
                .isGxpEligible(), loggedInPartyMemberXID.equalsIgnoreCase(partyMemberXID), memberConflict, conflicts);
    }

    public static Function<GuestConflicts, List<FastPassConflictPartyMemberModel>>
    guestConflictsListToFastPassConflictPartyMemberModel(final String loggedInPartyMemberXID,
            final Map<String, PartyMember> partyMembers, final Map<String, String> avatars) {

        return new Function<GuestConflicts, List<FastPassConflictPartyMemberModel>>() {
            @Override
            public List<FastPassConflictPartyMemberModel> apply(GuestConflicts input) {
                // Each GuestConflicts is expanded into one model per Conflict it contains. All of
                // these models share the party member looked up by guest XID and the avatar looked
                // up by avatar id. FluentIterable.toList returns an immutable list.
                String guestXID = input.getGuestXid();
                PartyMember partyMember = partyMembers.get(guestXID);
                String avatarUrl = avatars.get(partyMember.getAvatarId());
                return FluentIterable.from(input.getConflicts())
                        .transform(getConflictsToFastPassConflictPartyMemberModel(loggedInPartyMemberXID,
                                partyMember, avatarUrl)).toList();
            }
        };
    }

    public static Function<Conflict, FastPassConflictPartyMemberModel> getConflictsToFastPassConflictPartyMemberModel(
            final String loggedInPartyMemberXID, final PartyMember partyMember, final String avatarUrl) {

        return new Function<Conflict, FastPassConflictPartyMemberModel>() {

            @Override
            public FastPassConflictPartyMemberModel apply(Conflict conflict) {
                // The party member's own id is used as the member XID, and the conflict's own
                // entitlements become the model's list.
                return createNewInstanceOfFastPassConflictPartyMemberModel(loggedInPartyMemberXID, partyMember.getId(),
                        partyMember, avatarUrl, conflict, conflict.getEntitlements());
            }
        };
    }

    public static Function<? super FastPassPartyMemberModel, FastPassConflictPartyMemberModel>
    createFromFastPassPartyMemberModelWithConflictFunction(final MemberConflict memberConflict) {
        return new Function<FastPassPartyMemberModel, FastPassConflictPartyMemberModel>() {

            @Override
            public FastPassConflictPartyMemberModel apply(FastPassPartyMemberModel input) {
                // Each call creates a new empty entitlement list, so no two models share the same
                // list.
                return new FastPassConflictPartyMemberModel(input, memberConflict, Lists
                        .<String>newArrayList());
            }
        };
    }

    public static List<FastPassConflictPartyMemberModel>
    createNotGxpEligibleConflictsFromPartyMemberList(List<FastPassPartyMemberModel> incompletePartyList) {
        // Keeps only the members that fail the parent's eligibility test and marks each of them as
        // NOT_GXP_ELIGIBLE. The result is copied into a mutable ArrayList, and an empty input
        // gives an empty list.
        return Lists.newArrayList(FluentIterable.from(incompletePartyList)
                .filter(Predicates.not(FastPassPartyMemberModel.getIsEligibleMemberFunction()))
                .transform(createFromFastPassPartyMemberModelWithConflictFunction(MemberConflict.NOT_GXP_ELIGIBLE))
                .toList());
    }

    public static Predicate<FastPassConflictPartyMemberModel> getPredicateToFilterMembers(
            final FastPassPartyMemberModel partyMemberModel) {
        return new Predicate<FastPassConflictPartyMemberModel>() {
            @Override
            public boolean apply(FastPassConflictPartyMemberModel input) {
                // Selects the conflicts that belong to the given member, whatever their conflict
                // type.
                return input.isConflictForMember(partyMemberModel);
            }
        };
    }

    @Override
    public int getViewType() {
        return 10011;
    }
}
