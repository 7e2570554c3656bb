/*
 * Gson-mapped offered experience with its status, type and offer sets, which
 * ExperienceOfferSetsTransformer turns into an ExperienceOfferSets.
 */
package com.evtetec.pelretia.service.business.model;

import com.evtetec.pelretia.service.model.ExperienceStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExperiencesOffersResponse {
  /**
   * Read from the JSON key id and exposed through getId.
   */
  @SerializedName("id")
  private String experienceId;
  private ExperienceStatus status;
  private String type;
  private List<OfferSetResponse> offersets;

  public String getId() {
    return experienceId;
  }

  public String getType() {
    return type;
  }

  public ExperienceStatus getStatus() {
    return status;
  }

  public List<OfferSetResponse> getOffersets() {
    return offersets;
  }
}
