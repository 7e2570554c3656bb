/*
 * Gson-mapped group of experiences with their offer sets; UpdatePartyOffersTransformer walks these
 * groups in order.
 */
package com.evtetec.pelretia.service.business.model;

import java.util.List;

public class ExperienceGroupResponse {
  private String id;
  private List<ExperiencesOffersResponse> experiences;

  public String getId() {
    return id;
  }

  public List<ExperiencesOffersResponse> getExperiences() {
    return experiences;
  }
}
