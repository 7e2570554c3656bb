/*
 * Holds one party's standard booking as read from JSON, with its times, place and per-guest
 * details. It derives its redeemable flag and its status from the guests, not from a field of its
 * own. Both derived values scan partyGuests through the predicate methods below, so an empty guest
 * list gives not redeemable and EXPIRED. The Date getters hand back copies, so callers cannot
 * change the stored times.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class DLRFastPassStandardPartyResponse extends FastPassBaseModel {

  /**
   * serialVersionUID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Maps the JSON key "showtime" onto showTime; the other fields use their own names.
   */
  @SerializedName("showtime")
  private Date showTime;
  private Date showStartTime;
  private Date showEndTime;
  private String operationalDate;
  private String facility;
  private String facilityType;
  private String locationId;
  private String locationType;

  /**
   * The JSON key is "isBonus", while the field and its getter use bonus.
   */
  @SerializedName("isBonus")
  private boolean bonus;
  private List<DLRFastPassPartyGuestResponse> partyGuests;
  private String parkId;

  public Date getShowTime() {
    return showTime != null ? new Date(showTime.getTime()) : null;
  }

  public Date getShowStartTime() {
    return showStartTime != null ? new Date(showStartTime.getTime()) : null;
  }

  public Date getShowEndTime() {
    return showEndTime != null ? new Date(showEndTime.getTime()) : null;
  }

  public String getOperationalDate() {
    return operationalDate;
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

  public boolean isBonus() {
    return bonus;
  }

  public List<DLRFastPassPartyGuestResponse> getPartyGuests() {
    return partyGuests;
  }

  public String getParkId() {
    return parkId;
  }

  /**
   * True as soon as one guest has its canRedeem flag set; for example, guests flagged false and
   * true give true.
   */
  public boolean getIsRedeemable() {
    return FluentIterable.from(partyGuests).anyMatch(getCanRedeemPredicate());

  }

  public Predicate<DLRFastPassPartyGuestResponse> getCanRedeemPredicate() {

    return new Predicate<DLRFastPassPartyGuestResponse>() {
      @Override
      public boolean apply(DLRFastPassPartyGuestResponse guest) {
        return guest.canRedeem;
      }
    };
  }

  /**
   * Example: guests in REDEEMED and IN_QUEUE leave one match after the filter, so the result is
   * BOOKED; guests that are all REDEEMED or CANCELLED leave none and give EXPIRED.
   */
  @Override
  public EntitlementStatus getStatus() {
    // The status is included in the guests and not directly in this entity
    return FluentIterable.from(partyGuests).filter(getDLRFastPassPartyGuestResponseCanUsePredicate()).isEmpty()
        ? EntitlementStatus.EXPIRED
        : EntitlementStatus.BOOKED;
  }

  /**
   * A guest counts as usable only while its status is BOOKED or IN_QUEUE.
   */
  public Predicate<DLRFastPassPartyGuestResponse> getDLRFastPassPartyGuestResponseCanUsePredicate() {
    return new Predicate<DLRFastPassPartyGuestResponse>() {
      @Override
      public boolean apply(DLRFastPassPartyGuestResponse guest) {
        boolean result = false;
        if (guest.getStatus() == EntitlementStatus.BOOKED || guest.getStatus() == EntitlementStatus.IN_QUEUE) {
          result = true;
        }

        return result;
      }
    };
  }

  /**
   * Instantiates a new dlr fast pass standard party response.
   */
  protected DLRFastPassStandardPartyResponse() {
    // Only the four-argument base constructor matches these nulls, so dates, id and card status
    // start empty and the base status starts as EXPIRED; getStatus above ignores that base status.
    super(null, null, null, null);
  }

}
