package com.evtetec.pelretia.myplanlib.models;

import java.io.Serializable;

/**
 * Holds information for an Experiences that has basic identifiers to
 * understand if it belongs to a broken down Experience and other attributes
 * that are useful to determine what name/identifiers to use to display on UI
 */
public class Experience implements Serializable {
  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  private final String parkId;
  private final String facilityId;
  private final String facilityType;
  private final String locationId;
  private final String locationType;
  private final String facilityDbId;
  private final String locationDbId;
  private final boolean viewArea;

  /**
   * The parameter is named facility but stored as facilityId.
   */
  public Experience(String parkId, String facility, String facilityType, String locationId, String locationType, String facilityDbId, String locationDbId) {
    this.parkId = parkId;
    this.facilityId = facility;
    this.facilityType = facilityType;
    this.locationId = locationId;
    this.locationType = locationType;
    this.facilityDbId = facilityDbId;
    this.locationDbId = locationDbId;
    // True when facilityId is set and differs from locationId. For example, facility "100" with
    // location "200" gives true, and equal ids give false. A null locationId with a non-null
    // facility also gives true, while a null facility always gives false.
    this.viewArea = this.facilityId != null && !this.facilityId.equals(this.locationId);
  }

  public String getFacilityId() {
    return facilityId;
  }

  public String getFacilityType() {
    return facilityType;
  }

  public String getLocationId() {
    return locationId;
  }

  public String getFacilityDbId() {
    return facilityDbId;
  }

  public String getLocationDbId() {
    return locationDbId;
  }

  /**
   * @return True if this represents a View Area within a Broken Down Experience
   */
  public boolean hasViewArea() {
    return viewArea;
  }

  public String getParkId() {
    return parkId;
  }
}
