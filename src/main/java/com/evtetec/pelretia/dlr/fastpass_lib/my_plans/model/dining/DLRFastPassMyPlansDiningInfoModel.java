/*
 * Serializable holder that keeps the given itinerary list by reference, with no copy or filtering,
 * and returns that same list from getItems.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining;

import com.evtetec.pelretia.service.model.itinerary.ItineraryItem;

import java.io.Serializable;
import java.util.List;

public class DLRFastPassMyPlansDiningInfoModel implements Serializable {
  private List<ItineraryItem> items;

  public DLRFastPassMyPlansDiningInfoModel(List<ItineraryItem> items) {
    this.items = items;
  }

  public List<ItineraryItem> getItems() {
    return items;
  }
}
