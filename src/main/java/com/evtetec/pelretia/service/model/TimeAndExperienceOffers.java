package com.evtetec.pelretia.service.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Wrapper for the time and experience offers. */
public class TimeAndExperienceOffers implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String requestId;
  /**
   * Keyed by group. Both maps are stored and returned by reference, so the caller's changes show
   * through the getters.
   */
  private final Map<String, List<ExperienceOfferSets>> offerExperienceByGroup;
  private final Map<String, Asset> assets;

  /**
   * Default constructor for this wrapper.
   *
   * @param requestId unique ID for these offers.
   * @param offerExperienceByGroup map with offer experiences by group.
   * @param assets map with the assets used by this offer
   */
  public TimeAndExperienceOffers(final String requestId,
      final Map<String, List<ExperienceOfferSets>> offerExperienceByGroup,
                                 final Map<String, Asset> assets) {
    this.offerExperienceByGroup = offerExperienceByGroup;
    // No null checks; each argument is kept and returned as given.
    this.requestId = requestId;
    this.assets = assets;
  }

  /**
   * Getter for the offer experiences by group.
   *
   * @return the map of groups with their list of offers.
   */
  public Map<String, List<ExperienceOfferSets>> getOfferExperienceByGroup() {
    return offerExperienceByGroup;
  }

  /**
   * Getter for the requestId field.
   *
   * @return the request ID.
   */
  public String getRequestId() {
    return requestId;
  }

  public Map<String, Asset> getAssets() {
    return assets;
  }
}
