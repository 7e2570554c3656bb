/*
 * Converts non-standard entitlement responses into DLRFastPassNonStandardPartyModel objects. For
 * each response it builds experiences, resolves one optional facility per experience, and links
 * party guests to members from the shared map. It also derives a start and end operational date.
 * Entries the model's filter rejects are dropped after conversion.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.transformer;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardEntitlementResponse;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyModel;
import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.service.business.tranformer.ExperienceTransformer;
import com.evtetec.pelretia.service.model.Experience;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DLRFastPassNonStandardPartyTransformer {

    public static List<DLRFastPassNonStandardPartyModel> transformNonStandardEntitlements(List<DLRFastPassNonStandardEntitlementResponse> nonStandardEntitlementsResponse, final Map<String, DLRFastPassPartyMember> partyMembersMap, final Time time, FacilityDAO facilityDAO) {
        // A null response list yields an empty list. Otherwise every element is transformed first
        // and only then filtered with the model's filterEntitlementWithoutExperiences predicate,
        // so the output can be shorter than the input.
        return nonStandardEntitlementsResponse != null ? FluentIterable.from(nonStandardEntitlementsResponse)
                .transform(getTransformNonStandardEntitlementFunction(partyMembersMap, time, facilityDAO))
                .filter(DLRFastPassNonStandardPartyModel.filterEntitlementWithoutExperiences())
                .toList() : Collections.<DLRFastPassNonStandardPartyModel>emptyList();
    }

    private static Function<DLRFastPassNonStandardEntitlementResponse, DLRFastPassNonStandardPartyModel> getTransformNonStandardEntitlementFunction(final Map<String, DLRFastPassPartyMember> partyMembersMap, final Time time, final FacilityDAO facilityDAO) {
        return new Function<DLRFastPassNonStandardEntitlementResponse, DLRFastPassNonStandardPartyModel>() {
            @Override
            public DLRFastPassNonStandardPartyModel apply(final DLRFastPassNonStandardEntitlementResponse input) {
                // Rejects a null element with a NullPointerException carrying this message, before
                // any field of the element is read.
                Preconditions.checkNotNull(input, "The server returns null inside a list");
                DLRFastPassNonStandardPartyModel.Builder builder = new DLRFastPassNonStandardPartyModel.Builder(input.getEntitlementType(), input.getStartDateTime(), input.getEndDateTime());
                // input.getExperiences() must be non-null, since FluentIterable.from requires a
                // non-null iterable.
                List<Experience> experiences = ExperienceTransformer.transformExperience(
                        FluentIterable.from(input.getExperiences()).toList());
                builder.withExperiences(experiences);
                // The facilities list lines up index for index with experiences. A facility the
                // DAO cannot find becomes Optional.absent() rather than null, so the immutable
                // list built by toList accepts it.
                builder.withFacilities(FluentIterable.from(experiences)
                        .transform(new Function<Experience, Optional<Facility>>() {
                            @Override
                            public Optional<Facility> apply(Experience input) {
                                return Optional.<Facility>fromNullable(facilityDAO.findWithId(input.getFacilityDbId()));
                            }
                        })
                        .toList());
                builder.withTime(time);
                builder.withReason(input.getReason());
                builder.withShowTime(input.getShowTime());
                builder.setRedeemable(input.isRedeemable());
                builder.withUsesAllowed(input.getUsesAllowed());
                // Guest ids are resolved through the same partyMembersMap for every entitlement,
                // so member objects are shared across the whole result.
                builder.withNonStandardEntitlements(DLRFastPassNonStandardEntitlementTransformer.transformNonStandardResponses(input.getPartyGuests(), partyMembersMap));
                builder.setReturnDates(input.getReturnStartDate(), input.getReturnEndDate());
                builder.setIsDPA(input.isDPA());
                builder.setIsDPABundle(input.isDPABundle());
                setOperationalDates(builder, input, time);

                return builder.build();
            }
        };
    }

    /**
     * The start date comes from the first available source: the return start date as given, else
     * the formatted start time, else the current trimmed time formatted. The end date comes from
     * the return end date, else the formatted end time. If neither exists, the end falls back to
     * the start. For example, with no return dates, a start time S and no end time, both dates
     * become format(S).
     */
    private static void setOperationalDates(DLRFastPassNonStandardPartyModel.Builder builder, DLRFastPassNonStandardEntitlementResponse response, Time time){
        String startOperationalDate;
        String tentativeEndOperationalDate;
        // Both formatted dates use the service date formatter from Time, while return dates are
        // passed on as the raw strings from the response.
        SimpleDateFormat timeFormatter = time.getServiceDateFormatter();

        if (response.getReturnStartDate() != null){
            startOperationalDate = response.getReturnStartDate();
        } else if (response.getStartDateTime() != null){
            startOperationalDate = timeFormatter.format(response.getStartDateTime());
        } else {
            startOperationalDate = timeFormatter.format(time.getNowTrimed());
        }

        if (response.getReturnEndDate() != null){
            tentativeEndOperationalDate = response.getReturnEndDate();
        } else if (response.getEndDateTime() != null){
            tentativeEndOperationalDate = timeFormatter.format(response.getEndDateTime());
        } else {
            tentativeEndOperationalDate = null;
        }

        builder.setOperationalDates(startOperationalDate, tentativeEndOperationalDate != null ? tentativeEndOperationalDate : startOperationalDate);
    }
}
