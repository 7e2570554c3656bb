/*
 * Gson-mapped booked party entry: show times, operational date, facility and location, bonus flag,
 * park, and per-guest entitlements. StandardPartyTransformer turns each entry into a
 * StandardParty, and ExperienceTransformer uses facility as the experience id.
 */
package com.evtetec.pelretia.service.business.model;

import com.evtetec.pelretia.service.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class StandardPartyResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The JSON key is the lowercase showtime.
	 */
	@SerializedName("showtime")
	private Date showTime;
	@SerializedName("showEndTime")
	private Date showEndTime;
	private String operationalDate;
	private String facility;
	private String facilityType;
	private String locationId;
	private String locationType;
	/**
	 * Read from the JSON key isBonus; a missing key leaves it false.
	 */
	@SerializedName("isBonus")
	private boolean bonus;
	/**
	 * Must be present for StandardPartyTransformer, which iterates this list without a null check.
	 */
	private List<PartyGuestResponse> partyGuests;
	private String parkId;

	protected StandardPartyResponse() {
		super(null,null);
	}

	/**
	 * Both show-time getters return copies of the stored Date, or null when the time is absent.
	 */
	public Date getShowTime() {
		return showTime != null ? new Date(showTime.getTime()) : null;
	}
	
	public Date getShowEndTime() {
		return showEndTime != null ? new Date(showEndTime.getTime()) : null;
	}

	public boolean isBonus() {
		return bonus;
	}

	public String getOperationalDate() {
		return operationalDate;
	}

	public String getFacility() {
		return facility;
	}

	public List<PartyGuestResponse> getPartyGuests() {
		return partyGuests;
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
