/*
 * Serializable response carrying the active guest XID, standard and non-standard entitlement
 * responses and party members, plus an optional set of all party members. The constructor takes
 * the first four, and the fifth is set separately. The entitlement getters replace null lists with
 * empty ones on first call; the party member getter does not.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * SHDRFastPassMyPlansInfoResponse
 */
public class SHDRFastPassMyPlansInfoResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized forms readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 49151969L;

    private final String activeGuestXid;

    private List<DLRFastPassStandardPartyResponse> entitlements;

    private List<DLRFastPassNonStandardEntitlementResponse> nonStandards;

    private final List<DLRFastPassPartyMember> partyMembers;

    private DLRFastPassAllPartyMembers allPartyMembers;

    /**
     * allPartyMembers is not set here and stays null until setAllPartyMembers is called.
     */
    public SHDRFastPassMyPlansInfoResponse(String activeGuestXid,
            List<DLRFastPassStandardPartyResponse> entitlements, List<DLRFastPassNonStandardEntitlementResponse>
            nonStandards, List<DLRFastPassPartyMember> partyMembers) {
        this.activeGuestXid = activeGuestXid;
        this.entitlements = entitlements;
        this.nonStandards = nonStandards;
        this.partyMembers = partyMembers;
    }

    /**
     * @return the activeGuestXid
     */
    public String getActiveGuestXid() {
        return activeGuestXid;
    }

    /**
     * On first call with a null list, stores and returns a new empty list, so even a getter
     * changes the object's state.
     */
    public List<DLRFastPassStandardPartyResponse> getEntitlements() {
        if (entitlements == null) {
            entitlements = Lists.newArrayList();
        }
        return entitlements;
    }

    public List<DLRFastPassNonStandardEntitlementResponse> getNonStandards() {
        if (nonStandards == null) {
            nonStandards = Lists.newArrayList();
        }
        return nonStandards;
    }

    /**
     * Has no empty-list fallback and returns null when null was given to the constructor.
     */
    public List<DLRFastPassPartyMember> getPartyMembers() {
        return partyMembers;
    }

    /**
     * @return the allPartyMembers
     */
    public DLRFastPassAllPartyMembers getAllPartyMembers() {
        return allPartyMembers;
    }

    /**
     * @param allPartyMembers the allPartyMembers to set
     */
    public void setAllPartyMembers(DLRFastPassAllPartyMembers allPartyMembers) {
        this.allPartyMembers = allPartyMembers;
    }
}
