/*
 * Extends OfferTime with three facility strings; every other argument goes straight to the
 * superclass constructor, so only the facility values are stored here. The class and its
 * constructor are package-private, so instances can be built only within this models package.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;

import java.util.Date;
import java.util.List;

class DLROfferTime extends OfferTime {
	
	private final String facilityDbId;
	private final String facilityId;
	private final String facilityType;

	DLROfferTime(String offerId, Date startTime, Date endTime, Date validFrom, Date validUntil, boolean available,
						List<GuestConflicts> guestConflicts, List<ImpactedScheduleItem> impactedScheduleItems,
						String description, String facilityDbId, String facilityId,
						String facilityType, String title, final MyPlanCardStatus cardStatus) {
		
		// Arguments go in OfferTime's own order, which differs from this constructor's: here the
		// facility values sit between description and title, while there description, title and
		// cardStatus come together.
		super(offerId, startTime, endTime, validFrom, validUntil, available, guestConflicts, impactedScheduleItems,
				description, title, cardStatus);
		this.facilityDbId = facilityDbId;
		this.facilityId = facilityId;
		this.facilityType = facilityType;
	}
	
	public String getFacilityDbId() {
		return facilityDbId;
	}

	public String getFacilityType() {
		return facilityType;
	}

	public String getFacilityId() { return facilityId; }
}
