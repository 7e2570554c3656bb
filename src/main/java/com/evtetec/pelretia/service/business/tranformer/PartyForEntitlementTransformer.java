/*
 * Converts a PartyForEntitlementResponse into a PartyForEntitlement holding the member list, its
 * one standard party resolved against the members, guest conflicts and assets. The single-party
 * check runs first; members are then indexed by id, since the standard party transform looks
 * guests up in that index. Null conflicts and assets become empty collections.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.PartyForEntitlementResponse;
import com.evtetec.pelretia.service.business.model.StandardPartyResponse;
import com.evtetec.pelretia.service.model.Asset;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.PartyForEntitlement;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class PartyForEntitlementTransformer {

    private PartyForEntitlementTransformer() {
    }

    /**
     * @param fpResponse
     *            the {@link PartyForEntitlementResponse} to be transform
     * @return the {@link PartyForEntitlement}
     */
    public static PartyForEntitlement transformPartyForEntitlementResponse(PartyForEntitlementResponse fpResponse) throws IOException {
        // An empty list and a list with two or more parties both throw IOException; only exactly
        // one passes.
        if(fpResponse.getStandardParties() == null || fpResponse.getStandardParties().size() != 1){
            throw new IOException("PartyForEntitlementResponse#standardParties size should not be bigger than 1.");
        }
        List<PartyMember> partyMembers = fpResponse.getPartyMembers();
        // Duplicate member ids make uniqueIndex throw IllegalArgumentException; a null member
        // fails the key function's null check.
        Map<String, PartyMember> partyMembersMap = Maps.uniqueIndex(partyMembers,
                PartyMemberTransformer.getKeysForPartyMembersFunction());
                
        List<GuestConflicts> guestConflicts = fpResponse.getGuestConflicts() != null ? fpResponse.getGuestConflicts() : Lists.<GuestConflicts>newArrayList();
        
        Function<StandardPartyResponse, StandardParty> transformStandardParties = StandardPartyTransformer
                .getTransformStandardPartyFunction(partyMembersMap);

        StandardParty standardParty = transformStandardParties.apply(fpResponse.getStandardParties().get(0));

        Map<String, Asset> assets = fpResponse.getAssets() != null ? fpResponse.getAssets() : Maps.<String, Asset> newHashMap();
        // The member list is passed as received; the map built above serves only to resolve
        // guests.
        return new PartyForEntitlement(partyMembers, standardParty, guestConflicts, assets);
    }

}
