/*
 * Holds a party response for a single entitlement: party members, guest conflicts, standard
 * parties read from the JSON key "entitlements", and assets. Fields are final and getters return
 * the stored references. PartyForEntitlementTransformer accepts it only when standardParties holds
 * exactly one entry, and it replaces null conflicts or assets with empty collections.
 */
package com.evtetec.pelretia.service.business.model;

import com.evtetec.pelretia.service.model.Asset;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.PartyMember;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PartyForEntitlementResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Ids must be unique and entries non-null, since the transformer indexes this list by id with
     * Maps.uniqueIndex.
     */
    private final List<PartyMember>         partyMembers;
    private final List<GuestConflicts>      guestConflicts;
    @SerializedName("entitlements")
    private final List<StandardPartyResponse> standardParties;
    private final Map<String, Asset>        assets;

    public PartyForEntitlementResponse(List<PartyMember> partyMembers, List<GuestConflicts> guestConflicts,
            List<StandardPartyResponse> standardParties, Map<String, Asset> assets) {
        this.partyMembers = partyMembers;
        this.guestConflicts = guestConflicts;
        this.standardParties = standardParties;
        this.assets = assets;
    }

    /**
     * @return the partyMembers
     */
    public List<PartyMember> getPartyMembers() {
        return partyMembers;
    }

    public List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }

    /**
     * @return the standardParties, can be null.
     */
    public List<StandardPartyResponse> getStandardParties() {
        return standardParties;
    }

    /**
     * @return the map containing all the assets from the request
     */
    public Map<String, Asset> getAssets() {
        return assets;
    }

}
