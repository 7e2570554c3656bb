/*
 * Converts standard party responses into DLRFastPassStandardParty objects. Each party gets one
 * entitlement per party guest, an Experience built from its facility fields, and a Facility looked
 * up by a derived database id. Also exposes helper functions: a cast from StandardEntitlement to
 * the DLR subtype, and a guest-to-entitlement mapping.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.transformer;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRStandardEntitlement;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyGuestResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassStandardParty;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassStandardPartyResponse;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.service.business.tranformer.ExperienceTransformer;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.PartyMember;
import com.evtetec.pelretia.service.model.StandardEntitlement;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class DLRStandardPartyTransformer {

    /**
     * A null input list yields an empty list. Otherwise the output is an immutable list in input
     * order, one party per response.
     */
    public static List<DLRFastPassStandardParty> transformStandardParties(final List<DLRFastPassStandardPartyResponse> standardPartiesResponse, FacilityDAO facilityDAO) {
        return standardPartiesResponse != null ? FluentIterable.from(standardPartiesResponse)
                .transform(getTransformStandardPartyFunction(facilityDAO))
                        .toList() : Collections.<DLRFastPassStandardParty>emptyList();
    }

    public static Function<DLRFastPassStandardPartyResponse, DLRFastPassStandardParty> getTransformStandardPartyFunction(final FacilityDAO facilityDAO) {
        return new Function<DLRFastPassStandardPartyResponse, DLRFastPassStandardParty>() {
            @Override
            public DLRFastPassStandardParty apply(DLRFastPassStandardPartyResponse input) {
                Preconditions.checkNotNull(input, "The server returns null inside a list");
                // input.getPartyGuests() must be non-null. Entitlements keep the order of the
                // party guests.
                ImmutableList<StandardEntitlement> entitlements = FluentIterable.from(input.getPartyGuests()).transform(getTransformStandardEntitlementFunction()).toList();
                Experience experience = transformExperience(input);
                // The lookup uses the composite id built by createDbId, so a facility is found
                // only if the DAO stores it under that exact string form.
                Facility facility = facilityDAO.findWithId(experience.getFacilityDbId());
                DLRFastPassStandardParty party = new DLRFastPassStandardParty(entitlements, experience, input.getParkId(),
                        input.getOperationalDate(), input.getShowTime(), input.getShowStartTime(),
                        input.getShowEndTime(), input.getStartDateTime(), input.getEndDateTime(), input.isBonus(), input.getIsRedeemable(), facility);
                return party;
            }
        };
    }

    /**
     * The returned function performs an unchecked cast. Any input that is not a
     * DLRStandardEntitlement throws ClassCastException when the function is applied.
     */
    public static Function<StandardEntitlement, DLRStandardEntitlement> getTransformStandardEntitlementToDLRStandardEntitlementFunction() {
        return new Function<StandardEntitlement, DLRStandardEntitlement>() {
            @Override
            public DLRStandardEntitlement apply(StandardEntitlement input) {
                return (DLRStandardEntitlement) input;
            }
        };
    }

    public static Function<DLRFastPassPartyGuestResponse, StandardEntitlement> getTransformStandardEntitlementFunction() {
        return new Function<DLRFastPassPartyGuestResponse, StandardEntitlement>() {
            @Override
            public StandardEntitlement apply(DLRFastPassPartyGuestResponse input) {
                Preconditions.checkNotNull(input, "The server returns null inside a list");
                PartyMember partyMember = new PartyMember(input.getGuestId());
                // Each call creates a new PartyMember holding only the guest id; no existing party
                // data is attached. The entitlement is always created as a DLRStandardEntitlement,
                // which keeps later casts by the function above valid.
                StandardEntitlement entitlement = new DLRStandardEntitlement(input.getEntitlementId(), partyMember, input.getStatus(), input.isCanModify(), input.isCanCancel(), input.canRedeem);
                return entitlement;
            }
        };
    }

    private static Experience transformExperience(DLRFastPassStandardPartyResponse partyResponse) {
        String facilityDbId = createDbId(partyResponse.getFacility(), partyResponse.getFacilityType());
        // The location id is derived from the facility id, location id and facility database id,
        // so createDbId must run first.
        String locationDbId = ExperienceTransformer.createLocationDbId(partyResponse.getFacility(), partyResponse.getLocationId(), facilityDbId);
        Experience experience = new Experience(partyResponse.getParkId(), partyResponse.getFacility(), partyResponse.getFacilityType(),
                partyResponse.getLocationId(), partyResponse.getLocationType(), facilityDbId, locationDbId);
        return experience;
    }

    private static String createDbId(String databaseId, String databaseType) {
        // For example, databaseId "A" and databaseType "B" produce
        // "A;entityType=B;destination=shdr". Null arguments are formatted as the text "null".
        return String.format("%s;entityType=%s;destination=shdr", databaseId, databaseType);
    }

}
