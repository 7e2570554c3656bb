/*
 * Bundles the party data for one active guest: party members, uncapped eligible guests, standard
 * and non-standard parties, assets keyed by string, and guest conflicts, all fixed at
 * construction.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AllPartyMembers implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private final String activeGuestXid;
    private final List<PartyMember> partyMembers;
    private final List<PartyMember> uncappedEligibleGuests;
    private final List<StandardParty> standardParties;
    private final List<NonStandardParty> nonStandardParties;
    private final Map<String, Asset> assets;
    private final List<GuestConflicts> guestConflicts;

    /**
     * Stores the given references without copying or null checks. Getters return the same lists
     * and map the caller passed, including null, and later changes made through those references
     * show up here.
     */
    public AllPartyMembers(String activeGuestXid, List<PartyMember> partyMembers,
            List<PartyMember> uncappedEligibleGuests, List<StandardParty> standardParties,
            List<NonStandardParty> nonStandardParties, Map<String, Asset> assets, List<GuestConflicts> guestConflicts) {
        this.activeGuestXid = activeGuestXid;
        this.partyMembers = partyMembers;
        this.uncappedEligibleGuests = uncappedEligibleGuests;
        this.standardParties = standardParties;
        this.nonStandardParties = nonStandardParties;
        this.assets = assets;
        this.guestConflicts = guestConflicts;
    }

    public String getActiveGuestXid() {
        return activeGuestXid;
    }

    public List<PartyMember> getPartyMembers() {
        return partyMembers;
    }

    public List<PartyMember> getUncappedEligibleGuests() {
        return uncappedEligibleGuests;
    }

    public List<StandardParty> getStandardParties() {
        return standardParties;
    }

    public List<NonStandardParty> getNonStandardParties() {
        return nonStandardParties;
    }

    public Map<String, Asset> getAssets() {
        return assets;
    }

    public List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }
}
