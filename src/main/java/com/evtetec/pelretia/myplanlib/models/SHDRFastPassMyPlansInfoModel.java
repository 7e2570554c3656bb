/*
 * Mutable plan model that turns raw standard and non-standard entitlement responses into the
 * models used by the plan screens. Standard entitlements are converted by a transformer with a
 * FacilityDAO. Non-standard ones need the party members, looked up by ID, so setPartyMembers must
 * run before setNonStandards. Getters create empty lists on first use so callers never get null.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.myplanlib.transformer.DLRFastPassNonStandardPartyTransformer;
import com.evtetec.pelretia.myplanlib.transformer.DLRStandardPartyTransformer;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * SHDRFastPassMyPlansInfoModel
 */
public class SHDRFastPassMyPlansInfoModel {

    private List<DLRFastPassPartyMember> partyMembers;

    private String activeGuestXid;

    private List<DLRFastPassNonStandardPartyModel> nonStandards;

    private List<DLRFastPassStandardParty> entitlements;

    private SHDRFastPassMyPlansInfoResponse myPlansInfoResponse;

    /**
     * Keys members by ID for the lookup map built in setNonStandards.
     */
    public static final Function<DLRFastPassPartyMember, String> transformToPartyMemberFunction = new Function<DLRFastPassPartyMember, String>() {
        @Override
        public String apply(DLRFastPassPartyMember input) {
            return input.getId();
        }
    };

    public void setActiveGuestXid(String xid) {
        activeGuestXid = xid;
    }

    public void setMyPlansInfoResponse(SHDRFastPassMyPlansInfoResponse myPlansInfoResponse) {
        this.myPlansInfoResponse = myPlansInfoResponse;
    }

    /**
     * @return the entitlements
     */
    public List<DLRFastPassStandardParty> getEntitlements() {
        // Creates and stores an empty list when none was set, so later calls return that same
        // list.
        if (entitlements == null) {
            entitlements = Lists.newArrayList();
        }
        return entitlements;
    }

    public void setEntitlements(List<DLRFastPassStandardPartyResponse> standardEntitlements,
            FacilityDAO facilityDAO) {
        // Replaces any existing list with the transformer's output for these responses.
        this.entitlements = DLRStandardPartyTransformer.transformStandardParties(standardEntitlements, facilityDAO);
    }

    public List<DLRFastPassNonStandardPartyModel> getNonStandards() {
        if (nonStandards == null) {
            nonStandards = Lists.newArrayList();
        }
        return nonStandards;
    }

    /**
     * Does nothing when party members are not set, leaving the earlier non-standard list in place;
     * call setPartyMembers first.
     */
    public void setNonStandards(List<DLRFastPassNonStandardEntitlementResponse> nonStandardEntitlements, Time now,
            FacilityDAO facilityDAO) {
        if (partyMembers != null) {
            // Builds an ID-to-member map; two members with the same ID make this throw, as does a
            // member whose ID is null.
            final Map<String, DLRFastPassPartyMember> partyMemberMap = Maps.uniqueIndex(partyMembers,
                    transformToPartyMemberFunction);

            this.nonStandards = DLRFastPassNonStandardPartyTransformer.transformNonStandardEntitlements(
                    nonStandardEntitlements, partyMemberMap, now, facilityDAO);
        }
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setPartyMembers(List<DLRFastPassPartyMember> partyMembers) {
        this.partyMembers = partyMembers;
    }

}
