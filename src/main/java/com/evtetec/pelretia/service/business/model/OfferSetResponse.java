/*
 * Gson-mapped offer set: an id, its offers, and a lock flag read from the JSON key isLocked.
 */
package com.evtetec.pelretia.service.business.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferSetResponse {

  @SerializedName("id")
  private String offerSetId;
  private List<OfferResponse> offers;

  @SerializedName("isLocked")
  private Boolean locked;

  public String getId() {
    return offerSetId;
  }

  public List<OfferResponse> getOffers() {
    return offers;
  }

  /**
   * Boxed, so null means the flag was absent; OfferTimeTransformer treats null as locked.
   */
  public Boolean isLocked() {
    return locked;
  }
}
