/*
 * Adds two values to the ResponseEvent payload of grouped offers: an inventory flag that is false
 * until set, and a request id that is null until set.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience;

import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassOfferByGroup;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

import java.util.List;

/**
 * Event carrying the grouped experience offers, whether there is inventory, and the request id.
 */
public class DLRFastPassExperiencesTimesEvent extends ResponseEvent<List<DLRFastPassOfferByGroup>> {
  private boolean hasInventory;
  /**
   * Stored as given; the setter accepts null and does no validation.
   */
  private String requestId;

  public boolean hasInventory() {
    return hasInventory;
  }

  public void setHasInventory(boolean hasInventory) {
    this.hasInventory = hasInventory;
  }

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

}
