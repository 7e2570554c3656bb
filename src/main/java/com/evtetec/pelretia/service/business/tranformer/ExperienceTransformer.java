/*
 * Builds Experience models from four response shapes: a booked party, an offered experience with
 * status, a list of experience responses, and a single offer. Each overload derives a db id from
 * id and type. It then derives a location db id, which is a viewing-area id when the location
 * differs from the experience id and is otherwise the db id itself. Park id is carried only where
 * the response has one, and only the offered-experience overload sets a status.
 */
package com.evtetec.pelretia.service.business.tranformer;

import com.evtetec.pelretia.service.business.model.ExperienceResponse;
import com.evtetec.pelretia.service.business.model.ExperiencesOffersResponse;
import com.evtetec.pelretia.service.business.model.OfferResponse;
import com.evtetec.pelretia.service.business.model.StandardPartyResponse;
import com.evtetec.pelretia.service.model.Experience;
import com.evtetec.pelretia.service.model.ExperienceStatus;

import java.util.ArrayList;
import java.util.List;

public final class ExperienceTransformer {
  /**
   * Facility serves as the experience id; park id comes straight from the response.
   */
  public static Experience transformExperience(StandardPartyResponse standardPartyResponse) {
    String dbId = createDbId(standardPartyResponse.getFacility(), standardPartyResponse.getFacilityType());
    String locationDbId = createLocationDbId(standardPartyResponse.getFacility(), standardPartyResponse.getLocationId(), dbId);
    return new Experience(standardPartyResponse.getParkId(), standardPartyResponse.getFacility(),
        standardPartyResponse.getFacilityType(), standardPartyResponse.getLocationId(), standardPartyResponse.getLocationType(), dbId, locationDbId);
  }

  /**
   * Location id and type start as null and the location db id falls back to dbId. All three are
   * replaced from the first offer of the first offer set when that offer exists.
   */
  public static Experience transformExperience(ExperiencesOffersResponse experiencesOffersResponse, ExperienceStatus experienceStatus) {
    String locationId = null, locationType = null;

    String dbId = createDbId(experiencesOffersResponse.getId(), experiencesOffersResponse.getType());
    String locationDbId = createLocationDbId(experiencesOffersResponse.getId(), null, dbId);

    // Requires a non-null offers list on the first set, since isEmpty is called directly;
    // ExperienceOfferSetsTransformer ensures this before calling.
    if(experiencesOffersResponse.getOffersets() != null && !experiencesOffersResponse.getOffersets().isEmpty() &&
      !experiencesOffersResponse.getOffersets().get(0).getOffers().isEmpty()) {
        OfferResponse offer = experiencesOffersResponse.getOffersets().get(0).getOffers().get(0);
        locationId = offer.getLocationId();
        locationDbId = createLocationDbId(experiencesOffersResponse.getId(), locationId, dbId);
        locationType = offer.getLocationType();
    }

    // Park id is null because ExperiencesOffersResponse carries no park field.
    Experience experience = new Experience(null, experiencesOffersResponse.getId(), experiencesOffersResponse.getType(),
      locationId, locationType, dbId, locationDbId);
    experience.setExperienceStatus(experienceStatus);
    return experience;
  }

  /**
   * One experience per response, in the same order.
   */
  public static List<Experience> transformExperience(List<ExperienceResponse> experienceResponses) {
    // Facility serves as the experience id; a null list throws NullPointerException in the loop.
    List<Experience> experiences = new ArrayList<>();
    for (ExperienceResponse response : experienceResponses) {
      String dbId = createDbId(response.getFacility(), response.getFacilityType());
      String locationDbId = createLocationDbId(response.getFacility(), response.getLocationId(), dbId);
      experiences.add(new Experience(response.getParkId(), response.getFacility(), response.getFacilityType(),
          response.getLocationId(), response.getLocationType(), dbId, locationDbId));
    }
    return experiences;
  }

  /**
   * The offer carries no park id, so the experience has none.
   */
  public static Experience transformExperience(OfferResponse offerResponse) {
    String dbId = createDbId(offerResponse.getFacilityId(), offerResponse.getFacilityType());
    String locationDbId = createLocationDbId(offerResponse.getFacilityId(), offerResponse.getLocationId(), dbId);
    return new Experience(null, offerResponse.getFacilityId(), offerResponse.getFacilityType(),
        offerResponse.getLocationId(), offerResponse.getLocationType(), dbId, locationDbId);
  }

  /**
   * Example: id "123" and type "Attraction" give "123;entityType=Attraction;destination=shdr"; a
   * null argument appears as the text null.
   */
  static String createDbId(String id, String type) {
    return String.format("%s;entityType=%s;destination=shdr", id, type);
  }

  // A viewing-area id is used only when the location differs from the experience itself.
  public static String createLocationDbId(String experienceId, String locationId, String dbId) {
    // Example: experience "A1" with location "V9" gives "V9;entityType=viewing-area"; a null
    // location, or one equal to "A1", returns dbId unchanged.
    return experienceId != null && locationId != null && !experienceId.equals(locationId) ? String.format("%s;entityType=viewing-area", locationId) : dbId;
  }
}
