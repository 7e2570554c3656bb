/*
 * Describes a park experience by its park, facility and location identifiers and types. Whether it
 * has a view area is fixed at construction from the facility and location ids. ExperienceStatus is
 * the only mutable field, set after construction and null until then.
 */
package com.evtetec.pelretia.service.model;

import java.io.Serializable;

public class Experience implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String parkId;
	private final String facilityId;
	private final String facilityType;
	private final String locationId;
	private final String locationType;
	private final String facilityDbId;
	private final String locationDbId;
	private final boolean viewArea;
	private ExperienceStatus experienceStatus;

	public Experience(String parkId, String facilityId, String facilityType, String locationId, String locationType,
					  String facilityDbId, String locationDbId) {
		this.parkId = parkId;
		this.facilityId = facilityId;
		this.facilityType = facilityType;
		this.locationId = locationId;
		this.locationType = locationType;
		this.facilityDbId = facilityDbId;
		this.locationDbId = locationDbId;
		// True only when facilityId is non-null and differs from locationId. For example, facility
		// "A" at location "B" gives true, "A" at "A" gives false, and a null facilityId gives
		// false. The ids are final, so the flag cannot go stale.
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

	public String getLocationType() {
		return locationType;
	}

	public String getFacilityDbId() {
		return facilityDbId;
	}

	public String getLocationDbId() {
		return locationDbId;
	}

	public boolean hasViewArea() {
		return viewArea;
	}

	public ExperienceStatus getExperienceStatus() {
		return experienceStatus;
	}

	public void setExperienceStatus(ExperienceStatus experienceStatus) {
		this.experienceStatus = experienceStatus;
	}

	public String getParkId() {
		return parkId;
	}

}
