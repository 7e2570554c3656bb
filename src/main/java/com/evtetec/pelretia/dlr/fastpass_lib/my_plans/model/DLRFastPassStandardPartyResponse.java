/*
 * Holds a party plan as Gson reads it from a service response, with show times, facility and
 * location data, a bonus flag and a list of guests. Date getters return copies. The redeemable
 * state is not stored; it is worked out from the guests each time.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model;

import com.evtetec.pelretia.service.model.BaseModel;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * A custom model for the standard party response
 */
public class DLRFastPassStandardPartyResponse extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * The JSON key is lowercase "showtime", unlike the field name.
	 */
	@SerializedName ("showtime")
	private Date showTime;
	private Date showStartTime;
	private Date showEndTime;
	private String operationalDate;
	private String facility;
	private String facilityType;
	private String locationId;
	private String locationType;
	/**
	 * Maps the JSON key "isBonus" to the field bonus, which isBonus returns.
	 */
	@SerializedName ("isBonus")
	private boolean bonus;
	private List<DLRFastPassPartyGuestResponse> partyGuests;
	private String parkId;

	public Date getShowTime() {
		// Returns a copy, so callers cannot change the stored date. A missing value stays null.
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

	public boolean getIsRedeemable() {
		// True if at least one guest can redeem, and false for an empty guest list. partyGuests
		// must not be null, so it only works after Gson has filled the list.
		return FluentIterable.from(partyGuests).anyMatch(getCanRedeemPredicate());
	}

	public Predicate<DLRFastPassPartyGuestResponse> getCanRedeemPredicate() {
		return new Predicate<DLRFastPassPartyGuestResponse>() {
			@Override
			public boolean apply(DLRFastPassPartyGuestResponse input) {
				// Reads the guest's canRedeem field directly rather than through a getter.
				return input.canRedeem;
			}
		};
	}

	/**
	 * Protected non-argument constructor used by gson
	 */
	protected DLRFastPassStandardPartyResponse() {
		// Gson builds the object through this constructor and then sets the fields from JSON, so
		// the null base values are only a starting point.
		super(null, null);
	}


}
