/*
 * Converts server party responses into DLRFastPassStandardParty models. Each response has its
 * guests mapped to DLRStandardEntitlement objects and an Experience built from its facility and
 * location fields. A Facility is then fetched from the FacilityDAO by the experience's facility db
 * id. A null input list gives an empty list, while a null element or guest stops the conversion
 * with a NullPointerException. A separate function casts StandardEntitlement values back to
 * DLRStandardEntitlement.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassPartyGuestResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassStandardParty;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassStandardPartyResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRStandardEntitlement;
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

/**
 * Transform DLRFastPassStandardPartyResponse to DLRFastPassStandardParty
 */
public class DLRStandardPartyTransformer {

    /**
     * Only static members, so the class is never instantiated.
     */
    private DLRStandardPartyTransformer() {
    }

    public static List<DLRFastPassStandardParty> transformStandardParties(List<DLRFastPassStandardPartyResponse> parties, FacilityDAO facilityDAO) {
        // The transform is lazy until toList(), so every response is converted here in order, and
        // the first null element throws from this call.
        return parties != null ?
                FluentIterable.from(parties)
                        .transform(getTransformStandardPartyFunction(facilityDAO))
                        .toList()
                : Collections.<DLRFastPassStandardParty>emptyList();
    }

    public static Function<DLRFastPassStandardPartyResponse, DLRFastPassStandardParty> getTransformStandardPartyFunction(final FacilityDAO facilityDAO) {
        return new Function<DLRFastPassStandardPartyResponse, DLRFastPassStandardParty>() {
            public DLRFastPassStandardParty apply(DLRFastPassStandardPartyResponse response) {
                // Throws NullPointerException with this message for a null list entry.
                Preconditions.checkNotNull(response, "The server returns null inside a list");

                // Keeps guest order; FluentIterable.from rejects a null guest list with a
                // NullPointerException.
                ImmutableList<? extends StandardEntitlement> partyGuests = FluentIterable.from(response.getPartyGuests()).transform(getTransformStandardEntitlementFunction()).toList();
                Experience experience = transformExperience(response);
                // The lookup key is the facility db id built in transformExperience, e.g.
                // "123;entityType=Attraction;destination=shdr".
                Facility facility = facilityDAO.findWithId(experience.getFacilityDbId());

                // The redeemable flag comes from getIsRedeemable, which is true when any guest can
                // redeem.
                return new DLRFastPassStandardParty(partyGuests, experience, response.getParkId(), response.getOperationalDate(), response.getShowTime(), response.getShowStartTime(), response.getShowEndTime(), response.getStartDateTime(), response.getEndDateTime(), response.isBonus(), response.getIsRedeemable(), facility);
            }
        };
    }

    public static Function<StandardEntitlement, DLRStandardEntitlement> getTransformStandardEntitlementToDLRStandardEntitlementFunction() {
        return new Function<StandardEntitlement, DLRStandardEntitlement>() {
            public DLRStandardEntitlement apply(StandardEntitlement response) {
                // A ClassCastException occurs for any entitlement of another class; those made by
                // getTransformStandardEntitlementFunction always pass.
                return (DLRStandardEntitlement) response;
            }
        };
    }

    public static Function<DLRFastPassPartyGuestResponse, StandardEntitlement> getTransformStandardEntitlementFunction() {
        return new Function<DLRFastPassPartyGuestResponse, StandardEntitlement>() {
            public StandardEntitlement apply(DLRFastPassPartyGuestResponse response) {
                Preconditions.checkNotNull(response, "The server returns null inside a list");

                // The party member carries only the guest id.
                PartyMember partyMember = new PartyMember(response.getGuestId());
                // canRedeem is read straight from the public field of the guest response.
                return new DLRStandardEntitlement(response.getEntitlementId(), partyMember, response.getStatus(), response.isCanModify(), response.isCanCancel(), response.canRedeem);
            }
        };
    }

    private static Experience transformExperience(DLRFastPassStandardPartyResponse response) {
        // Builds the facility db id first because the location db id is derived from it.
        String facilityDbId = createDbId(response.getFacility(), response.getFacilityType());
        String locationDbId = ExperienceTransformer.createLocationDbId(response.getFacility(), response.getLocationId(), facilityDbId);
        return new Experience(response.getParkId(), response.getFacility(), response.getFacilityType(), response.getLocationId(), response.getLocationType(), facilityDbId, locationDbId);
    }

    private static String createDbId(String entityId, String entityType) {
        // With facility "123" and type "Attraction" this returns
        // "123;entityType=Attraction;destination=shdr"; a null argument is written as "null" by
        // %s.
        return String.format("%s;entityType=%s;destination=shdr", entityId, entityType);
    }

}
