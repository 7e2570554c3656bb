/*
 * Holds a standard party response, with BaseModel supplying the created and modified dates. The
 * three show Date fields are copied both in the constructor and on every getter call. Neither the
 * constructor's caller nor a getter's caller can change the stored times. The other fields,
 * including the guest list, are stored and returned as given.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Plain Old Java Object (POJO) representing the Standard Party response.
 */

public class StandardPartyResponse extends BaseModel {

  private static final long serialVersionUID = 1L;
  /**
   * The JSON key "isBonus" differs from the field name, so Gson needs this annotation to fill the
   * field.
   */
  @SerializedName("isBonus")
  private final boolean bonus;
  /**
   * The JSON key is "showtime" in lower case; without this annotation Gson would look for
   * "showTime".
   */
  @SerializedName("showtime")
  private final Date showTime;
  private final String operationalDate;
  private final String facility;
  private final String facilityType;
  private final String locationId;
  private final String locationType;
  private final List<PartyGuestResponse> partyGuests;
  private final String parkId;
  @SerializedName("showStartTime")
  private final Date showStartTime;
  @SerializedName("showEndTime")
  private final Date showEndTime;

  /**
   * Parameter order differs from field order: parkId comes before partyGuests, and bonus follows
   * them.
   */
  public StandardPartyResponse(Date createdDate, Date modifiedDate, Date showTime, String operationalDate,
      String facility, String facilityType, String locationId, String locationType, String parkId,
      List<PartyGuestResponse> partyGuests, boolean bonus, Date showStartTime, Date showEndTime) {
    super(createdDate, modifiedDate);
    // Null dates stay null rather than throwing on getTime().
    this.showTime = showTime == null ? null : new Date(showTime.getTime());
    this.showStartTime = showStartTime == null ? null : new Date(showStartTime.getTime());
    this.showEndTime = showEndTime == null ? null : new Date(showEndTime.getTime());
    this.operationalDate = operationalDate;
    this.facility = facility;
    this.facilityType = facilityType;
    this.locationId = locationId;
    this.locationType = locationType;
    this.parkId = parkId;
    // Stored by reference, so later changes to the caller's list show through getPartyGuests().
    this.partyGuests = partyGuests;
    this.bonus = bonus;
  }

  /**
   * @return the showTime
   */
  public Date getShowTime() {
    return showTime == null ? null : new Date(showTime.getTime());
  }

  /**
   * @return the showStartTime
   */
  public Date getShowStartTime() {
    return showStartTime == null ? null : new Date(showStartTime.getTime());
  }

  /**
   * @return the showEndTime
   */
  public Date getShowEndTime() {
    return showEndTime == null ? null : new Date(showEndTime.getTime());
  }

  /**
   * @return the operationalDate
   */
  public String getOperationalDate() {
    return operationalDate;
  }

  /**
   * @return the facility
   */
  public String getFacility() {
    return facility;
  }

  public String getFacilityType() {
    return facilityType;
  }

  /**
   * @return the locationId
   */
  public String getLocationId() {
    return locationId;
  }

  /**
   * @return the locationType
   */
  public String getLocationType() {
    return locationType;
  }

  /**
   * @return the bonus
   */
  public boolean isBonus() {
    return bonus;
  }

  /**
   * @return the partyGuests
   */
  public List<PartyGuestResponse> getPartyGuests() {
    return partyGuests;
  }

  /**
   * @return the parkId
   */
  public String getParkId() {
    return parkId;
  }
}
