/*
 * Holds the whole-party response: party members, the active guest id, uncapped-eligible guest ids,
 * standard and non-standard entitlements, assets keyed by string, and guest conflicts. Every field
 * is final and set once by the constructor, and each getter returns the same reference it was
 * given, with no copying. The Gson annotations map the JSON keys "nonStandards" and "entitlements"
 * onto fields with other names. AllPartyMembersTransformer reads it, indexing partyMembers by id
 * first and resolving guest references in the other lists against that index.
 */
package com.evtetec.pelretia.service.business.model;

import com.evtetec.pelretia.service.model.Asset;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.PartyMember;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class AllPartyMembersResponse {

    /**
     * The {@link PartyMember#getId()}
     */
    private final String activeGuestXid;

    /**
     * Ids must be unique and entries non-null, because the transformer indexes this list with
     * Maps.uniqueIndex, which rejects duplicate keys.
     */
    private final List<PartyMember> partyMembers;

    /**
     * Each id must match a party member's id; an unmatched id makes the transformer throw.
     */
    private final List<String>                            uncappedEligibleGuestXids;
    /**
     * Entitlements that are not standard ones
     */
    @SerializedName("nonStandards")
    private final List<NonStandardEntitlementResponse>    nonStandardEntitlements;
    /**
     * Standard entitlements of the party
     */
    @SerializedName("entitlements")
    private final List<StandardPartyResponse>             standardParties;
    /**
     * May be null; the transformer then uses an empty map.
     */
    private final Map<String, Asset>                      assets;
    /**
     * May be null; the transformer then uses an empty list.
     */
    private final List<GuestConflicts>                    guestConflicts;

    public AllPartyMembersResponse(String activeGuestXid, List<PartyMember> partyMembers,
            List<String> uncappedEligibleGuestXids, List<NonStandardEntitlementResponse> nonStandardEntitlements,
            List<StandardPartyResponse> standardParties, Map<String, Asset> assets,
            List<GuestConflicts> guestConflicts) {
        this.activeGuestXid = activeGuestXid;
        this.partyMembers = partyMembers;
        this.uncappedEligibleGuestXids = uncappedEligibleGuestXids;
        this.nonStandardEntitlements = nonStandardEntitlements;
        this.standardParties = standardParties;
        this.assets = assets;
        this.guestConflicts = guestConflicts;
    }

    public String getActiveGuestXid() {
        return activeGuestXid;
    }

    public List<PartyMember> getPartyMembers() {
        return partyMembers;
    }

    public List<NonStandardEntitlementResponse> getNonStandardEntitlements() {
        return nonStandardEntitlements;
    }

    public List<StandardPartyResponse> getStandardParties() {
        return standardParties;
    }

    public List<String> getUncappedEligibleGuestXids() {
        return uncappedEligibleGuestXids;
    }

    public Map<String, Asset> getAssets() {
        return assets;
    }

    public List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }

}
