/*
 * Gson-mapped single offer: facility and location ids and types, show times, guest conflicts and
 * impacted schedule items, read by OfferTimeTransformer and ExperienceTransformer.
 */
package com.evtetec.pelretia.service.business.model;

import com.evtetec.pelretia.service.model.BaseModel;
import com.evtetec.pelretia.service.model.GuestConflicts;
import com.evtetec.pelretia.service.model.ImpactedScheduleItem;

import java.util.Date;
import java.util.List;

public class OfferResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String facilityId;
	private String facilityType;

	private String locationId;
	private String locationType;
	private Date showStartTime;
	private Date showEndTime;

	private List<GuestConflicts> guestConflicts;
	private List<ImpactedScheduleItem> impactedScheduleItems;

	/**
	 * Passes null for both BaseModel constructor arguments; the class has no setters, so its
	 * fields are only set reflectively.
	 */
	protected OfferResponse() {
		super(null, null);
	}

	public String getFacilityId() {
		return this.facilityId;
	}

	public String getFacilityType() {
		return this.facilityType;
	}

	public String getLocationId() {
		return this.locationId;
	}

	public String getLocationType() {
		return locationType;
	}

	/**
	 * Returns a copy, so callers cannot change the stored Date; a missing time stays null.
	 */
	public Date getShowStartTime() {
		return showStartTime != null ? new Date(showStartTime.getTime()) : null;
	}

	public Date getShowEndTime() {
		return showEndTime != null ? new Date(showEndTime.getTime()) : null;
	}

	/**
	 * Returned as stored and possibly null; OfferTimeTransformer substitutes empty lists for null.
	 */
	public List<GuestConflicts> getGuestConflicts() {
		return guestConflicts;
	}

	public List<ImpactedScheduleItem> getImpactedScheduleItems() {
		return impactedScheduleItems;
	}
}
