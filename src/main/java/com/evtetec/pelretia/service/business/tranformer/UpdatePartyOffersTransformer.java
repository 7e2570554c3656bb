/*
 * Reduces an offer search result to one UpdatePartyOffers holding the request id, one experience
 * offer set and the asset map. Groups are tried in order, and the first whose experiences convert
 * to a non-empty list wins. Only the first entry of that list is kept.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.ExperienceGroupResponse;
import com.evtetec.pelretia.service.business.model.TimeAndExperienceOffersResponse;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.UpdatePartyOffers;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class UpdatePartyOffersTransformer {

  public static UpdatePartyOffers transformTimeAndExperienceOfferResponse(
          TimeAndExperienceOffersResponse timeAndExperienceOffersResponse
  ) throws IOException {
    List<ExperienceOfferSets> experienceOfferSets = null;

    // Should return single Experience/Offer set
    if (timeAndExperienceOffersResponse.getExperienceGroups() != null) {
      Iterator<ExperienceGroupResponse> it = timeAndExperienceOffersResponse.getExperienceGroups().iterator();
      // The loop stops at the first non-empty result, so later groups are never converted and
      // their offers are never checked.
      while(experienceOfferSets == null && it.hasNext()) {
        List<ExperienceOfferSets> results = ExperienceOfferSetsTransformer.transformExperiencesOffersResponse(
          it.next().getExperiences());
        if (!results.isEmpty()) {
          experienceOfferSets = results;
        }
      }
    }

    // No groups, or only null or empty experience lists, end here with IOException; an invalid
    // offer in an earlier group has already thrown IllegalArgumentException.
    if (experienceOfferSets == null) {
      throw new IOException("Experience was not returned");
    }

    return new UpdatePartyOffers(timeAndExperienceOffersResponse.getRequestId(), experienceOfferSets.get(0), timeAndExperienceOffersResponse.getAssets());
  }
}
