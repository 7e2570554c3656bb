/*
 * Converts an AllPartyMembersResponse into an AllPartyMembers. It first indexes the party members
 * by id, then resolves guest references in the standard parties, uncapped-eligible ids and
 * non-standard entitlements against that index, so the index has to exist before those three
 * calls. Null assets and guest conflicts become empty collections; the member list and active
 * guest id pass through unchanged.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.service.business.model.AllPartyMembersResponse;
import com.evtetec.pelretia.service.model.AllPartyMembers;
import com.evtetec.pelretia.service.model.Asset;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.NonStandardParty;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AllPartyMembersTransformer {

    private AllPartyMembersTransformer() {
    }

    /**
     * @param fpResponse
     *            the {@link AllPartyMembersResponse} to be transform
     * @param time
     *            the {@link Time} instance
     * @return the {@link AllPartyMembers}
     */
    public static AllPartyMembers transformAllPartyMembersResponse(AllPartyMembersResponse fpResponse, Time time)
            throws IOException {
        List<PartyMember> partyMembers = fpResponse.getPartyMembers();
        // Duplicate member ids make uniqueIndex throw IllegalArgumentException, and a null member
        // fails the key function's null check.
        Map<String, PartyMember> partyMembersMap = Maps.uniqueIndex(partyMembers,
                PartyMemberTransformer.getKeysForPartyMembersFunction());

        List<StandardParty> standardEntitlements = StandardPartyTransformer.transformStandardParties(
                fpResponse.getStandardParties(), partyMembersMap);
        // A null id list gives an empty list; an id missing from the map throws a RuntimeException
        // wrapping an IOException.
        List<PartyMember> uncappedEligibleGuests = PartyMemberTransformer.transformUnCappedEligibleGuests(
                fpResponse.getUncappedEligibleGuestXids(),
                partyMembersMap);
        // A null list gives an empty list; Time is needed to fill operational dates when return
        // dates are absent.
        List<NonStandardParty> nonStandardEntitlements = NonStandardPartyTransformer.transformNonStandardEntitlements(
                fpResponse.getNonStandardEntitlements(),
                partyMembersMap,
                time
                );
        Map<String, Asset> assets = fpResponse.getAssets() != null ? fpResponse.getAssets() : Maps.<String, Asset> newHashMap();

        // Store guest conflicts information
        List<GuestConflicts> guestConflicts = fpResponse.getGuestConflicts() != null ? fpResponse.getGuestConflicts() : new ArrayList<GuestConflicts>();

        return new AllPartyMembers(fpResponse.getActiveGuestXid(), partyMembers, uncappedEligibleGuests,
                standardEntitlements, nonStandardEntitlements, assets, guestConflicts);
    }

}
