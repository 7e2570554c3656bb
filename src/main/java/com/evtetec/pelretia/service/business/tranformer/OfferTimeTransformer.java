/*
 * Converts offer sets into OfferTime values, one per set, using only the first offer in each set.
 * Null conflict and schedule lists become empty lists, and a missing lock flag counts as locked.
 * The location id is built with ExperienceTransformer's id helpers, so it uses the same format as
 * the experience's location db id.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.OfferResponse;
import com.evtetec.pelretia.service.business.model.OfferSetResponse;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.ImpactedScheduleItem;
import com.evtetec.pelretia.service.model.OfferTime;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

public final class OfferTimeTransformer {

  /**
   * Null input gives an empty list; otherwise the result is an immutable list in input order,
   * built eagerly so errors surface here.
   */
  public static List<OfferTime> transformOfferSetResponse(List<OfferSetResponse> offerSetResponseList) {
    return offerSetResponseList != null
            ? FluentIterable.from(offerSetResponseList).transform(getTransformOfferSetResponseFunction()).toList()
            : Collections.<OfferTime> emptyList();
  }

  public static Function<OfferSetResponse, OfferTime>
          getTransformOfferSetResponseFunction() {
    return new Function<OfferSetResponse, OfferTime>() {
      @Override
      public OfferTime apply(OfferSetResponse offerSetResponse) {
        OfferTime offerTime;
        // Requires a non-null, non-empty offers list; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        OfferResponse offerResponse = offerSetResponse.getOffers().get(0);
        // Fresh empty lists mean OfferTime never receives null for conflicts or impacted items.
        List<GuestConflicts> guestConflicts = offerResponse.getGuestConflicts() != null ? offerResponse.getGuestConflicts() : Lists.<GuestConflicts>newArrayList();
        List<ImpactedScheduleItem> impactedScheduleItems = offerResponse.getImpactedScheduleItems() != null ? offerResponse.getImpactedScheduleItems() : Lists.<ImpactedScheduleItem>newArrayList();
        Boolean isLocked = offerSetResponse.isLocked();
        String locationIdDbId = ExperienceTransformer.createDbId(offerResponse.getFacilityId(), offerResponse.getFacilityType());
        // Example: facility "F1" with location "F1" keeps "F1;entityType=<type>;destination=shdr",
        // while location "V2" gives "V2;entityType=viewing-area".
        String dbLocationId = ExperienceTransformer.createLocationDbId(offerResponse.getFacilityId(), offerResponse.getLocationId(), locationIdDbId);

        // The lock argument is true when isLocked is null or true, and false only for an explicit
        // false.
        offerTime = new OfferTime(offerSetResponse.getId(),
                                  offerResponse.getStartDateTime(),
                                  offerResponse.getEndDateTime(),
                                  offerResponse.getShowStartTime(),
                                  offerResponse.getShowEndTime(),
                                  isLocked == null || isLocked,
                                  guestConflicts,
                                  impactedScheduleItems,
                                  dbLocationId);
        return offerTime;
      }
    };
  }
}
