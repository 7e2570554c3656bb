/*
 * Immutable, serializable holder for the park, location and facility identifiers of one
 * experience.
 */
package com.evtetec.pelretia.myplanlib.models;

import java.io.Serializable;

public class ExperienceResponse implements Serializable {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  private final String locationId;
  private final String facility;
  private final String facilityType;
  private final String parkId;
  private final String locationType;

  /**
   * The parameters come in a different order from the fields, with park first and facility last.
   * All of them are Strings, so swapped arguments still compile and the caller must keep to this
   * order.
   */
  public ExperienceResponse(String parkId, String locationType, String locationId, String facilityType,
                            String facility) {
    this.parkId = parkId;
    this.locationType = locationType;
    this.locationId = locationId;
    this.facilityType = facilityType;
    this.facility = facility;
  }

  public String getFacility() {
    return facility;
  }

  public String getFacilityType() {
    return facilityType;
  }

  public String getLocationId() {
    return locationId;
  }

  public String getLocationType() {
    return locationType;
  }

  public String getParkId() {
    return parkId;
  }
}
