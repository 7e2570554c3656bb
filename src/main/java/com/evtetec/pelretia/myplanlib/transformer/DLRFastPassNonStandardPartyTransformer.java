/*
 * Turns the server's non-standard FastPass entitlement responses into party models. Each response
 * goes through one Function that fills a DLRFastPassNonStandardPartyModel.Builder in a fixed
 * sequence. ExperienceTransformer converts the experiences, and the FacilityDAO supplies a
 * facility for each experience. DLRFastPassNonStandardEntitlementTransformer builds the guest
 * entitlements against the shared member map, and the operational dates are derived last. The
 * built models then pass through the model's own filter before they are collected into a list.
 */
package com.evtetec.pelretia.myplanlib.transformer;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlementResponse;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember;
import com.evtetec.pelretia.myplanlib.models.Experience;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DLRFastPassNonStandardPartyTransformer {

    public static List<DLRFastPassNonStandardPartyModel> transformNonStandardEntitlements(
            List<DLRFastPassNonStandardEntitlementResponse> response,
            Map<String, DLRFastPassPartyMember> partyMembersMap, Time time, FacilityDAO facilityDAO) {

        // A null response list yields an empty list rather than an error, while a null element
        // inside the list fails the precondition in the function.
        if (response != null) {
            return FluentIterable.from(response)
                    .transform(getTransformNonStandardEntitlementFunction(partyMembersMap, time, facilityDAO))
                    .filter(DLRFastPassNonStandardPartyModel.filterEntitlementWithoutExperiences())
                    .toList();
        } else {
            return Collections.emptyList();
        }

    }

    private static Function<DLRFastPassNonStandardEntitlementResponse, DLRFastPassNonStandardPartyModel>
    getTransformNonStandardEntitlementFunction(final Map<String, DLRFastPassPartyMember> partyMembersMap, final Time time,
                                               final FacilityDAO facilityDAO) {
        return new Function<DLRFastPassNonStandardEntitlementResponse, DLRFastPassNonStandardPartyModel>() {
            @Override
            public DLRFastPassNonStandardPartyModel apply(DLRFastPassNonStandardEntitlementResponse response) {

                Preconditions.checkNotNull(response, "The server returns null inside a list");


                DLRFastPassNonStandardPartyModel.Builder nonStandardPartyBuilder =
                        new DLRFastPassNonStandardPartyModel.Builder(response.getEntitlementType(),
                                response.getStartDateTime(), response.getEndDateTime());

                List<Experience> experiences = ExperienceTransformer.transformExperience(FluentIterable
                        .from(response.getExperiences()).toList());
                nonStandardPartyBuilder.withExperiences(experiences);

                // Builds one Optional per experience, in the same order as the experiences list,
                // so positions in the two lists line up. An Optional is absent when the DAO finds
                // nothing for that experience's facility db id.
                nonStandardPartyBuilder.withFacilities(FluentIterable.from(experiences).transform(new Function<Experience, Optional<Facility>>(){
                    @Override
                    public Optional<Facility> apply(Experience input) {
                        return Optional.fromNullable(facilityDAO.findWithId(input.getFacilityDbId()));
                    }
                }).toList());

                nonStandardPartyBuilder.withTime(time);


                nonStandardPartyBuilder.withReason(response.getReason());
                nonStandardPartyBuilder.withShowTime(response.getShowTime());
                nonStandardPartyBuilder.setRedeemable(response.isRedeemable());
                nonStandardPartyBuilder.withUsesAllowed(response.getUsesAllowed());
                // Every response in one call shares partyMembersMap, so canRedeem values written
                // into its members carry across responses.
                nonStandardPartyBuilder.withNonStandardEntitlements(
                        DLRFastPassNonStandardEntitlementTransformer.transformNonStandardResponses(
                                response.getPartyGuests(), partyMembersMap));
                nonStandardPartyBuilder.setReturnDates(response.getReturnStartDate(), response.getReturnEndDate());
                nonStandardPartyBuilder.setIsDPA(response.isDPA());
                nonStandardPartyBuilder.setIsDPABundle(response.isDPABundle());
                nonStandardPartyBuilder.withStatus(response.getStatus());
                nonStandardPartyBuilder.withMyPlanOrderNumber(response.getMyPlanOrderNumber());
                nonStandardPartyBuilder.withMyPlanStatus(response.getMyPlanStatus());


                // The dates are computed from the raw response and time, not from the builder
                // fields set above.
                setOperationalDates(nonStandardPartyBuilder, response, time);
                return nonStandardPartyBuilder.build();
            }
        };
    }

    /**
     * Chooses the operational start and end strings, preferring the server's return dates and
     * otherwise formatting the entitlement's own date times with the service formatter from time.
     */
    private static void setOperationalDates(DLRFastPassNonStandardPartyModel.Builder builder,
                                            DLRFastPassNonStandardEntitlementResponse response, Time time) {

        SimpleDateFormat sdf = time.getServiceDateFormatter();

        // Start is returnStartDate when present. Otherwise it is startDateTime formatted, or the
        // trimmed current time if that is null, so a response with neither gives the trimmed
        // current time in service format.
        String startDateTime = response.getReturnStartDate() != null ? response.getReturnStartDate()
                : sdf.format(response.getStartDateTime() == null ? time.getNowTrimed() : response.getStartDateTime());

        String returnEndDate = response.getReturnEndDate();
        
        // End is returnEndDate when present, else the formatted endDateTime. If both are null it
        // stays null and is replaced by the start below, so a response with only a start date gets
        // equal start and end strings.
        if (response.getReturnEndDate() != null) {
        	returnEndDate = response.getReturnEndDate();
        } else if (response.getEndDateTime() != null) {
        	returnEndDate = sdf.format(response.getEndDateTime());
        }

        // Falls back to the start date when no end date is known
        String endDateTime = returnEndDate == null ? startDateTime : returnEndDate;

        builder.setOperationalDates(startDateTime, endDateTime);
    }
}
