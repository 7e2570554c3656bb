/*
 * Plain dining reservation model on BaseModel that holds the raw reservation fields and exposes
 * them through getters. Only the facility id is stored; the Facility itself is resolved on demand
 * through a caller-supplied FacilityDAO. parkId is stored but has no getter.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining;

import com.evtetec.pelretia.facility.dao.FacilityDAO;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.itinerary.Guest;
import com.evtetec.pelretia.service.model.itinerary.PartyMix;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DLRFastPassMyPlansDiningItemModel extends BaseModel{
  private String id;
  private String facilityId;
  private String parkId;
  private String type;
  private Date startDateTime;
  private Map<String, Object> links;
  private boolean manageable;
  private PartyMix partyMix;
  private String confirmationNumber;
  private String mealPeriod;
  private String ownerId;
  private List<Guest> guests;
  private boolean creditCardGuaranteed;
  private boolean hasAllergies;
  private boolean hasSpecialRequests;

  /**
   * Stores every argument by reference without validation, so null values pass through unchanged
   * and the guests list and links map stay shared with the caller.
   */
  public DLRFastPassMyPlansDiningItemModel(String id, String facilityId, String parkId, String type,
      Date startDateTime, Map<String, Object> links, boolean manageable, PartyMix partyMix,
      String confirmationNumber, String mealPeriod, String ownerId, List<Guest> guests,
      boolean creditCardGuaranteed, boolean hasAllergies, boolean hasSpecialRequests) {
    // The base model receives the start time with null as its second argument; the start time is
    // also kept locally for the getStartDateTime override.
    super(startDateTime, null);
    this.id = id;
    this.parkId = parkId;
    this.type = type;
    this.startDateTime = startDateTime;
    this.links = links;
    this.manageable = manageable;
    this.partyMix = partyMix;
    this.confirmationNumber = confirmationNumber;
    this.mealPeriod = mealPeriod;
    this.ownerId = ownerId;
    this.guests = guests;
    this.creditCardGuaranteed = creditCardGuaranteed;
    this.hasAllergies = hasAllergies;
    this.hasSpecialRequests = hasSpecialRequests;
    this.facilityId = facilityId;
  }

  public String getConfirmationNumber() {
    return confirmationNumber;
  }

  public boolean isCreditCardGuaranteed() {
    return creditCardGuaranteed;
  }

  public boolean isHasAllergies() {
    return hasAllergies;
  }

  public boolean isHasSpecialRequests() {
    return hasSpecialRequests;
  }

  public String getId() {
    return id;
  }

  public boolean isManageable() {
    return manageable;
  }

  public String getMealPeriod() {
    return mealPeriod;
  }

  public String getOwnerId() {
    return ownerId;
  }

  @Override
  public Date getStartDateTime(){
    return startDateTime;
  }

  public String getType() {
    return type;
  }

  public String getFacilityId() {
    return facilityId;
  }

  public Map<String, Object> getLinks() {
    return links;
  }

  public PartyMix getPartyMix() {
    return partyMix;
  }

  public List<Guest> getGuests() {
    return guests;
  }

  /**
   * Nothing is cached: each call performs a fresh findWithId lookup with the stored facilityId, so
   * the result reflects the DAO's current data. What comes back for an unknown id is whatever the
   * DAO returns.
   */
  public Facility getFacilityFromAsset(FacilityDAO facilityDAO){
    return facilityDAO.findWithId(facilityId);
  }
}
