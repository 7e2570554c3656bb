package com.evtetec.pelretia.service.business.model;

import java.util.List;

/**
 * Gson model. Experiences stays null when the key is absent.
 */
public class ExperienceGroupResponse {
  private List<ExperiencesOffersResponse> experiences;

  public List<ExperiencesOffersResponse> getExperiences() {
    return experiences;
  }
}
