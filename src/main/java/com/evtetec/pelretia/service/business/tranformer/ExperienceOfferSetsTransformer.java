/*
 * Converts offered-experience responses into ExperienceOfferSets, pairing an Experience from
 * ExperienceTransformer with offer times from OfferTimeTransformer. Each response is checked
 * first. A response whose first offer set does not hold exactly one offer throws
 * IllegalArgumentException, and because the list is built eagerly, that exception aborts the whole
 * conversion.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.ExperiencesOffersResponse;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.ExperienceOfferSets;
import com.evtetec.pelretia.service.model.OfferTime;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class ExperienceOfferSetsTransformer {

  /**
   * A null list gives an empty list; otherwise the result is an immutable list in input order.
   */
  public static List<ExperienceOfferSets> transformExperiencesOffersResponse(
      List<ExperiencesOffersResponse> experiencesOffersResponseList) throws IOException {
    return experiencesOffersResponseList != null
        ? FluentIterable.from(experiencesOffersResponseList).transform
            (getTransformExperiencesOffersResponseFunction()).toList()
        : Collections.<ExperienceOfferSets> emptyList();
  }

  private static Function<ExperiencesOffersResponse, ExperienceOfferSets>
      getTransformExperiencesOffersResponseFunction() {
    return new Function<ExperiencesOffersResponse, ExperienceOfferSets>() {
      @Override
      public ExperienceOfferSets apply(ExperiencesOffersResponse experienceOffersResponse) {

        // After this check, a non-empty offer set list has a non-null first offers list, which
        // ExperienceTransformer relies on.
        if (!validResponse(experienceOffersResponse)) {
          throw new IllegalArgumentException();
        }

        Experience experience = ExperienceTransformer.transformExperience(experienceOffersResponse,
            experienceOffersResponse.getStatus());

        List<OfferTime> offerTimes = OfferTimeTransformer.transformOfferSetResponse
            (experienceOffersResponse.getOffersets());

        return new ExperienceOfferSets(experience, offerTimes);
      }
    };
  }

    /**
     * True when offer sets are null or empty, or when the first set has exactly one offer. For
     * example, a first set with 2 offers gives false. Only the first set is checked.
     */
    private static boolean validResponse(ExperiencesOffersResponse experienceOffersResponse){
        return experienceOffersResponse.getOffersets() == null ||  experienceOffersResponse.getOffersets().isEmpty() || (experienceOffersResponse.getOffersets().get(0).getOffers() != null &&  experienceOffersResponse.getOffersets().get(0).getOffers().size() == 1);
    }
}
