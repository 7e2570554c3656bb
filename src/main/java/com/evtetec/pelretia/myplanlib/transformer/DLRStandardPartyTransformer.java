/*
 * Maps the server's standard FastPass party responses into DLRFastPassStandardParty objects. The
 * guest list of each party response becomes DLRStandardEntitlement values. Its flat facility and
 * location fields are assembled into one Experience, and its facility is looked up through the
 * FacilityDAO by that experience's facility db id. The mapping Functions are public so callers can
 * reuse the party and entitlement mappings on their own. One of them narrows the produced
 * entitlements back to DLRStandardEntitlement.
 */
package com.evtetec.pelretia.myplanlib.transformer;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyGuestResponse;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardParty;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassStandardPartyResponse;
import com.evtetec.pelretia.myplanlib.models.DLRStandardEntitlement;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.evtetec.pelretia.myplanlib.models.PartyMember;
import com.evtetec.pelretia.myplanlib.models.StandardEntitlement;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class DLRStandardPartyTransformer {

    public DLRStandardPartyTransformer() {
    }

    public static List<DLRFastPassStandardParty> transformStandardParties(List<DLRFastPassStandardPartyResponse>
    dlrFastPassStandardPartyResponses, FacilityDAO facilityDAO) {
        // A null response list gives an empty list, while null elements instead fail the
        // precondition inside the party function.
        if (dlrFastPassStandardPartyResponses != null) {
            return FluentIterable.from(dlrFastPassStandardPartyResponses)
                    .transform(getTransformStandardPartyFunction(facilityDAO))
                    .toList();
        } else {
            return Collections.emptyList();
        }
    }

    public static Function<DLRFastPassStandardPartyResponse, DLRFastPassStandardParty> getTransformStandardPartyFunction(final FacilityDAO facilityDAO) {
        return new Function<DLRFastPassStandardPartyResponse, DLRFastPassStandardParty>() {
            @Override
            public DLRFastPassStandardParty apply(DLRFastPassStandardPartyResponse response) {

                Preconditions.checkNotNull(response, "The server returns null inside a list");

                // Each guest response becomes one entitlement, in guest-list order. Each
                // entitlement carries a new PartyMember built only from the guest id rather than a
                // member taken from any map.
                ImmutableList<StandardEntitlement> standardEntitlements = FluentIterable.from(response.getPartyGuests())
                        .transform(getTransformStandardEntitlementFunction())
                        .toList();

                Experience experience = transformExperience(response);
                // The facility is whatever the DAO returns for the derived id and goes straight
                // into the party, so it is null whenever the DAO returns null.
                Facility facility = facilityDAO.findWithId(experience.getFacilityDbId());

                DLRFastPassStandardParty dlrFastPassStandardParty = new DLRFastPassStandardParty(standardEntitlements,
                        experience, response.getParkId(), response.getOperationalDate(), response.getShowTime(),
                response.getShowStartTime(), response.getShowEndTime(), response.getStartDateTime(), response
                        .getEndDateTime(), response.isBonus(), response.getIsRedeemable(),
                                facility, response.getMyPlanOrderNumber(), response.getMyPlanStatus());

                return dlrFastPassStandardParty;
            }
        };
    }

    /**
     * The cast holds for entitlements produced by getTransformStandardEntitlementFunction, which
     * always builds DLRStandardEntitlement. Any other StandardEntitlement subtype raises
     * ClassCastException.
     */
    public static Function<StandardEntitlement, DLRStandardEntitlement> getTransformStandardEntitlementToDLRStandardEntitlementFunction() {
        return new Function<StandardEntitlement, DLRStandardEntitlement>() {
            @Override
            public DLRStandardEntitlement apply(StandardEntitlement standardEntitlement) {
                return (DLRStandardEntitlement) standardEntitlement;
            }
        };

    }

    public static Function<DLRFastPassPartyGuestResponse, StandardEntitlement> getTransformStandardEntitlementFunction() {
        return new Function<DLRFastPassPartyGuestResponse, StandardEntitlement>() {
            @Override
            public StandardEntitlement apply(DLRFastPassPartyGuestResponse dlrFastPassGuestResponse) {

                Preconditions.checkNotNull(dlrFastPassGuestResponse, "The server returns null inside a list");

                return new DLRStandardEntitlement(dlrFastPassGuestResponse.getEntitlementId(),
                        new PartyMember(dlrFastPassGuestResponse.getGuestId()), dlrFastPassGuestResponse.getStatus(),
                        dlrFastPassGuestResponse.isCanModify(), dlrFastPassGuestResponse.isCanCancel(),
                        dlrFastPassGuestResponse.canRedeem);
            }
        };
    }

    /**
     * Builds the experience from the party's own fields and passes the location id as received.
     * locationDbId comes from createLocationDbId: facility F1 with location L2 gives
     * "L2;entityType=viewing-area", while location F1 gives the facility db id.
     */
    private static Experience transformExperience(DLRFastPassStandardPartyResponse response) {


        String facilityDbId = createDbId(response.getFacility(), response.getFacilityType());
        String locationDbId = ExperienceTransformer.createLocationDbId(response.getFacility(),
                response.getLocationId(), facilityDbId);

        return new Experience(response.getParkId(), response.getFacility(), response.getFacilityType(),
                response.getLocationId(), response.getLocationType(), facilityDbId, locationDbId);

    }


    /**
     * Produces the same string as ExperienceTransformer.createDbId, so facility F1 with type T
     * gives "F1;entityType=T;destination=shdr".
     */
    private static String createDbId(String facility, String type) {
        return String.format("%s;entityType=%s;destination=shdr", facility, type);
    }
}
