/*
 * Supplies reusable Guava predicates and functions over fragments, entitlements, parties,
 * suggested friends and park sections, plus helpers that read and rebuild a Friend's guest
 * identifiers. The party predicates build on the entitlement predicates: a standard party matches
 * when any of its entitlements is BOOKED, and a non-standard party when any of its entitlements
 * has uses left. The xid, guid and swid extractors share one lookup that takes the first
 * identifier whose type string matches. createFriendFrom reuses that lookup and the same type
 * predicate to copy a Friend with its guid and swid replaced. No state is kept, and each factory
 * returns a new object.
 */
package com.evtetec.pelretia.fastpassui.commons.functions;

import androidx.fragment.app.Fragment;

import com.evtetec.pelretia.fastpassui.add_guest.adapter.DuplicatedGuestsListAdapter;
import com.evtetec.pelretia.fastpassui.commons.ParkSection;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassSuggestedFriend;
import com.evtetec.pelretia.fastpassui.commons.utils.FastPassTicketBoughtListener;
import com.evtetec.pelretia.service.model.EntitlementStatus;
import com.evtetec.pelretia.service.model.GuestIdentifier;
import com.evtetec.pelretia.service.model.NonStandardEntitlement;
import com.evtetec.pelretia.service.model.NonStandardParty;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.evtetec.pelretia.service.model.StandardParty;
import com.evtetec.pelretia.service.model.fnf.Friend;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Common functions used in multiple activities
 *
 */
public final class FastPassCommonFunctions {

    public static Predicate<Fragment> getPredicateToFindFastPassTicketBoughtListenerFragment(){
        return new Predicate<Fragment>() {
            @Override
            public boolean apply(Fragment searchFragment){
                // instanceof is false for a null fragment, so a null in the searched collection is
                // skipped rather than failing.
                return searchFragment instanceof FastPassTicketBoughtListener;
            }
        };
    }

    private static boolean isBookedStatus(EntitlementStatus entitlementStatus){
        // Calling equals on the constant means a null status yields false instead of throwing.
        return EntitlementStatus.BOOKED.equals(entitlementStatus);
    }

    private static boolean noRemainingExperiences(NonStandardEntitlement nonStandardEntitlement){
        // True when at least one use is left, for example 1 remaining gives true and 0 gives
        // false; the non-standard predicates below rely on this meaning.
        return nonStandardEntitlement.getUsesRemaining() > 0;
    }

    public static Predicate<StandardEntitlement> getPredicateToFilterBookedStandardEntitlements(){
        return new Predicate<StandardEntitlement>() {
            @Override
            public boolean apply(StandardEntitlement standardEntitlement){
                return isBookedStatus(standardEntitlement.getEntitlementStatus());
            }
        };
    }

    public static Predicate<StandardParty> getPredicateToFilterStandardPartyWithSomeEntitlementBooked(){
        return new Predicate<StandardParty>() {
            @Override
            public boolean apply(StandardParty standardParty){

                // anyMatch stops at the first BOOKED entitlement; a party with an empty
                // entitlement list never matches.
                return    FluentIterable.from(standardParty.getStandardEntitlements())
                        .anyMatch(getPredicateToFilterBookedStandardEntitlements());
            }
        };
    }

    public static Predicate<NonStandardParty> getPredicateToFilterNonStandardPartyWithSomeEntitlementWithRemainingUses(){
        return new Predicate<NonStandardParty>() {
            @Override
            public boolean apply(NonStandardParty nonStandardParty){

                // As with standard parties, an empty entitlement list means the party is excluded.
                return FluentIterable.from(nonStandardParty.getNonStandardEntitlements())
                        .anyMatch(getPredicateToFilterNonStandardEntitlementsWithRemainingUses());
            }
        };
    }

    public static Predicate<NonStandardEntitlement> getPredicateToFilterNonStandardEntitlementsWithRemainingUses() {
        return new Predicate<NonStandardEntitlement>() {
            @Override
            public boolean apply(NonStandardEntitlement nonStandardEntitlement){
                return noRemainingExperiences(nonStandardEntitlement);
            }
        };
    }

    public static Predicate<NonStandardParty> getNonStandardPartyByEntitlementIdPredicate(
            final String entitlementId ){

        return new Predicate<NonStandardParty>() {
            @Override
            public boolean apply(NonStandardParty nonStandardParty){

                // The party matches when at least one of its entitlements has exactly this id;
                // entitlementId must be non-null, since equals is called on it.
                return FluentIterable.from(nonStandardParty.getNonStandardEntitlements()).firstMatch(new Predicate<NonStandardEntitlement>() {
                    @Override
                    public boolean apply(NonStandardEntitlement nonStandardEntitlement){
                        return entitlementId.equals(nonStandardEntitlement.getEntitlementId());
                    }
                }).isPresent() ;
            }
        };
    }

    public static Function<StandardEntitlement,String> getExtractEntitlementsFunction(){
        return new Function<StandardEntitlement, String>() {
            @Override
            public String apply(StandardEntitlement standardEntitlement){
                return standardEntitlement.getEntitlementId();
            }
        };
    }

    public static Predicate<StandardEntitlement> getFilterCanModifyStandardEntitlement(){
        return new Predicate<StandardEntitlement>() {
            @Override
            public boolean apply(StandardEntitlement entitlement){
                // Pairs with getFilterCanCancelStandardEntitlement so callers can split
                // entitlements by which action the server allows on each.
                return entitlement.isCanModify();
            }
        };
    }

    public static Predicate<StandardEntitlement> getFilterCanCancelStandardEntitlement(){
        return new Predicate<StandardEntitlement>() {
            @Override
            public boolean apply(StandardEntitlement entitlement){
                return entitlement.isCanCancel();
            }
        };
    }

    /**
     * Transform {@link FastPassSuggestedFriend} to view model {@link DuplicatedGuestsListAdapter.FastPassDuplicatedGuest}
     */
    public static Function<? super FastPassSuggestedFriend, DuplicatedGuestsListAdapter.FastPassDuplicatedGuest>
    transformFastPassSuggestedFriendToViewModel(){
        return new Function<FastPassSuggestedFriend, DuplicatedGuestsListAdapter.FastPassDuplicatedGuest>() {
            @Override
            public DuplicatedGuestsListAdapter.FastPassDuplicatedGuest apply(final FastPassSuggestedFriend suggestedFriend){
                // Only the full name and avatar URL are carried into the row model; every other
                // friend field is dropped.
                return new  DuplicatedGuestsListAdapter.FastPassDuplicatedGuest(suggestedFriend.getFullName(),
                        suggestedFriend.getAvatarUrl());
            }
        };
    }


    public static String extractFriendXid(Friend friend) {
        // The type strings "xid", "guid" and "swid" must match GuestIdentifier types exactly, case
        // included, because the lookup uses equals.
        return FastPassCommonFunctions.extractGuestIdentifierFromFriend("xid", friend);
    }
    public static String extractFriendGuid(Friend friend) {
        return FastPassCommonFunctions.extractGuestIdentifierFromFriend("guid", friend);
    }
    public static String extractFriendSwid(Friend friend) {
        return FastPassCommonFunctions.extractGuestIdentifierFromFriend("swid", friend);
    }

    private static String extractGuestIdentifierFromFriend(String type, Friend friend) {
        // A friend without an identifier list yields null, the same result as a list that has no
        // identifier of this type.
        if (friend.getGuestIdentifiers() == null) {
            return null;
        }
        // If several identifiers share the type, only the first in list order is returned.
        Optional<GuestIdentifier> guestIdentifier = FluentIterable.from(friend.getGuestIdentifiers()).firstMatch(createPredicateToExtractGuestIdentifier(type));
        return guestIdentifier.isPresent()? guestIdentifier.get().getValue() : null;
    }

    private static Predicate<GuestIdentifier> createPredicateToExtractGuestIdentifier(final String type) {
        return new Predicate<GuestIdentifier>() {
            @Override
            public boolean apply(GuestIdentifier guestIdentifier) {
                // Calling equals on the requested type means an identifier with a null type simply
                // does not match.
                return type.equals(guestIdentifier.getType());
            }
        };
    }

    public static Function<ParkSection, Integer> createParkSectionUniqueIndexFunction() {
        return new Function<ParkSection, Integer>() {
            @Override
            public Integer apply(ParkSection section) {
                // Ordinals are distinct per constant, so keys never collide, but they follow
                // declaration order: reordering the ParkSection constants changes every index.
                return section.ordinal();
            }
        };
    }

    /**
     * Builds a new Friend copying every field read here from the source, with the guid and swid
     * resolved as below. Worked case: the source has a "xid" x1 and a "guid" g1 and no swid;
     * calling with swid "s2" and guid "" gives the list [xid x1, guid g1, swid s2], because an
     * empty argument falls back to the source value.
     */
    public static Friend createFriendFrom(Friend friend, String swid, String guid) {
        Friend.Builder newFriendBuilder = new Friend.Builder();
        newFriendBuilder.setTitle(friend.getTitle());
        newFriendBuilder.setFirstName(friend.getFirstName());
        newFriendBuilder.setMiddleName(friend.getMiddleName());
        newFriendBuilder.setLastName(friend.getLastName());
        newFriendBuilder.setSuffix(friend.getSuffix());
        newFriendBuilder.setAge(friend.getAge());
        newFriendBuilder.setDateOfBirth(friend.getDateOfBirth());
        newFriendBuilder.setGuestType(friend.getGuestType());

        // When the friend has identifiers, the guid and swid below are added to a copy of the list
        // that getGuestIdentifiers returned, replacing any guid and swid already in it.
        List<GuestIdentifier> identifiers;
        if(friend.getGuestIdentifiers() != null){
            identifiers = Lists.newArrayList(friend.getGuestIdentifiers());
            Iterables.removeIf(identifiers, createPredicateToExtractGuestIdentifier("guid"));
            Iterables.removeIf(identifiers, createPredicateToExtractGuestIdentifier("swid"));
        } else {
            identifiers = Lists.newArrayList();
        }

        // Read from the source friend, not from the stripped copy, so the original guid is still
        // available as the fallback.
        String theGuid = FastPassCommonFunctions.extractFriendGuid(friend);
        // An empty string counts as absent, just like null; if both the argument and the source
        // value are missing, no guid identifier is added.
        if(guid != null && !"".equals(guid)){
            identifiers.add(new GuestIdentifier("guid", guid));
        } else if (theGuid != null) {
            identifiers.add(new GuestIdentifier("guid", theGuid));
        }
        String theSwid = FastPassCommonFunctions.extractFriendSwid(friend);
        // Same rule as the guid: a non-empty argument wins, otherwise the source swid is kept,
        // otherwise none is added.
        if(swid != null && !"".equals(swid)){
            identifiers.add(new GuestIdentifier("swid", swid));
        } else if (theSwid != null) {
            identifiers.add(new GuestIdentifier("swid", theSwid));
        }
        // The replaced identifiers end up after all other types, with guid before swid.
        newFriendBuilder.setGuestIdentifiers(identifiers);
        newFriendBuilder.setAccessClassification(friend.getAccessClassification());
        newFriendBuilder.setGroupClassification(friend.getGroupClassification());
        newFriendBuilder.setParentGuestProfile(friend.getParentGuestProfile());
        newFriendBuilder.setLinks(friend.getLinks());
        newFriendBuilder.setPelreTiaAvatar(friend.getPelretiaAvatar());
        newFriendBuilder.setGender(friend.getGender());
        return new Friend(newFriendBuilder);
    }
}
