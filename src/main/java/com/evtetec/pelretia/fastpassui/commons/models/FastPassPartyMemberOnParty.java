/*
 * Extends the party member model with the member's state on an existing FastPass booking:
 * conflicts, entitlement id, whether it can be cancelled or modified, and uses remaining.
 * Factories build these objects from standard entitlements, from non-standard entitlements, or
 * from service members plus an entitlement-by-member map. They do so through two private overloads
 * that derive canCancel and canModify differently. Further helpers extract conflicting guest xids,
 * key entitlements by member id and pull entitled members out of relationship groups. Parcel data
 * appends these fields after the parent's.
 */
package com.evtetec.pelretia.fastpassui.commons.models;

import android.os.Parcel;
import android.text.TextUtils;

import com.evtetec.pelretia.fastpassui.util.CollectionsUtils;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.NonStandardEntitlement;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.PartyMemberName;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FastPassPartyMemberOnParty extends FastPassPartyMemberModel {

    private final boolean conflicts;
    private final String entitlementId;
    private final boolean canCancel;
    private final boolean canModify;
    /**
     * Unlike the other fields this is not final. It stays 0 unless setUsesRemaining or a parcel
     * sets it, and only the non-standard path calls the setter.
     */
    private int usesRemaining;


    public FastPassPartyMemberOnParty(String id, String suffix, String firstName, String lastName,
                                      int mepSerialNumber, String avatarImageUrl, boolean gxpEligible,
                                      boolean isLoggedUser, boolean conflicts, String entitlementId, boolean canCancel, boolean canModify) {
        super(id, suffix, firstName, lastName, mepSerialNumber, avatarImageUrl, gxpEligible, isLoggedUser);
        this.conflicts = conflicts;
        this.entitlementId = entitlementId;
        this.canCancel = canCancel;
        this.canModify = canModify;
    }

    public boolean hasConflicts() {
        return conflicts;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    /**
     * Passes an empty conflict list, so members built here never report conflicts.
     */
    public static Function<StandardEntitlement, FastPassPartyMemberModel> getStandardEntitlementsToPartyMemberFunction(final String loggedUserXid, final Map<String, String> avatars) {

        return new Function<StandardEntitlement, FastPassPartyMemberModel>() {
            @Override
            public FastPassPartyMemberModel apply(StandardEntitlement input) {
                return getFastPassPartyMemberOnParty(input.getPartyMember(), loggedUserXid, avatars, input, Lists
                        .<String> newArrayList());
            }
        };
    }

    /**
     * The static type of input selects the NonStandardEntitlement overload, which derives the
     * permission flags differently and also copies usesRemaining.
     */
    public static Function<NonStandardEntitlement, FastPassPartyMemberModel> getNonStandardEntitlementsToPartyMemberFunction(final String loggedUserXid, final Map<String, String> avatars) {

        return new Function<NonStandardEntitlement, FastPassPartyMemberModel>() {
            @Override
            public FastPassPartyMemberModel apply(NonStandardEntitlement input) {
                return getFastPassPartyMemberOnParty(input.getPartyMember(), loggedUserXid, avatars, input, Lists
                        .<String> newArrayList());
            }
        };
    }

    /**
     * Looks up each member's standard entitlement by id. A member missing from entitlementByMember
     * gets a null entitlement, which means no entitlement id and both canCancel and canModify
     * true.
     */
    public static Function<PartyMember, FastPassPartyMemberModel> getPartyMemberToFastPassPartyMemberOnPartyTransform(
            final String loggedUserXid, final Map<String, String> avatars, final List<String> guestWithConflicts,
            final Map<String, StandardEntitlement> entitlementByMember) {
        return new Function<PartyMember, FastPassPartyMemberModel>() {

            @Override
            public FastPassPartyMemberOnParty apply(PartyMember partyMember) {
                Preconditions.checkNotNull(partyMember);
                StandardEntitlement entitlement = entitlementByMember.get(partyMember.getId());
                return getFastPassPartyMemberOnParty(partyMember, loggedUserXid, avatars, entitlement,
                        guestWithConflicts);
            }
        };
        
    }
    private static FastPassPartyMemberOnParty getFastPassPartyMemberOnParty(PartyMember partyMember, String loggedUserXid, Map<String, String> avatars, StandardEntitlement entitlement, List<String> guestWithConflicts) {
        // our map contains a mapping from avatarId to avatarUrl
        final String avatarUrl = avatars.get(partyMember.getAvatarId());
        //We unify cases where it is null or empty
        final String userAvatarUrl = Strings.isNullOrEmpty(avatarUrl) ? null : avatarUrl;
        final PartyMemberName partyMemberName = partyMember.getName();
        final boolean isLoggedInUser = partyMember.getId().equals(loggedUserXid);
        // With no entitlement the member counts as freely cancellable and modifiable; with one,
        // the entitlement's own flags decide. For example, an entitlement whose isCanCancel is
        // false gives canCancel false, while canModify still comes from isCanModify.
        final String entitlementId = entitlement != null ? entitlement.getEntitlementId() : null;
        boolean canCancel = entitlement == null || entitlement.isCanCancel(); 
        boolean canModify = entitlement == null || entitlement.isCanModify(); 
        // The conflict flag is a linear contains check of the member id in guestWithConflicts.
        return new FastPassPartyMemberOnParty(partyMember.getId(), partyMemberName.getSuffix(), partyMemberName.getFirstName(), partyMemberName.getLastName(),
                partyMember.getMepSerialNumber(), userAvatarUrl, partyMember.isGxpEligible(), isLoggedInUser, guestWithConflicts.contains(partyMember.getId()),
                entitlementId, canCancel, canModify);
    }

    public static Function<GuestConflicts,String> extractGuestWithConflictsFunction() {
        return new Function<GuestConflicts, String>() {
            @Override
            public String apply(GuestConflicts guestConflicts) {
                // A guest with a null or empty conflict collection maps to null instead of being
                // skipped, so a transformed list keeps one entry per guest and may contain nulls.
                return !CollectionsUtils.isNullOrEmpty(guestConflicts.getConflicts()) ? guestConflicts.getGuestXid() : null;
            }
        };
    }

    /**
     * Gives each entitlement's party member id as its key, the keying that entitlementByMember
     * uses in the transform above.
     */
    public static Function<StandardEntitlement, String> createMapForEntitlementByMember() {
        return new Function<StandardEntitlement, String>() {
            @Override
            public String apply(StandardEntitlement standardEntitlement) {
                return standardEntitlement.getPartyMember().getId();
            }
        };
    }

    /**
     * Every member of the group must be a FastPassPartyMemberOnParty or the cast throws
     * ClassCastException. Only members that hold an entitlement id are returned, in the group's
     * order.
     */
    public static Function<FastPassBasePartyMemberGroupByRelationship, Iterable<FastPassPartyMemberOnParty>> extractFastPassPartyMemberOnPartyFromFastPassPartyMemberGroupByRelationship() {
        return new Function<FastPassBasePartyMemberGroupByRelationship, Iterable<FastPassPartyMemberOnParty>>(){

            @Override
            public Iterable<FastPassPartyMemberOnParty> apply(final FastPassBasePartyMemberGroupByRelationship fastPassPartyMemberGroupByRelationship) {
                List<FastPassPartyMemberOnParty> members = Lists.newArrayList();
                for (FastPassPartyMemberModel partyMember : fastPassPartyMemberGroupByRelationship.getMembers()) {
                    FastPassPartyMemberOnParty fastPassPartyMemberOnParty = (FastPassPartyMemberOnParty)partyMember;
                    if(fastPassPartyMemberOnParty.getEntitlementId() != null) {
                        members.add(fastPassPartyMemberOnParty);}
                }
                return members;
            }
        };
    }
    public int getUsesRemaining() {
        return usesRemaining;
    }
    /**
     * The parameter type is the base model so the predicate works on base-typed lists, but each
     * input must be a FastPassPartyMemberOnParty for the cast to succeed.
     */
    public static Predicate<FastPassPartyMemberModel> getHasConflictsPredicate() {
        return new Predicate<FastPassPartyMemberModel>() {
            @Override
            public boolean apply(FastPassPartyMemberModel input) {
                return ((FastPassPartyMemberOnParty)input).hasConflicts();
            }
        };
    }

    /**
     * Has the same cast requirement as getHasConflictsPredicate; members without an entitlement
     * yield null.
     */
    public static Function<FastPassPartyMemberModel, String> getExtractEntitlementIdFunction() {
        return  new Function<FastPassPartyMemberModel, String>() {
            @Override
            public String apply(FastPassPartyMemberModel input) {
                return ((FastPassPartyMemberOnParty)input).getEntitlementId();
            }
        };
    }

    /**
     * Returns an immutable list of ids in the collection's iteration order.
     */
    public static List<String> getGuestsXid(Collection<? extends FastPassPartyMemberModel> members) {
        return FluentIterable.from(members)
                .transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()).toList();
    }


    /**
     * Unlike the standard overload, canCancel and canModify are true only when there is no
     * entitlement. Any non-standard entitlement therefore leaves the member neither cancellable
     * nor modifiable.
     */
    private static FastPassPartyMemberOnParty getFastPassPartyMemberOnParty(PartyMember partyMember, String loggedUserXid,
        Map<String, String> avatars, NonStandardEntitlement entitlement, List<String> guestWithConflicts) {
        final String avatarUrl = avatars.get(partyMember.getAvatarId());
        // Applies the same null-or-empty rule as the standard overload, here through Android's
        // TextUtils.
        final String userAvatarUrl = !TextUtils.isEmpty(avatarUrl) ? avatarUrl : null;
        final PartyMemberName partyMemberName = partyMember.getName();
        final boolean isLoggedInUser = partyMember.getId().equals(loggedUserXid);
        final String entitlementId = entitlement != null ? entitlement.getEntitlementId() : null;
        boolean canCancel = entitlement == null;
        boolean canModify = entitlement == null;
        FastPassPartyMemberOnParty partyMemberOnParty = new FastPassPartyMemberOnParty(partyMember.getId(), partyMemberName.getSuffix(), partyMemberName.getFirstName(), partyMemberName.getLastName(),
                partyMember.getMepSerialNumber(), userAvatarUrl, partyMember.isGxpEligible(), isLoggedInUser, guestWithConflicts.contains(partyMember.getId()),
                entitlementId, canCancel, canModify);
        // Only this overload sets usesRemaining; members built from standard entitlements keep 0.
        partyMemberOnParty.setUsesRemaining(entitlement.getUsesRemaining());
        return partyMemberOnParty;
    }
    /**
     * Writes the parent's fields first and then these, matching the read order in the Parcel
     * constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (conflicts ? 1 : 0));
        dest.writeString(entitlementId);
        dest.writeByte((byte) (canCancel ? 1 : 0));
        dest.writeByte((byte) (canModify ? 1 : 0));
        dest.writeInt(usesRemaining);
    }

    public FastPassPartyMemberOnParty(Parcel in) {
        super(in);
        conflicts = in.readByte() != 0;
        entitlementId = in.readString();
        canCancel = in.readByte() != 0;
        canModify = in.readByte() != 0;
        usesRemaining = in.readInt();
    }


    public void setUsesRemaining(int usesRemaining) {this.usesRemaining = usesRemaining;
    }

    /**
     * Hides the parent's CREATOR. It is typed to the base model so
     * FastPassPartyMemberOnPartyGroupByRelationship can return it as a base-model creator, yet it
     * always builds this subclass.
     */
    public static final Creator<FastPassPartyMemberModel> CREATOR = new Creator<FastPassPartyMemberModel>() {
        @Override
        public FastPassPartyMemberModel createFromParcel(Parcel in) {
            return new FastPassPartyMemberOnParty(in);
        }

        @Override
        public FastPassPartyMemberModel[] newArray(int size) {
            return new FastPassPartyMemberOnParty[size];
        }
    };
    /**
     * Builds the same objects as CREATOR but is typed to the subclass, for callers that need a
     * Creator of FastPassPartyMemberOnParty.
     */
    public static final Creator<FastPassPartyMemberOnParty> CREATOR_FOR_CLASS = new Creator<FastPassPartyMemberOnParty>() {
        @Override
        public FastPassPartyMemberOnParty createFromParcel(Parcel in) {
            return new FastPassPartyMemberOnParty(in);
        }

        @Override
        public FastPassPartyMemberOnParty[] newArray(int size) {
            return new FastPassPartyMemberOnParty[size];
        }
    };
}
