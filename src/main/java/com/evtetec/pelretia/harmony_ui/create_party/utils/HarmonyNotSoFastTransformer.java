/*
 * Turns raw party-member conflicts into UI models grouped by conflict type. groupConflicts comes
 * first: it maps each conflict message to a MemberConflict constant and collects the conflicts
 * under that key. mergeModels then takes that map and the party members. For each conflict it
 * finds the members whose id equals the conflict's guest xid and builds a
 * SHDRHarmonyConflictPartyMemberModel for each, with an icon URI chosen by ticket type.
 */
package com.evtetec.pelretia.harmony_ui.create_party.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import com.evtetec.shdr.support_lib.exception.ExceptionHandler;
import com.evtetec.pelretia.harmony_ui.R;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyBasePartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyConflictPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberConflict;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyPartyMemberModel;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyTicketTypes;
import com.evtetec.pelretia.harmony_ui.create_party.model.MemberConflict;
import com.evtetec.pelretia.harmony_ui.create_party.model.SHDRHarmonyConflictPartyMemberModel;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Util class to transform party member conflicts into UI models.
 */
public class HarmonyNotSoFastTransformer {

    /**
     * Every key in conflictsByError appears in the result, with an empty collection when no member
     * id matches any of its conflicts. For each conflict every member is scanned, so the cost
     * grows with conflicts times members. A guest xid that matches two members yields two models.
     */
    public static Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> mergeModels(List<HarmonyBasePartyMemberModel> partyMembers, Map<MemberConflict, List<HarmonyPartyMemberConflict>> conflictsByError, Resources resources) {
        Map<MemberConflict, Collection<HarmonyConflictPartyMemberModel>> models = new HashMap<>();

        Set<MemberConflict> keys = conflictsByError.keySet();

        for (MemberConflict memberConflictKey : keys) {
            List<HarmonyPartyMemberConflict> partyMemberConflicts = conflictsByError.get(memberConflictKey);

            Collection<HarmonyConflictPartyMemberModel> partyMemberModels = new ArrayList<>();
            for (HarmonyPartyMemberConflict partyMemberConflict : partyMemberConflicts) {

                String guestXid = partyMemberConflict.getGuestXid();

                for (HarmonyBasePartyMemberModel member : partyMembers) {

                    if (member.getId().equals(guestXid)) {
                        String imageUri;
                        // Each matching member must be a HarmonyPartyMemberModel, or the cast
                        // throws ClassCastException.
                        HarmonyPartyMemberModel partyMemberCasted = (HarmonyPartyMemberModel) member;

                        // Members with a PASS ticket get the seasonal-pass icon, and every other
                        // ticket type, including null, gets the tickets icon.
                        if (partyMemberCasted.getTicketType() == HarmonyTicketTypes.PASS) {
                            imageUri = getImageURI(R.string.icon_shdr_seasonal_pass, resources);
                        } else {
                            imageUri = getImageURI(R.string.icon_tickets, resources);
                        }

                        //create the new party member
                        SHDRHarmonyConflictPartyMemberModel conflictPartyMemberModel = new SHDRHarmonyConflictPartyMemberModel(
                                member.getId(),
                                member.getSuffix(),
                                member.getFirstName(),
                                member.getLastName(),
                                member.getMepSerialNumber(),
                                imageUri,
                                member.isGxpEligible(),
                                member.isLoggedUser(),
                                memberConflictKey,
                                /*twoThumbsUpXids*/null,
                                partyMemberCasted.getLastParkEntered(),
                                partyMemberCasted.getNextSelectionTime());

                        partyMemberModels.add(conflictPartyMemberModel);
                    }
                }
            }
            models.put(memberConflictKey, partyMemberModels);
        }
        return models;
    }

    private static String getImageURI(final int imageResId, Resources resources) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(imageResId)
                + '/' + resources.getResourceTypeName(imageResId) + '/'
                + resources.getResourceEntryName(imageResId)).toString();
    }

    /**
     * Keys are found with MemberConflict.valueOf, so a message must match a constant name exactly,
     * including case. For messages X, Y, X (both constant names) the result is X mapped to the
     * first and third conflicts and Y mapped to the second.
     */
    public static Map<MemberConflict, List<HarmonyPartyMemberConflict>> groupConflicts(List<HarmonyPartyMemberConflict> gxpConflicts) {
        Map<MemberConflict, List<HarmonyPartyMemberConflict>> conflictsByError = new HashMap<>();

        for (HarmonyPartyMemberConflict conflict : gxpConflicts) {

            try {
                // An unknown message throws IllegalArgumentException, which is passed to
                // ExceptionHandler, and that conflict is skipped. A null message makes valueOf
                // throw NullPointerException, which this catch does not handle.
                MemberConflict memberConflictKey = MemberConflict.valueOf(conflict.getMessage());

                // Only the first conflict of each type filters the whole list. Later ones of the
                // same type find the key already present and are skipped. The stored lists are
                // Guava immutable lists.
                if (!conflictsByError.keySet().contains(memberConflictKey)) {
                    List<HarmonyPartyMemberConflict> filteredConflictList = FluentIterable.from(gxpConflicts).filter(filterByConflictType(memberConflictKey)).toList();
                    conflictsByError.put(memberConflictKey, filteredConflictList);
                }

            } catch (IllegalArgumentException illegalArgumentException) {
                ExceptionHandler.illegalArgument(illegalArgumentException).handleException();
            }
        }
        return conflictsByError;
    }

    private static Predicate<HarmonyPartyMemberConflict> filterByConflictType(final MemberConflict memberConflictKey) {
        return new Predicate<HarmonyPartyMemberConflict>() {
            @Override
            public boolean apply(HarmonyPartyMemberConflict input) {
                return memberConflictKey.name().equals(input.getMessage());
            }
        };
    }
}
