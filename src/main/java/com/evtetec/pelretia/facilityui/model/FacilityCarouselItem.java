/*
 * Adapts a FacilityType into a carousel entry, passing through its finder icon and title resource
 * ids and exposing the type itself.
 */
package com.evtetec.pelretia.facilityui.model;

import com.evtetec.pelretia.support.fragments.CarouselFragment;

import java.io.Serializable;

public class FacilityCarouselItem implements CarouselFragment.CarouselItem, Serializable {
  private FacilityType facilityType;

  public FacilityCarouselItem(FacilityType facilityType) {
    this.facilityType = facilityType;
  }

  @Override
  public int getIcon() {
    return facilityType.getFinderIcon();
  }

  @Override
  public int getTitleResourceId() {
    return facilityType.getTitle();
  }

  public FacilityType getFacilityType() {
    return facilityType;
  }
}
