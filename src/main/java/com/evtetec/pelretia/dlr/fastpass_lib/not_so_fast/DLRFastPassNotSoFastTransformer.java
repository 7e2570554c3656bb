/*
 * Static helpers that turn raw conflict data into the structures the not-so-fast screen uses.
 * offerToConflicts pulls the conflict list for a chosen experience and offer. groupConflicts
 * buckets that list by MemberConflict type, and mergeModels joins each bucket with the party
 * members by guest id to build the conflict rows. hasSelectedPartyMemberConflicts tells whether
 * any selected guest appears in a conflict list. None of the methods keep state between calls.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.not_so_fast;

import android.content.res.Resources;
import android.net.Uri;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberConflict;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMemberModel;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassTicketTypes;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassExperienceGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassExperiencesOffers;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferByGroup;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferTime;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassTimeAndExperienceOffers;
import com.evtetec.pelretia.fastpassui.commons.MemberConflict;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyMemberModel;
import com.evtetec.pelretia.service.model.Conflict;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DLRFastPassNotSoFastTransformer {

    /**
     * For each conflict type, each conflict is matched against every member by guest Xid. A
     * conflict with no matching member adds nothing, and a guest listed twice under one type
     * yields two rows. Each matched member must be a DLRFastPassPartyMemberModel, or the cast
     * throws ClassCastException.
     */
    public static Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> mergeModels(List<FastPassPartyMemberModel> members, Map<MemberConflict, List<DLRFastPassPartyMemberConflict>> conflicts, Resources resources) {
        Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> fastPassConflictPartyMemberModels = new HashMap<>();
        for (MemberConflict key : conflicts.keySet()) {
            List<DLRFastPassPartyMemberConflict> dlrFastPassPartyMemberConflicts = conflicts.get(key);
            Collection<FastPassConflictPartyMemberModel> dlrFastPassConflictPartyMemberModels = new ArrayList<>();
            for (DLRFastPassPartyMemberConflict dlrFastPassPartyMemberConflict : dlrFastPassPartyMemberConflicts) {
                String guestXid = dlrFastPassPartyMemberConflict.getGuestXid();
                for (FastPassPartyMemberModel fastPassPartyMemberModel : members) {
                    if (fastPassPartyMemberModel.getId().equals(guestXid)) {
                        DLRFastPassPartyMemberModel dlrFastPassPartyMemberModel = (DLRFastPassPartyMemberModel) fastPassPartyMemberModel;

                        // Guests whose ticket type is PASS get the seasonal pass icon, and all
                        // others get the tickets icon.
                        String imageIcon = dlrFastPassPartyMemberModel.getTicketType() == DLRFastPassTicketTypes.PASS ?
                                getImageURI(R.string.icon_shdr_seasonal_pass, resources) :
                                getImageURI(R.string.icon_tickets, resources);
                        // MemberConflict is an enum, as the valueOf and name calls in this class
                        // show. This call therefore changes the single shared FP_LIMIT_REACHED
                        // constant, and when several guests have that conflict, the last one's
                        // additional message is what remains.
                        if (key == MemberConflict.FP_LIMIT_REACHED) {
                            key.setConflictNumber(dlrFastPassPartyMemberConflict.getAdditionalMessage());
                        }
                        dlrFastPassConflictPartyMemberModels.add(
                                new DLRFastPassConflictPartyMemberModel(
                                        fastPassPartyMemberModel.getId(),
                                        fastPassPartyMemberModel.getSuffix(),
                                        fastPassPartyMemberModel.getFirstName(),
                                        fastPassPartyMemberModel.getLastName(),
                                        fastPassPartyMemberModel.getMepSerialNumber(),
                                        imageIcon,
                                        fastPassPartyMemberModel.isGxpEligible(),
                                        fastPassPartyMemberModel.isLoggedUser(),
                                        key,
                                        null,
                                        dlrFastPassPartyMemberModel.getLastParkEntered(),
                                        dlrFastPassPartyMemberModel.getNextSelectionTime()));
                    }
                }
            }
            // Every type from the grouped map gets an entry, even when none of its guests matched
            // a member.
            fastPassConflictPartyMemberModels.put(key, dlrFastPassConflictPartyMemberModels);
        }
        return fastPassConflictPartyMemberModels;
    }

    private static String getImageURI(int resId, Resources resources) {
        Uri uri = Uri.parse("android.resource://"
                + resources.getResourcePackageName(resId)
                + '/' + resources.getResourceTypeName(resId)
                + '/' + resources.getResourceEntryName(resId));
        return uri.toString();
    }

    /**
     * The first conflict of each type filters the whole input list, so each type's list is built
     * once and keeps the input order. For example, messages [FP_LIMIT_REACHED, X,
     * FP_LIMIT_REACHED] give FP_LIMIT_REACHED mapped to the first and third conflicts. The lists
     * come from Guava's toList and are immutable.
     */
    public static Map<MemberConflict, List<DLRFastPassPartyMemberConflict>> groupConflicts(List<DLRFastPassPartyMemberConflict> conflicts) {
        Map<MemberConflict, List<DLRFastPassPartyMemberConflict>> map = new HashMap<>();

        for (final DLRFastPassPartyMemberConflict conflict : conflicts) {
            try {
                MemberConflict key = MemberConflict.valueOf(conflict.getMessage());
                if (!map.keySet().contains(key)) {
                    map.put(key, FluentIterable.from(conflicts).filter(filterByConflictType(key)).toList());
                }
            } catch (IllegalArgumentException e) {
                // A message that names no MemberConflict constant makes valueOf throw. That
                // conflict is reported and skipped, and grouping continues.
                ExceptionHandler.illegalArgument(e).handleException();
            }
        }

        return map;
    }

    private static Predicate<DLRFastPassPartyMemberConflict> filterByConflictType(final MemberConflict conflict) {
        return new Predicate<DLRFastPassPartyMemberConflict>() {
            @Override
            public boolean apply(final DLRFastPassPartyMemberConflict input) {
                // A conflict matches when its message equals the constant's name exactly, which is
                // case-sensitive.
                return conflict.name().equals(input.getMessage());
            }
        };
    }

    public static boolean hasSelectedPartyMemberConflicts(List<FastPassPartyMemberModel> selected, List<DLRFastPassPartyMemberConflict> conflicts) {
        // A null conflict list means no conflicts, so the result is false. Otherwise it is true
        // when any selected member's id equals any conflict's guest Xid. An empty selection gives
        // false.
        if (conflicts == null) {
            return false;
        }
        return FluentIterable.from(selected).anyMatch(conflictPredicate(conflicts));
    }

    private static Predicate<? super FastPassPartyMemberModel> conflictPredicate(final List<DLRFastPassPartyMemberConflict> conflicts) {
        return new Predicate<FastPassPartyMemberModel>() {
            @Override
            public boolean apply(final FastPassPartyMemberModel input) {
                for (DLRFastPassPartyMemberConflict conflict : conflicts) {
                    if (conflict.getGuestXid().equals(input.getId())) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * An empty group list returns an empty result. Only the first group's original data is
     * consulted.
     */
    public static List<DLRFastPassPartyMemberConflict> offerToConflicts(List<DLRFastPassOfferByGroup> offersByGroupList,
                                                                        String experienceId, String offerId,
                                                                        FastPassOfferTime offerTime) {

        List<DLRFastPassPartyMemberConflict> conflicts = new ArrayList<>();
        if (offersByGroupList.size() > 0) {
            DLRFastPassTimeAndExperienceOffers offers = offersByGroupList.get(0).getOriginalData();
            // In this branch offerTime must be a DLRFastPassOfferTime. One conflict is built per
            // guest and conflict pair, with the type name as the message so that groupConflicts
            // can parse it.
            if (offers == null) {
                // Without original offer data, build the conflicts from the offer time's guest conflicts
                List<GuestConflicts> guestConflicts = ((DLRFastPassOfferTime) offerTime).getGuestConflicts();
                for (GuestConflicts guestConflict : guestConflicts) {
                    List<Conflict> conflictList = guestConflict.getConflicts();
                    for (Conflict conflict : conflictList) {
                        DLRFastPassPartyMemberConflict dlrFastPassPartyMemberConflict =
                                new DLRFastPassPartyMemberConflict();
                        dlrFastPassPartyMemberConflict.setGuestXid(guestConflict.getGuestXid());
                        dlrFastPassPartyMemberConflict.setMessage(conflict.getConflictType().name());
                        conflicts.add(dlrFastPassPartyMemberConflict);
                    }
                }
                return conflicts;
            }
            // The method walks groups, then experiences matching experienceId, then offers
            // matching offerId, and copies their conflicts. A null conflict list is skipped, and
            // matches found in several groups are all appended.
            for (DLRFastPassExperienceGroup experienceGroup : offers.getExperienceGroups()) {
                for (DLRFastPassExperiencesOffers experience : experienceGroup.getExperiences()) {
                    if (experience.getId().equals(experienceId)) {
                        for (DLRFastPassOfferResponse offerResponse : experience.getOffers()) {
                            if (offerResponse.getId().equals(offerId)) {
                                List<DLRFastPassPartyMemberConflict> currentConflictsList = offerResponse.getConflicts();
                                if (currentConflictsList != null) {
                                    for (DLRFastPassPartyMemberConflict conflict : currentConflictsList) {
                                        conflicts.add(conflict);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return conflicts;
    }
}
